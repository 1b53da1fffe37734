/*
 * Mutable holder of three strings, oid, phone and wechat, set and read through plain accessors
 * with no checks.
 */
package com.seltavan.app.bean.info;

public final class OtherInfo {

    private String oid;
    private String phone;
    private String wechat;

    public final String getOid() {
        return oid;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getWechat() {
        return wechat;
    }

    public final void setOid(String oid) {
        this.oid = oid;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setWechat(String wechat) {
        this.wechat = wechat;
    }

}
