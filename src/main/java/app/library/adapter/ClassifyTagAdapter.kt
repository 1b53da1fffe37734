/*
 * Shows each ClassifyInfo as a tile in item_repo_classify, with classifyName as the label and logo
 * loaded through ImageLoader; no selection state is kept.
 */
package app.library.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltavan.app.bean.info.ClassifyInfo
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader

/**
 * 仓库-选tag
 */
class ClassifyTagAdapter : BaseQuickAdapter<ClassifyInfo, BaseViewHolder>(R.layout.item_repo_classify, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: ClassifyInfo) {
        holder.setText(R.id.tvItem, item.classifyName)
        ImageLoader.loadImage(context, item.logo, holder.getView(R.id.ivItem))
    }
}
