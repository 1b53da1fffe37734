/*
 * Mutable holder for four strings describing one vote, all null until their setters run.
 */
package com.seltavan.app.bean.info;

public final class VoteInfo {
    private String bookName;
    /**
     * A plain string; no parsing or format is applied here.
     */
    private String sendTime;
    /**
     * Stored as text rather than an int, so arithmetic needs parsing first, and parsing fails on
     * null or non-numeric values.
     */
    private String ticketCount;
    private String ticketName;

    public final String getBookName() {
        return bookName;
    }

    public final String getSendTime() {
        return sendTime;
    }

    public final String getTicketCount() {
        return ticketCount;
    }

    public final String getTicketName() {
        return ticketName;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public final void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public final void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }
}
