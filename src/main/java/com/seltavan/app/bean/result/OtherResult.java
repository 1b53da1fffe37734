/*
 * Keeps one OtherInfo in the otherAccount field; the getter returns the stored reference, null
 * until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.OtherInfo;

public final class OtherResult {

    private OtherInfo otherAccount;

    public final OtherInfo getOtherAccount() {
        return otherAccount;
    }

    public final void setOtherAccount(OtherInfo otherAccount) {
        this.otherAccount = otherAccount;
    }
}
