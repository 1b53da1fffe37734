/*
 * Keeps one UserInfo; the getter returns the stored reference, null until setUserInfo is called.
 */
package com.seltavan.app.bean.result;

import com.seltavan.comm.bean.UserInfo;

public final class LoginResult {

    private UserInfo userInfo;

    public final UserInfo getUserInfo() {
        return userInfo;
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
