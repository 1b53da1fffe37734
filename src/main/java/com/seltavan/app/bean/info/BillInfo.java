/*
 * Mutable holder for one bill entry: an integer amount plus combo text and a recharge time, both
 * kept as plain strings.
 */
package com.seltavan.app.bean.info;

public final class BillInfo {

    private int amount;
    private String comboText;
    /**
     * The time is kept as the given text and is never parsed or checked here.
     */
    private String rechargeTime;

    public final int getAmount() {
        return amount;
    }

    public final String getComboText() {
        return comboText;
    }

    public final String getRechargeTime() {
        return rechargeTime;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void setComboText(String comboText) {
        this.comboText = comboText;
    }

    public final void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

}
