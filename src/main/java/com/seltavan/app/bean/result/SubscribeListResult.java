/*
 * Wraps a list of SubscribeInfo entries that is null until set; the getter returns the stored list
 * itself, so changes made through it affect this object.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.SubscribeInfo;

import java.util.List;

public final class SubscribeListResult {
    private List<SubscribeInfo> switchList;

    public final List<SubscribeInfo> getSwitchList() {
        return switchList;
    }

    public final void setSwitchList(List<SubscribeInfo> switchList) {
        this.switchList = switchList;
    }
}
