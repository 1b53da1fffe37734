/*
 * Gives the MVP base activity a view inflated from SubscribeBinding and a ReadPresenter. The
 * presenter is built with this activity as its ReadView, and no other members are declared.
 */
package com.seltavan.app.read.activity

import android.view.View
import app.mvp.base.BaseMvpActivity
import app.ui.binding.SubscribeBinding
import contract.ReadView
import com.seltavan.app.read.presenter.ReadPresenter

class SubscribeActivity : BaseMvpActivity<ReadPresenter>(), ReadView {

    private lateinit var viewBinding: SubscribeBinding

    override fun createContentView(): View {
        viewBinding = SubscribeBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun createPresenter(): ReadPresenter {
        return ReadPresenter(this)
    }

}
