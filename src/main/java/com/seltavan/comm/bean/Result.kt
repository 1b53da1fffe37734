/*
 * Either Success with optional data or Error with a message.
 */
package com.seltavan.comm.bean

sealed class Result<out R> {
    data class Success<T>(val data: T? = null) : Result<T>()
    data class Error(val message: String = "") : Result<Nothing>()
}
