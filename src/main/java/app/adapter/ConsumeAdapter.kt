/*
 * Shows consumption records as rows of the item_consume layout with load-more paging, listing book
 * name, remark, time and the amounts spent.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.ConsumeInfo
import com.seltavan.book.R
import com.chad.library.adapter.base.module.LoadMoreModule

class ConsumeAdapter : BaseQuickAdapter<ConsumeInfo, BaseViewHolder>(R.layout.item_consume, mutableListOf()),
    LoadMoreModule {

    public override fun convert(holder: BaseViewHolder, item: ConsumeInfo) {
        holder.setText(R.id.tvBook, item.getBookName())
        holder.setText(R.id.tvSub, item.getRemark())
        holder.setText(R.id.tvTime, item.getConsumeTime())
        holder.getView<View>(R.id.viewLine).visibility = if (holder.adapterPosition == 0) View.GONE else View.VISIBLE

        // A zero count yields an empty string so that amount is left out of the row.
        val coin: String = if (item.getCurrencyCount() == 0) "" else "-" + item.getCurrencyCount() + "书币"
        val bonus: String = if (item.getCouponCount() == 0) "" else "-" + item.getCouponCount() + "代币"
        // The line break goes in only when both parts are non-empty: 5 coins and 2 coupons give
        // two lines, while 5 coins and 0 coupons give just -5书币.
        holder.setText(R.id.tvCoin, coin + (if (!TextUtils.isEmpty(coin) && !TextUtils.isEmpty(bonus)) "\n" else "") + bonus)
    }
}
