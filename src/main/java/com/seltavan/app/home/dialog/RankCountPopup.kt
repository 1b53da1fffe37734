/*
 * Shows a popup, attached to an anchor, that lists RankCount entries and marks the one whose value
 * equals countType as selected. A tapped entry goes to the listener, and then the popup closes.
 * addInnerContent inflates the binding into the attach container. onCreate then reads that binding
 * to set up the list, so the popup framework must call addInnerContent first.
 */
package com.seltavan.app.home.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.AttachPopupView
import com.seltavan.app.bean.info.RankCount
import app.library.adapter.RankCountAdapter
import app.ui.binding.RankCountDialogBinding

class RankCountPopup(context: Context, var counts: List<RankCount>, var countType: String?, var listener: OnRankSelectListener) : AttachPopupView(context) {
    private lateinit var viewBinding: RankCountDialogBinding
    private lateinit var mAdapter: RankCountAdapter

    override fun addInnerContent() {
        viewBinding = RankCountDialogBinding.inflate(LayoutInflater.from(context))
        attachPopupContainer.addView(viewBinding.root)
    }
    override fun onCreate() {
        super.onCreate()
        mAdapter = RankCountAdapter(0)
        viewBinding.rvList.layoutManager = LinearLayoutManager(viewBinding.rvList.context, RecyclerView.VERTICAL, false)
        viewBinding.rvList.adapter = mAdapter
        mAdapter.setList(counts)
        mAdapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }
        if (counts.isNotEmpty()){
            // highlight the entry matching the current count
            for (i in counts.indices){
                // TextUtils.equals treats two nulls as equal, so a null countType matches only an
                // entry whose value is null. The first match wins, and if nothing matches, no row
                // is selected.
                if (TextUtils.equals(countType,counts[i].value)){
                    mAdapter.setSelectedPosition(i)
                    break
                }
            }
        }
    }

    /**
     * The listener receives the item at the clicked adapter position before dismiss runs, so it
     * still sees the popup as open.
     */
    private fun onItemClick(position: Int) {
        val rank = this.mAdapter.getItem(position)
        listener.onRankSelected(rank )
        dismiss()
    }
    interface OnRankSelectListener{
        fun onRankSelected(rank:RankCount)
    }
}
