/*
 * Wraps one AccountInfo; the getter returns the instance last set, or null if setAccountInfo was
 * never called.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.AccountInfo;

public final class AccountResult {

    private AccountInfo accountInfo;

    public final AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public final void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
