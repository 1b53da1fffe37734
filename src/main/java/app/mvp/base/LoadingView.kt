/*
 * Two-state contract: the implementer switches between its content and its empty placeholder.
 */
package app.mvp.base

/** A view that shows either its content or its empty state. */
interface LoadingView {
    fun showEmpty()
    fun showContent()
}
