/*
 * Pairs an integer rackId with a groupName as the request's two fields.
 */
package com.seltavan.app.bean.request

class UpdateGroupRequest(var rackId: Int, var groupName: String)
