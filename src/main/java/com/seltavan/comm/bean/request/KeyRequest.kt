/*
 * Request body carrying one mutable lookup key string.
 */
package com.seltavan.comm.bean.request

class KeyRequest(
    var key: String,
)
