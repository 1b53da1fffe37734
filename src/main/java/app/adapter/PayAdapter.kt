/*
 * Shows purchase options as rows of the item_pay layout with one highlighted row. selectedPosition
 * starts at the first row; setSelectedPosition moves it and redraws every row so the old highlight
 * clears. Member options show combo text, others show coin and coupon counts.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.PayInfo
import com.seltavan.book.R

class PayAdapter : BaseQuickAdapter<PayInfo, BaseViewHolder>(R.layout.item_pay, ArrayList<PayInfo>()) {
    @JvmField
    var selectedPosition = 0

    public override fun convert(helper: BaseViewHolder, item: PayInfo) {
        // The price is kept in hundredths and shown with two decimals, so 1990 gives ¥19.90.
        helper.setText(R.id.tvPrice, "¥" + item.getPresentPrice()?.let { String.format("%.2f", it / 100.0) })
        if (item.isMember) {
            // Clears the bonus text so a recycled row keeps no coupon line from a non-member
            // option.
            helper.setText(R.id.tvBonus, "")
            helper.getView<TextView>(R.id.tvCoin).text = item.getComboText()
        } else {
            helper.setText(R.id.tvCoin, item.getCurrencyCount().toString() + "书币")
            helper.setText(
                R.id.tvBonus,
                if (item.getCouponCount() == 0) "" else "+" + item.getCouponCount().toString() + "代币"
            )
        }
        helper.getView<TextView>(R.id.tvExtra).text = item.getSign()
        helper.getView<TextView>(R.id.tvExtra).visibility =
            if (TextUtils.isEmpty(item.getSign())) View.GONE else View.VISIBLE
        // The same comparison drives four views so the row and its texts switch state together.
        helper.getView<RelativeLayout>(R.id.rlItem).setSelected(selectedPosition == helper.adapterPosition)
        helper.getView<TextView>(R.id.tvPrice).setSelected(selectedPosition == helper.adapterPosition)
        helper.getView<TextView>(R.id.tvCoin).setSelected(selectedPosition == helper.adapterPosition)
        helper.getView<TextView>(R.id.tvBonus).setSelected(selectedPosition == helper.adapterPosition)
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }
}
