/*
 * Holds a String code and tests it against one fixed value.
 */
package com.seltavan.app.bean.result;

import android.text.TextUtils;

public final class CodeResult {

    private String code;

    public final String getCode() {
        return code;
    }

    /**
     * TextUtils.equals handles null, so a null code gives false, and only the exact string "102"
     * gives true.
     */
    public final boolean notEnough() {
        return TextUtils.equals(code, "102");
    }

    public final void setCode(String code) {
        this.code = code;
    }
}
