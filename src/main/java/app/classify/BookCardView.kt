/*
 * Shows one LibraryItem as a card with name, notes, author and cover. The layout is inflated and
 * added in init, but its fields are filled only on the first attach to a window. A flag keeps
 * later attaches from repeating the work. The cover size comes from the screen width, and the
 * container takes the cover's height plus a bottom margin.
 */
package app.classify

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ui.binding.HeaderLibraryPlusBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.comm.util.ImageLoader

class BookCardView(context: Context, var item: LibraryItem) : RelativeLayout(context) {
    /**
     * Inflated without a parent, so the root gets its layout params from the addView call in init.
     */
    private val binding = HeaderLibraryPlusBinding.inflate(LayoutInflater.from(context))
    /**
     * Set on the first attach, so any change to item after that is never shown by this view.
     */
    private var bound = false

    init {
        addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (bound) {
            return
        } else {
            bound = true
        }

        binding.tvName.text = item.contentName
        binding.tvInfo.text = item.notes
        binding.tvAuthor.text = item.authorName
        ImageLoader.loadImage(context,item.imgUrl,binding.ivCover)

        // Cover takes a third of the usable width at a 3:4 ratio
        val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(84f)) / 3
        // With ScreenUtils.getScreenWidth() at 1080 and SizeUtils.dp2px(84f) at 252, width = 828 / 3 = 276 and height = 276 * 4 /
        // 3 = 368.
        val height = width * 4 / 3
        // The params object is read, changed and assigned back so the view requests a layout at
        // the new cover size.
        val imgParams = binding.ivCover.layoutParams
        imgParams.width = width
        imgParams.height = height
        binding.ivCover.layoutParams = imgParams


        // This writes into the container's existing params object; the assignment further down,
        // after the margin change, applies both changes.
        binding.container.layoutParams.height = height

        val params = binding.container.layoutParams
        (params as ViewGroup.MarginLayoutParams).bottomMargin = SizeUtils.dp2px(15f)
        binding.container.layoutParams = params
    }
}
