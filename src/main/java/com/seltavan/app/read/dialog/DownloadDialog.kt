/*
 * Bottom sheet for picking one of several subscribe packs for download; it shows the account
 * balance next to the price of the picked pack and reports the choice through DownloadListener. A
 * pack's index decides the action: 4 is a free download, 5 asks for a full subscription and closes
 * the sheet, and lower indexes are priced packs that unlock or download chapters. onCreate depends
 * on addInnerContent having already set viewBinding.
 */
package com.seltavan.app.read.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.info.DetailInfo
import com.seltavan.app.bean.info.SubscribePack
import app.reader.adapter.SubscribeAdapter
import app.ui.binding.DialogDownloadBinding

class DownloadDialog(
    context: Context,
    var subscribePacks: ArrayList<SubscribePack>,
    var account: AccountInfo,
    var detail: DetailInfo,
    var listener: DownloadListener
) : BottomPopupView(context) {
    private lateinit var mAdapter: SubscribeAdapter
    var selectedPack: SubscribePack? = null
    override fun onCreate() {
        super.onCreate()
        mAdapter = SubscribeAdapter(subscribePacks, detail.discountDouble(), detail.fullDiscountDouble())
        viewBinding.recycler.layoutManager = GridLayoutManager(context, 2)
        viewBinding.recycler.adapter = mAdapter
        // Scans in list order and selects only the first pack with isEnable set. If no pack is
        // enabled, nothing is preselected and the buttons keep their layout state.
        var i = 0
        val size = subscribePacks.size
        while (i < size) {
            //取第一个可选的Pack
            if (subscribePacks[i].isEnable) {
                selectedPack = subscribePacks[i]
                updatePack(selectedPack!!)
                break
            }
            i++
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            selectedPack = mAdapter.getItem(position)
            updatePack(selectedPack!!)
        }
        viewBinding.balanceText.text = account.total().toString()
        viewBinding.chapterText.text = detail.firstChapterName
        // The chapter label starts as detail.firstChapterName. It is replaced by the first chapter
        // of the first pack, whether or not that pack is enabled, when that pack lists any
        // chapters. subscribePacks must be non-empty, or this line throws.
        val pack = subscribePacks[0]
        if (pack.chapters != null && pack.chapters!!.isNotEmpty()) {
            viewBinding.chapterText.text = pack.chapters!![0].chapterName
        }
        viewBinding.cancelButton.setOnClickListener { listener.onCancel() }
        viewBinding.confirmButton.setOnClickListener {
            // The button text doubles as the mode flag: updatePack writes "下载" only for index 4,
            // so this branch is the free download.
            if (TextUtils.equals(viewBinding.confirmButton.text, "下载")) {
                //解锁下载
                listener.onDownload(false)
            } else {
                //解锁
                if (selectedPack != null) {
                    // For indexes below 4, an enabled pack with locked chapters unlocks them
                    // starting at firstLock, with batch set only for index 3. Otherwise the pack
                    // downloads, split when it has more than 500 chapters: 501 chapters give
                    // onDownload(true) and 500 give false.
                    if (selectedPack!!.index < 4) {
                        if (selectedPack!!.isEnable && selectedPack!!.lockCount > 0) {
                            listener.onUnlock(
                                selectedPack!!.firstLock,
                                selectedPack!!.lockCount,
                                selectedPack!!.index == 3
                            )
                            dismiss()
                            return@setOnClickListener
                        }
                        //分段批量下载
                        listener.onDownload(selectedPack!!.chapters!!.size > 500)
                    }
                }
            }
            // Every path except the early return after onUnlock ends here, so any confirm tap
            // closes the sheet, even one that made no listener call.
            dismiss()
        }
    }

    fun updatePack(pack: SubscribePack) {
        when (pack.index) {
            4 -> {
                viewBinding.confirmButton.text = "下载"
                // The adapter highlight uses pack.index as the list position, which relies on each
                // pack's index matching its place in subscribePacks.
                mAdapter.setSelectedPosition(pack.index)
                viewBinding.confirmButton.isSelected = true
                viewBinding.confirmButton.isEnabled = true
                viewBinding.priceText.text = "0"
                viewBinding.cancelButton.visibility = View.GONE
            }
            5 -> {
                // Index 5 gets no UI update. Selecting it, even as the first pick in onCreate,
                // immediately requests a full subscription and closes the sheet.
                listener.onSubscribe()
                dismiss()
            }
            else -> {
                viewBinding.confirmButton.text = "订阅下载"
                mAdapter.setSelectedPosition(pack.index)
                // Index 3 is priced with fullPrice and the others with totalPrice. With a balance
                // of 80 against a price of 100, confirm is disabled and unselected and cancel is
                // shown; with a balance of 100, confirm is enabled and cancel is hidden.
                val price = if (pack.index == 3) pack.fullPrice() else pack.totalPrice()
                viewBinding.priceText.text = price.toString()
                viewBinding.cancelButton.visibility =
                    if (account.total() < price) View.VISIBLE else View.GONE
                viewBinding.confirmButton.isSelected =
                    account.total() >= price
                viewBinding.confirmButton.isEnabled =
                    account.total() >= price
            }
        }
    }

    override fun addInnerContent() {
        viewBinding = DialogDownloadBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        bottomPopupContainer.addView(viewBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private lateinit var viewBinding: DialogDownloadBinding

    interface DownloadListener {
        /**
         * 部分限免
         */
        fun onUnlock(chapter: Chapter?, count: Int, batch: Boolean)

        /**
         * 订阅全本
         */
        fun onSubscribe()

        //去下载
        fun onDownload(split: Boolean)

        /**
         * 取消下载
         */
        fun onCancel()
    }
}
