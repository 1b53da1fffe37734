/*
 * Besides the user, which may be null, the screen is told of success, told to reset its submitting
 * state, and shown messages.
 */
package app.view

import app.mvp.base.LoadView
import com.seltavan.comm.bean.UserInfo

/** The nickname screen, shown the user and told how the new name was taken. */
interface NameView : LoadView {
    fun showUserInfo(info: UserInfo?)
    fun onSubmitSuccess()
    fun resetSubmitting()
    fun showMessage(msg: String)
}
