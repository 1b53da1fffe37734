/*
 * Carries a list of integer target ids as its only field.
 */
package com.seltavan.app.bean.request

class RackIdsRequest(var targetIdList: List<Int>)
