/*
 * Bundles six string fields for an edit, all filled at once through the constructor and each
 * replaceable later through its setter.
 */
package com.seltavan.app.bean.request;

public final class EditRequest {
    private String background;
    /**
     * Typed as a string even though it names an id, so it is stored with no numeric check.
     */
    private String frameId;
    private String imgUrl;
    private String nickName;
    private String notes;
    private String sex;

    /**
     * Parameter order differs from field order, and two names differ: image fills imgUrl and frame
     * fills frameId. All six are Strings, so a call with the background and frame arguments
     * swapped compiles and silently stores each in the other's field.
     */
    public EditRequest(String image, String nickName, String notes, String background, String frame, String sex) {
        this.imgUrl = image;
        this.nickName = nickName;
        this.notes = notes;
        this.background = background;
        this.frameId = frame;
        this.sex = sex;
    }

    public final String getBackground() {
        return background;
    }

    public final String getFrameId() {
        return frameId;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getNotes() {
        return notes;
    }

    public final String getSex() {
        return sex;
    }

    public final void setBackground(String background) {
        this.background = background;
    }

    public final void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }
}
