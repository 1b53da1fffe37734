package app.reader

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.listener.PayClickListener
import app.resources.ColorResolver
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
    private var autoPay: Boolean = true

    init {
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(200f))
        addView(binding.root, params)
        // The stored flag is the inverse of the autoPay argument, so passing true starts with
        // auto-subscribe off.
        this.autoPay = !autoPay
        // The saved night setting overrides any colorStyle passed in.
        if (SPUtils.getInstance().getBoolean("read_night")) {
            colorStyle = ColorStyle.COLOR_NIGHT
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onAttachedToWindow() {
        // Text, visibility and colours are set on every attach, so changes to chapter, account or
        // colorStyle show after reattaching.
        super.onAttachedToWindow()
        binding.price.setOnClickListener(this)
        binding.next.setOnClickListener(this)
        binding.pay.setOnClickListener(this)
        binding.next.isSelected = autoPay
        binding.price.text = "订阅本章：${chapter.priceInt()}书币"
        binding.balance.text = account?.total().toString()
        // The pay button shows only for a known account whose balance is below the chapter price.
        if (account != null && account!!.total() < chapter.priceInt()) {
            binding.unit.text = "书币  余额不足 "
            binding.pay.visibility = View.VISIBLE
        } else {
            binding.unit.text = "书币"
            binding.pay.visibility = View.GONE
        }
        binding.layout.background = ColorResolver.getBgDrawable(context, colorStyle.bgPay)
        binding.title.setTextColor(ColorResolver.getColor(context, colorStyle.fontColor))
        binding.next.setTextColor(ColorResolver.getColor(context, colorStyle.fontColor))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvNext -> {
                autoPay = !autoPay//自动订阅切换
                binding.next.isSelected = autoPay
            }

            R.id.tvPrice -> {
                // The current auto-subscribe choice is passed along with the price click.
                onPayClickListener.onPriceClick(chapter, autoPay)
            }

            R.id.tvPay -> {
                onPayClickListener.onPayClick(chapter)
            }
        }
    }
}
