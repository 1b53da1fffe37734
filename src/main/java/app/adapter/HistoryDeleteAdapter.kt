/*
 * Shows reading-history entries in the item_history_delete layout with a mark on each row for
 * picking entries to remove. selectedIds holds the chosen ids; toggleSelection flips one id and
 * redraws the list, and convert checks each row's recordId against the set.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.History
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader
import com.chad.library.adapter.base.module.LoadMoreModule

class HistoryDeleteAdapter : BaseQuickAdapter<History, BaseViewHolder>(R.layout.item_history_delete, mutableListOf()),
    LoadMoreModule {

    // 存储选中的recordId集合
    @JvmField
    var selectedIds: HashSet<String> = HashSet()

    // 切换选中状态
    fun toggleSelection(recordId: String) {
        // Calling twice with the same id leaves the set as it was.
        if (selectedIds.contains(recordId)) {
            selectedIds.remove(recordId)
        } else {
            selectedIds.add(recordId)
        }
        // 刷新UI
        notifyDataSetChanged()
    }

    public override fun convert(holder: BaseViewHolder, item: History) {
        holder.setText(R.id.tvTitle, item.bookName)
        holder.setText(R.id.tvInfo, item.readChapterName)
        ImageLoader.loadImage(context, item.imgUrl, holder.getView<ImageView>(R.id.ivCover))

        holder.getView<View>(R.id.viewLine).visibility = if (holder.adapterPosition == 0) View.GONE else View.VISIBLE
        // The set is checked with the id's string form, so ids passed to toggleSelection must use
        // that same form to match.
        holder.getView<ImageView>(R.id.ivDelete).isSelected = selectedIds.contains(item.recordId.toString())
    }

    // 获取选中的ID集合
    fun getSelectedIds(): HashSet<String> {
        // Returns the live set itself, so changes made by the caller show up on the next bind.
        return selectedIds
    }
}
