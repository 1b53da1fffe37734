/*
 * Extends ClassifyParams with a bookType string and hands the classify name to the superclass
 * constructor.
 */
package com.seltavan.app.bean.info;

public final class ClassifyGender extends ClassifyParams {

    private String bookType;

    public ClassifyGender(String bookType, String classifyName) {
        super(classifyName);
        this.bookType = bookType;
    }

    public final String getBookType() {
        return bookType;
    }

    public final void setBookType(String bookType) {
        this.bookType = bookType;
    }

}
