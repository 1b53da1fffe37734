/*
 * Describes one library entry, with book and content identity, author, classification names, link
 * fields, a word count, an end state and two independent discount schemes. Each discount pairs a
 * String flag with a double rate: discountDouble and fullDiscountDouble return the rate only when
 * the flag is "1" and the rate is non-zero and at most 1, and otherwise return 1. isDiscounted and
 * isFullDiscounted build on those two methods, and getStatusString and wordString turn the raw
 * endState and wordCount into display text.
 */
package com.seltavan.app.bean.info;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A list item whose itemType is chosen at construction and reported through MultiItemEntity. Discount
 * rates start at 1, the neutral value.
 */
public final class LibraryItem implements MultiItemEntity {

    private String authorName;
    private String bookId;
    private String bookName;
    private String connType;
    private String connUrl;
    private int contentId;
    private String contentName;
    /**
     * The rate is used only when isDiscount is "1"; fullDiscount pairs with isFullDiscount in the
     * same way.
     */
    private double discount;
    private String endState;
    private String firstClassifyName;
    private double fullDiscount;
    private String imgUrl;
    /**
     * Flag stored as text; the code in this class treats only the exact string "1" as on.
     */
    private String isDiscount;
    private String isFullDiscount;
    private String jumpParam;
    private String keywords;
    private String notes;
    private String recomTitle;
    private int resourceId;
    private String secondClassifyName;
    private int wordCount;
    private int itemType;

    /**
     * The itemType passed here is what getItemType reports, and adapters in the
     * BaseRecyclerViewAdapterHelper library use that value to choose a view type.
     */
    public LibraryItem(int itemType) {
        this.itemType = itemType;
        this.fullDiscount = 1;
        this.discount = 1;
    }

    /**
     * For example, with isDiscount "1" a rate of 0.8 is returned as 0.8, while a rate of 1.5 or 0
     * returns 1, and a null or "0" flag also returns 1.
     */
    public final double discountDouble() {
        return (TextUtils.equals(this.isDiscount, "1") && this.discount != 0 && this.discount <= 1) ? this.discount : 1;
    }

    /**
     * Uses the same rule as discountDouble, applied to isFullDiscount and fullDiscount.
     */
    public final double fullDiscountDouble() {
        return (TextUtils.equals(this.isFullDiscount, "1") && this.fullDiscount != 0 && this.fullDiscount <= 1) ? this.fullDiscount : 1;
    }

    public final String getAuthorName() {
        return this.authorName;
    }

    public final String getBookId() {
        return this.bookId;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final String getConnType() {
        return this.connType;
    }

    public final String getConnUrl() {
        return this.connUrl;
    }

    public final int getContentId() {
        return this.contentId;
    }

    public final String getContentName() {
        return this.contentName;
    }

    public final double getDiscount() {
        return this.discount;
    }

    public final String getEndState() {
        return this.endState;
    }

    public final String getFirstClassifyName() {
        return this.firstClassifyName;
    }

    public final double getFullDiscount() {
        return this.fullDiscount;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public int getItemType() {
        return this.itemType;
    }

    public final String getJumpParam() {
        return this.jumpParam;
    }

    public final String getKeywords() {
        return this.keywords;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final String getRecomTitle() {
        return this.recomTitle;
    }

    public final int getResourceId() {
        return this.resourceId;
    }

    public final String getSecondClassifyName() {
        return this.secondClassifyName;
    }

    /**
     * Returns the finished-work label only when endState is exactly "1"; any other value,
     * including null, gives the ongoing label.
     */
    public final String getStatusString() {
        return TextUtils.equals("1", this.endState) ? "完本" : "连载";
    }

    public final int getWordCount() {
        return this.wordCount;
    }

    public final String isDiscount() {
        return this.isDiscount;
    }

    /**
     * True only when the flag is "1" and the effective rate differs from 1, so a rate of 0.8 gives
     * true while 1.0 or an out-of-range 1.5 gives false.
     */
    public final boolean isDiscounted() {
        return discountDouble() != 1 && TextUtils.equals(this.isDiscount, "1");
    }

    public final String isFullDiscount() {
        return this.isFullDiscount;
    }

    /**
     * Applies the same test to the full-discount flag and rate.
     */
    public final boolean isFullDiscounted() {
        return fullDiscountDouble() != 1 && TextUtils.equals(this.isFullDiscount, "1");
    }

    public final void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setConnType(String connType) {
        this.connType = connType;
    }

    public final void setConnUrl(String connUrl) {
        this.connUrl = connUrl;
    }

    public final void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public final void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * The double overload sets the rate, while the String overload below sets the isDiscount flag,
     * so the argument type decides which field changes.
     */
    public final void setDiscount(double discount) {
        this.discount = discount;
    }

    public final void setDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public final void setEndState(String endState) {
        this.endState = endState;
    }

    public final void setFirstClassifyName(String firstClassifyName) {
        this.firstClassifyName = firstClassifyName;
    }

    public final void setFullDiscount(double fullDiscount) {
        this.fullDiscount = fullDiscount;
    }

    /**
     * The String overload stores the isFullDiscount flag and leaves the fullDiscount rate
     * unchanged.
     */
    public final void setFullDiscount(String isFullDiscount) {
        this.isFullDiscount = isFullDiscount;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public final void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public final void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final void setRecomTitle(String recomTitle) {
        this.recomTitle = recomTitle;
    }

    public final void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public final void setSecondClassifyName(String secondClassifyName) {
        this.secondClassifyName = secondClassifyName;
    }

    public final void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * Lists only some of the fields, and it reads itemType through getItemType.
     */
    public String toString() {
        return "LibraryItem(itemType=" + getItemType() + ", contentId=" + this.contentId + ", resourceId=" + this.resourceId + ", contentName=" + this.contentName + ", authorName=" + this.authorName + ", imgUrl=" + this.imgUrl + ", notes=" + this.notes + ", connType=" + this.connType + ", jumpParam=" + this.jumpParam + ", connUrl=" + this.connUrl + ")";
    }

    /**
     * Values under 10000 are printed whole, so 9500 gives "9500字". Larger values are divided by
     * 10000 and cut, not rounded, to one decimal: 123456 gives "12.3w字" and 20000 gives "2w字",
     * since "#.#" drops a zero fraction.
     */
    public final String wordString() {
        DecimalFormat f = new DecimalFormat("#.#");
        f.setRoundingMode(RoundingMode.DOWN);
        return this.wordCount < 10000 ? this.wordCount + "字" : f.format(((double) this.wordCount) / 10000.0d) + "w字";
    }

}
