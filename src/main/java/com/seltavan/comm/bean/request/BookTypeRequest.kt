/*
 * Request body carrying one mutable book type string.
 */
package com.seltavan.comm.bean.request

class BookTypeRequest( var bookType: String)
