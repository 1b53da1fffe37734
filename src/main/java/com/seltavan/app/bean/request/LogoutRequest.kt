/*
 * Holds the single token string that a logout request carries.
 */
package com.seltavan.app.bean.request

class LogoutRequest(
    var token: String
)
