/*
 * Pairs a phone String with a phone code String for a code login; both are stored as given,
 * without checks.
 */
package com.seltavan.app.bean.request;

public final class CodeLoginRequest {

    private String phone;
    private String phoneCode;

    /**
     * Both parameters are Strings, so passing them in reverse order compiles and swaps the two
     * values.
     */
    public CodeLoginRequest(String phone, String phoneCode) {
        this.phone = phone;
        this.phoneCode = phoneCode;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getPhoneCode() {
        return phoneCode;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
