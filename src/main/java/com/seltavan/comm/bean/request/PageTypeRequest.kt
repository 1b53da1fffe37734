/*
 * Request body carrying one mutable page type string.
 */
package com.seltavan.comm.bean.request

class PageTypeRequest(
    var pageType: String,
)
