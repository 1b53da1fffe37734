/*
 * Presenter for ReadView that adds no members beyond BaseHttpPresenter.
 */
package com.seltavan.app.read.presenter

import contract.ReadView
import app.mvp.base.BaseHttpPresenter

class ReadPresenter(v: ReadView) : BaseHttpPresenter<ReadView>(v) {

}
