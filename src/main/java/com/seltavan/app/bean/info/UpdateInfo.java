/*
 * Describes an available update through a path, a version, a note, a prompt frequency and a force
 * flag, all kept as strings. forceUpdate reads the flag as a boolean.
 */
package com.seltavan.app.bean.info;

import android.text.TextUtils;

public final class UpdateInfo {

    private String isForce;
    private String note;
    private String path;
    /**
     * Stored as text and never parsed here.
     */
    private String promptFrequency;
    private String version;

    /**
     * True only when isForce is exactly "1"; null, "0" or any other text gives false.
     */
    public final boolean forceUpdate() {
        return TextUtils.equals("1", isForce);
    }

    public final String getNote() {
        return note;
    }

    public final String getPath() {
        return path;
    }

    public final String getPromptFrequency() {
        return promptFrequency;
    }

    public final String getVersion() {
        return version;
    }

    /**
     * Returns the raw flag text, while forceUpdate gives its boolean reading.
     */
    public final String isForce() {
        return this.isForce;
    }

    public final void setForce(String isForce) {
        this.isForce = isForce;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPromptFrequency(String promptFrequency) {
        this.promptFrequency = promptFrequency;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

}
