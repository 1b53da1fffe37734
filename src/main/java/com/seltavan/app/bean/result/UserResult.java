/*
 * Keeps one UserInfo in cmUser; the getter returns the stored reference, null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.comm.bean.UserInfo;

public final class UserResult {

    private UserInfo cmUser;

    public final UserInfo getCmUser() {
        return cmUser;
    }

    public final void setCmUser(UserInfo cmUser) {
        this.cmUser = cmUser;
    }
}
