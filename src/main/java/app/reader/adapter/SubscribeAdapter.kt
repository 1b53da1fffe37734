/*
 * Binds each subscription option row of the reader's purchase list to its title, price, original
 * price and discount badge. Rows are keyed by layout position, so each position shows one fixed
 * kind of purchase. Discounted rows draw their prices from the SubscribePack item and their badge
 * from limitDiscount or fullDiscount. A single selectedPosition highlights one row, and the setter
 * redraws every row whenever it changes.
 */
package app.reader.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.update.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.SubscribePack
import com.seltavan.book.R

/**
 * limitDiscount applies to the chapter-count rows at positions 0 to 2, and fullDiscount applies to
 * the whole-book row at position 3; both are read afresh on each bind.
 */
class SubscribeAdapter(list: MutableList<SubscribePack>,
                       var limitDiscount: Double, var fullDiscount: Double
) : BaseQuickAdapter<SubscribePack, BaseViewHolder>(R.layout.item_book_subscribe, list) {
    /**
     * -1 matches no layout position, so no row starts highlighted. Assigning this field directly
     * does not redraw rows; setSelectedPosition does.
     */
    @JvmField
    var selectedPosition = -1

    /**
     * The selection highlight and the row content both depend on the adapter position, not on the
     * item, so the list order must match the cases below.
     */
    public override fun convert(helper: BaseViewHolder, item: SubscribePack) {
        val tvTitle: TextView = helper.getView<TextView>(R.id.tvTitle)
        val tvPrice: TextView = helper.getView<TextView>(R.id.tvPrice)
        val tvOriginal: TextView = helper.getView<TextView>(R.id.tvOriginal)
        val llPrice: LinearLayout = helper.getView<LinearLayout>(R.id.llPrice)
        val ivArrow: ImageView = helper.getView<ImageView>(R.id.ivArrow)
        val rlItem: RelativeLayout = helper.getView<RelativeLayout>(R.id.rlItem)
        val tvDiscount: TextView = helper.getView<TextView>(R.id.tvDiscount)

        // Recycled rows keep their old state, so the selected flag is set again on every bind,
        // including false.
        rlItem.setSelected(selectedPosition == helper.getLayoutPosition())
        // setFlags replaces every paint flag with strike-through only, so anti-aliasing has to be
        // turned back on afterwards; swapping these two lines would drop it.
        tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        tvOriginal.getPaint().setAntiAlias(true)

        // Each row position is a fixed subscription option; the original price and the
        // discount badge are hidden when the discount is 0 or 1 (no real discount).
        when (helper.getLayoutPosition()) {
            0 -> {
                tvTitle.setText("后20章")
                llPrice.setVisibility(View.VISIBLE)
                ivArrow.setVisibility(View.GONE)
                tvDiscount.setBackgroundResource(R.drawable.read_subscribe_discount)
                tvOriginal.setVisibility((if (limitDiscount == 0.0 || limitDiscount == 1.0) View.GONE else View.VISIBLE))
                tvDiscount.setVisibility((if (limitDiscount == 0.0 || limitDiscount == 1.0) View.GONE else View.VISIBLE))
                // item.chapters must not be null, or the !! throws. An empty list skips the return
                // and falls through to the reset after the when block.
                if (!item.chapters!!.isEmpty()) {
                    llPrice.setVisibility(View.VISIBLE)
                    tvPrice.setText("${item.totalPrice()}书币")
                    tvOriginal.setText("${item.originPrice()}书币")
                    // The badge shows the multiplier times ten, so a limitDiscount of 0.8 passes
                    // 8.0 to FormatUtils.formatDouble.
                    tvDiscount.setText("限时" + FormatUtils.formatDouble(limitDiscount * 10) + '折')
                    return
                }
            }

            1 -> {
                tvTitle.setText("后100章")
                llPrice.setVisibility(View.VISIBLE)
                ivArrow.setVisibility(View.GONE)
                tvDiscount.setBackgroundResource(R.drawable.read_subscribe_discount)
                tvOriginal.setVisibility((if (limitDiscount == 0.0 || limitDiscount == 1.0) View.GONE else View.VISIBLE))
                tvDiscount.setVisibility((if (limitDiscount == 0.0 || limitDiscount == 1.0) View.GONE else View.VISIBLE))
                if (!item.chapters!!.isEmpty()) {
                    llPrice.setVisibility(View.VISIBLE)
                    tvPrice.setText("${item.totalPrice()}书币")
                    tvOriginal.setText("${item.originPrice()}书币")
                    tvDiscount.setText("限时" + FormatUtils.formatDouble(limitDiscount * 10) + '折')
                    return
                }
            }

            2 -> {
                tvTitle.setText("后200章")
                llPrice.setVisibility(View.VISIBLE)
                ivArrow.setVisibility(View.GONE)
                tvDiscount.setBackgroundResource(R.drawable.read_subscribe_discount)
                tvOriginal.setVisibility((if (limitDiscount == 0.0 || limitDiscount == 1.0) View.GONE else View.VISIBLE))
                tvDiscount.setVisibility((if (limitDiscount == 0.0 || limitDiscount == 1.0) View.GONE else View.VISIBLE))
                if (!item.chapters!!.isEmpty()) {
                    llPrice.setVisibility(View.VISIBLE)
                    tvPrice.setText("${item.totalPrice()}书币")
                    tvOriginal.setText("${item.originPrice()}书币")
                    tvDiscount.setText("限时" + FormatUtils.formatDouble(limitDiscount * 10) + '折')
                    return
                }
            }

            3 -> {
                tvTitle.setText("全本订阅")
                llPrice.setVisibility(View.VISIBLE)
                ivArrow.setVisibility(View.GONE)
                // The whole-book row uses its own badge background, prices with fullPrice, and
                // checks fullDiscount instead of limitDiscount.
                tvDiscount.setBackgroundResource(R.drawable.read_subscribe_full)
                tvOriginal.setVisibility((if (fullDiscount == 0.0 || fullDiscount == 1.0) View.GONE else View.VISIBLE))
                tvDiscount.setVisibility((if (fullDiscount == 0.0 || fullDiscount == 1.0) View.GONE else View.VISIBLE))
                if (!item.chapters!!.isEmpty()) {
                    llPrice.setVisibility(View.VISIBLE)
                    tvPrice.setText("${item.fullPrice()}书币")
                    tvOriginal.setText("${item.originPrice()}书币")
                    tvDiscount.setText("全本" + FormatUtils.formatDouble(fullDiscount * 10) + '折')
                    return
                }
            }

            // This row has no price and no badge, so it returns before the price reset.
            4 -> {
                tvTitle.setText("全部免费章节")
                llPrice.setVisibility(View.GONE)
                ivArrow.setVisibility(View.GONE)
                tvDiscount.setVisibility(View.GONE)
                return
            }

            // This row shows the arrow and the badge but sets no badge text or background here.
            5 -> {
                tvTitle.setText("自定义")
                llPrice.setVisibility(View.GONE)
                ivArrow.setVisibility(View.VISIBLE)
                tvDiscount.setVisibility(View.VISIBLE)
                return
            }

            else -> return
        }
        // This is reached only from positions 0 to 3 when the chapter list is empty. It hides the
        // price block and clears text left over from a recycled row.
        llPrice.setVisibility(View.GONE)
        tvPrice.setText("")
        tvOriginal.setVisibility(View.GONE)
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously selected row loses its highlight
     * and the new one gains it.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
}
