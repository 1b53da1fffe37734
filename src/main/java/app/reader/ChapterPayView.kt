/*
 * Shows a 200dp paywall panel for one chapter: the price, the account balance, a buy button when
 * the balance is short, and an auto-subscribe toggle. The panel fills its text, visibility and
 * colors on each attach to a window, so changes to the public chapter, account or colorStyle
 * fields show only on a later attach. Taps on the price, toggle and buy views all go to one
 * onClick, which hands the chapter to the supplied PayClickListener.
 */
package app.reader

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.listener.PayClickListener
import androidx.core.content.ContextCompat
import app.ui.binding.ScrollPayBinding
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.read.enums.ColorStyle
import com.seltavan.book.R

class ChapterPayView @JvmOverloads constructor(
    context: Context,
    var colorStyle: ColorStyle,
    var chapter: Chapter,
    var account: AccountInfo?,
    autoPay: Boolean,
    var onPayClickListener: PayClickListener
) : RelativeLayout(context, null, 0), View.OnClickListener {

    private val binding: ScrollPayBinding = ScrollPayBinding.inflate(LayoutInflater.from(context))
    /**
     * Set in init to the opposite of the constructor's autoPay argument, so this default of true
     * is never what the panel uses.
     */
    private var autoPay: Boolean = true

    init {
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(200f))
        addView(binding.root, params)
        this.autoPay = !autoPay
        // The saved night-mode preference overrides the colorStyle passed in, before any colors
        // are applied on attach.
        if (SPUtils.getInstance().getBoolean("read_night")) {
            colorStyle = ColorStyle.COLOR_NIGHT
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.tvPrice.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.tvPay.setOnClickListener(this)
        // Selected state mirrors the stored flag, so the toggle's look matches what onPay will
        // receive.
        binding.tvNext.isSelected = autoPay
        binding.tvPrice.text = "订阅本章：${chapter.priceInt()}书币"
        binding.tvBalance.text = account?.total().toString()
        // A null account skips the check and hides the buy button; e.g. balance 30 against price
        // 50 shows the shortfall text and the button, while 50 against 50 hides it.
        if (account != null && account!!.total() < chapter.priceInt()) {
            binding.tvUnit.text = "书币  余额不足 "
            binding.tvPay.visibility = View.VISIBLE
        } else {
            binding.tvUnit.text = "书币"
            binding.tvPay.visibility = View.GONE
        }
        binding.root.background = ContextCompat.getDrawable(context, colorStyle.bgPay)
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
        binding.tvNext.setTextColor(ContextCompat.getColor(context, colorStyle.fontColor))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvNext -> {
                // Only flips the local flag; nothing is sent to the listener until the price is
                // tapped.
                autoPay = !autoPay//自动订阅切换
                binding.tvNext.isSelected = autoPay
            }

            R.id.tvPrice -> {
                onPayClickListener.onPay(chapter, autoPay)
            }

            R.id.tvPay -> {
                onPayClickListener.onBuy(chapter)
            }
        }
    }
}
