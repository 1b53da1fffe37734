package app.mvp.base

/** What every presenter's view is. */
interface LoadView
