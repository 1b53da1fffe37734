/*
 * Shows one channel's library content: it reads the channel id that LibraryFragment put in the
 * arguments, asks LibraryPresenter to load it, and renders each returned LibraryInfo as a
 * LibrarySectionView.
 */
package com.seltavan.app.home.fragment

import android.view.View
import app.ui.binding.ContentBinding
import com.seltavan.app.bean.info.LibraryInfo
import com.seltavan.book.R
import com.seltavan.comm.base.BasePresenterFragment
import com.seltavan.comm.util.viewBindingFragment
import app.view.LibraryView
import app.presenter2.LibraryPresenter
import app.classify.LibrarySectionView

class PagerFragment : BasePresenterFragment<LibraryPresenter>(R.layout.fragment_pager), LibraryView,
    View.OnClickListener {

    private val viewBinding by viewBindingFragment(ContentBinding::bind)
    private var channelId: Int = 0

    override fun initData() {
        super.initData()
        // requireArguments throws when no arguments were set; a missing key yields 0.
        channelId = requireArguments().getInt("channel")
        presenter.loadLibraryContent(channelId)
    }

    override fun initViews() {
        super.initViews()
    }

    override fun showLibraries(list: List<LibraryInfo>) {
        // Clearing first means a repeated result replaces the sections instead of adding to them.
        viewBinding.llContent.removeAllViews()
        for (info in list) {
            viewBinding.llContent.addView(LibrarySectionView(requireContext(), info))
        }
    }

    override fun onClick(view: View?) {
    }

    override fun createPresenter(): LibraryPresenter = LibraryPresenter(this)
}
