/*
 * Shows bill records as rows of the item_bill layout in a list with load-more paging, filling each
 * row with item text, a price after dividing the amount by 100, and a time.
 */
package app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.BillInfo
import com.seltavan.book.R
import com.chad.library.adapter.base.module.LoadMoreModule
import java.math.RoundingMode
import java.text.DecimalFormat

class BillAdapter : BaseQuickAdapter<BillInfo, BaseViewHolder>(R.layout.item_bill, mutableListOf()),
    LoadMoreModule {

    public override fun convert(holder: BaseViewHolder, item: BillInfo) {
        holder.setText(R.id.tvItem, item.getComboText().toString())
        holder.setText(R.id.tvPrice, "¥" + formatPrice(item.getAmount()))
        holder.setText(R.id.tvTime, item.getRechargeTime())
        // Only the first row hides its divider.
        holder.getView<View>(R.id.viewLine).visibility = if (holder.adapterPosition == 0) View.GONE else View.VISIBLE
    }

    fun formatPrice(price: Int): String {
        return try {
            val df = DecimalFormat("######0.00")
            df.roundingMode = RoundingMode.DOWN
            // Dividing by 100.0 moves two decimal places, and the pattern forces at least one
            // integer digit and exactly two decimals, so 12345 gives 123.45 and 5 gives 0.05.
            df.format((price / 100.0))
        } catch (e: java.lang.Exception) {
            "0.00"
        }
    }
}
