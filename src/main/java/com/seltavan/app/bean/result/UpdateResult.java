/*
 * Wraps one UpdateInfo in appUpdate; the getter returns the stored reference, null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.UpdateInfo;

public final class UpdateResult {

    private UpdateInfo appUpdate;

    public final UpdateInfo getAppUpdate() {
        return appUpdate;
    }

    public final void setAppUpdate(UpdateInfo appUpdate) {
        this.appUpdate = appUpdate;
    }
}
