/*
 * Mutable record of an image URL, an integer id and a name; with no constructor, the strings start
 * null and the id starts at zero.
 */
package com.seltavan.app.bean.info;

public final class SubscribeInfo {

    private String imgUrl;
    /**
     * Defaults to 0 until set, so a 0 here cannot be told apart from an id that was never
     * assigned.
     */
    private int resourceId;
    private String resourceName;

    public final String getImgUrl() {
        return imgUrl;
    }

    public final int getResourceId() {
        return resourceId;
    }

    public final String getResourceName() {
        return resourceName;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public final void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
