/*
 * Wraps one OrderInfo in the rechargeVo field; the getter returns that reference, null until set.
 */
package com.seltavan.app.bean.result;

import com.seltavan.app.bean.info.OrderInfo;

public final class OrderResult {

    private OrderInfo rechargeVo;

    public final OrderInfo getRechargeVo() {
        return rechargeVo;
    }

    public final void setRechargeVo(OrderInfo rechargeVo) {
        this.rechargeVo = rechargeVo;
    }
}
