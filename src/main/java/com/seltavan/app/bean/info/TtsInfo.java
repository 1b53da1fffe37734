/*
 * Pairs two strings, file and url, both null until set; nothing links them, so either may be
 * filled without the other.
 */
package com.seltavan.app.bean.info;

public final class TtsInfo {
    private String file;
    private String url;

    public final String getFile() {
        return file;
    }

    public final String getUrl() {
        return url;
    }

    public final void setFile(String file) {
        this.file = file;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

}
