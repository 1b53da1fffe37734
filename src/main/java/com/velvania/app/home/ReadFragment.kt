/*
 * Shows one page of chapter text. newInstance stores the text in the fragment's arguments under
 * "string", and onViewCreated reads it back and sets it on the content view.
 */
package com.velvania.app.home

import android.os.Bundle
import android.view.View
import databinding.FragmentReadBinding
import com.seltavan.book.R
import com.velvania.comm.base.BaseFragment
import com.velvania.comm.util.viewBindingFragment

class ReadFragment : BaseFragment(R.layout.fragment_read) {


    private val viewBinding by viewBindingFragment(FragmentReadBinding::bind)

    companion object {
        // Arguments survive fragment recreation, so the page text is restored along with the
        // fragment.
        fun newInstance(content: String): ReadFragment {
            val fragment = ReadFragment()
            val args = Bundle().apply {
                putString("string", content)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = arguments?.getString("string")
        showContent(text)
    }

    private fun showContent(text: String?) {
        // Null or blank text leaves the view's layout text unchanged.
        if (text.isNullOrBlank()) return
        viewBinding.tvContent.text = text
    }
}
