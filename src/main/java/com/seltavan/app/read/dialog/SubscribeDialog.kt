/*
 * Bottom popup that lets the user pick a subscription pack, compares its price with the account
 * balance and reports the chosen action to a SubscribeListener. viewBinding is set only in
 * addInnerContent, so everything onCreate does depends on that having run first. Each selection,
 * whether preset or clicked, goes through updatePackState, which keeps selectedPack, the adapter
 * highlight, the price text and the confirm button in step. The confirm handler reads both the
 * button label and selectedPack to choose between download, unlock and batch subscribe.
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
import app.ui.binding.SubscribeDialogBinding

class SubscribeDialog(
    context: Context,
    var subscribePacks: ArrayList<SubscribePack>,
    var account: AccountInfo,
    var detail: DetailInfo,
    var listener: SubscribeListener
) : BottomPopupView(context) {
    private lateinit var viewBinding: SubscribeDialogBinding
    /**
     * Stays null when no pack is enabled and none has been clicked; confirm then just dismisses,
     * unless the label is the download one.
     */
    private var selectedPack: SubscribePack? = null
    private lateinit var mAdapter: SubscribeAdapter
    override fun onCreate() {
        super.onCreate()
        this.mAdapter = SubscribeAdapter(
            subscribePacks,
            detail.discountDouble(),
            detail.fullDiscountDouble()
        )
        viewBinding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        viewBinding.recyclerView.adapter = mAdapter
        // Preselect the first enabled pack
        for (value in subscribePacks) {
            if (value.isEnable) {
                selectedPack = value
                updatePackState(selectedPack!!)
                break
            }
        }
        // Clicks do not check isEnable, so a disabled pack can still become selectedPack here.
        mAdapter.setOnItemClickListener { _, _, i ->
            val pack = mAdapter.getItem(i)
            selectedPack = pack
            updatePackState(pack)
        }
        viewBinding.totalText.text = account.total().toString()
        viewBinding.chapterText.text = detail.firstChapterName
        // The chapter label keeps detail.firstChapterName unless the first pack, enabled or not,
        // carries chapters.
        val pack = subscribePacks[0]
        if (!pack.chapters.isNullOrEmpty()) {
            viewBinding.chapterText.text = pack.chapters!![0].chapterName
        }
        viewBinding.closeView.setOnClickListener {
            listener.onClose()
        }
        viewBinding.confirmButton.setOnClickListener {
            // This comparison is tied to the label set in updatePackState's index-4 case, so the
            // two strings must change together.
            if (TextUtils.equals(viewBinding.confirmButton.text, "下载")) {
                listener.onBatchSubscribe(false)
            } else {
                selectedPack?.apply {
                    // Packs with index 4 or more close without calling the listener.
                    if (index >= 4) {
                        dismiss()
                        return@setOnClickListener
                    }
                    // For example, an enabled pack with lockCount 3 unlocks three chapters
                    // starting at firstLock, and all is true only for index 3.
                    if (isEnable && lockCount > 0) {
                        listener.onUnlockChapter(
                            firstLock,
                            lockCount,
                            index == 3
                        )
                        dismiss()
                        return@setOnClickListener
                    } else {
                        // More than 500 chapters asks the listener to show loading.
                        listener.onBatchSubscribe(
                            chapters!!.size > 500
                        )
                    }
                }
            }
            dismiss()
        }
    }

    override fun addInnerContent() {
        viewBinding = SubscribeDialogBinding.inflate(LayoutInflater.from(context))

        bottomPopupContainer.addView(
            viewBinding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        )

    }

    /**
     * The adapter highlight uses pack.index as its position. Index 5 notifies the listener and
     * closes without touching the UI. In the priced case, with a balance of 80 and a price of 100,
     * the close view shows and confirm is disabled. With a balance of 100, confirm is enabled.
     */
    fun updatePackState(pack: SubscribePack) {
        when (pack.index) {
            4 -> {
                viewBinding.confirmButton.text = "下载"
                mAdapter.setSelectedPosition(pack.index)
                viewBinding.confirmButton.isSelected = true
                viewBinding.confirmButton.isEnabled = true
                viewBinding.priceText.text = "0"
                viewBinding.closeView.visibility = View.GONE
            }

            5 -> {
                listener.onPackDone()
                dismiss()
            }

            else -> {
                viewBinding.confirmButton.text = "订阅下载"
                mAdapter.setSelectedPosition(pack.index)
                // Index 3 is priced with fullPrice, every other index with totalPrice.
                val price: Int =
                    if (pack.index == 3) pack.fullPrice() else pack.totalPrice()
                viewBinding.priceText.text = price.toString()
                viewBinding.closeView.visibility =
                    if (account.total() < price) View.VISIBLE else View.GONE
                viewBinding.confirmButton.isSelected = account.total() >= price
                viewBinding.confirmButton.isEnabled = account.total() >= price
            }
        }
    }

    /**
     * After onUnlockChapter and onPackDone, the dialog dismisses itself.
     */
    interface SubscribeListener {
        fun onUnlockChapter(unlockChapter: Chapter?, lockCount: Int, all: Boolean)

        fun onPackDone()

        fun onBatchSubscribe(needLoading: Boolean)

        fun onClose()
    }
}
