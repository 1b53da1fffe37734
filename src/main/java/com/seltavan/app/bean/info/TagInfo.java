/*
 * Pairs a tag id with a tag name, both as strings, with no checks.
 */
package com.seltavan.app.bean.info;

public final class TagInfo {

    private String tagId;
    private String tagName;

    public final String getTagId() {
        return tagId;
    }

    public final String getTagName() {
        return tagName;
    }

    public final void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public final void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
