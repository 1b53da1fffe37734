/*
 * Shows a list of strings in the item_library_string layout with one highlighted entry. The
 * constructor sets the starting position and setSelectedPosition moves it, redrawing every row;
 * convert gives the matching row grey3, a larger bold font and an indicator, and styles all other
 * rows plainly.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.book.R
import androidx.core.content.ContextCompat

class TextListAdapter(@JvmField var selectedPosition: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_library_string, mutableListOf()) {

    public override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvItem, item)
        // Both branches set every style attribute, so a recycled row never keeps the highlight of
        // its former position.
        if (holder.adapterPosition == selectedPosition) {
            holder.getView<TextView>(R.id.tvItem).setTextColor(
                ContextCompat.getColor(holder.getView<TextView>(R.id.tvItem).context, R.color.grey3)
            )
            // textSize is in sp, giving 22 for the selected entry against 18 for the rest.
            holder.getView<TextView>(R.id.tvItem).textSize = 22f
            holder.getView<TextView>(R.id.tvItem).paint.isFakeBoldText = true

            holder.getView<ImageView>(R.id.ivIndicator).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tvItem).setTextColor(
                ContextCompat.getColor(holder.getView<TextView>(R.id.tvItem).context, R.color.grey7)
            )
            holder.getView<TextView>(R.id.tvItem).textSize = 18f
            holder.getView<TextView>(R.id.tvItem).paint.isFakeBoldText = false

            holder.getView<ImageView>(R.id.ivIndicator).visibility = View.GONE
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
