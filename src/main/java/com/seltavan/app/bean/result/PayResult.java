/*
 * Wraps a PayInfo list in gearInfoList; the getter returns the same List reference that was set,
 * null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.PayInfo;

import java.util.List;

public final class PayResult {

    private List<PayInfo> gearInfoList;

    public final List<PayInfo> getGearInfoList() {
        return gearInfoList;
    }

    public final void setGearInfoList(List<PayInfo> gearInfoList) {
        this.gearInfoList = gearInfoList;
    }
}
