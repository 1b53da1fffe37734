/*
 * Carries a single group name as the request's only field.
 */
package com.seltavan.app.bean.request

class CreateGroupRequest(var groupName: String)
