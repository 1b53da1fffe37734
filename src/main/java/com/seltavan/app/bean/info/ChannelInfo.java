/*
 * Mutable pair of an integer channel id and a channel name, with no logic beyond plain getters and
 * setters.
 */
package com.seltavan.app.bean.info;

public final class ChannelInfo {

    private int channelId;
    private String channelName;

    public final int getChannelId() {
        return channelId;
    }

    public final String getChannelName() {
        return channelName;
    }

    public final void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

}
