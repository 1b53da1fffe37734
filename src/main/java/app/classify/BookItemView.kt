/*
 * Shows a search-style row for a nullable LibraryItem: cover, title, a keyword line with a fixed
 * prefix, cleaned notes, and read and rack buttons. The first attach binds the item and routes
 * taps on three views to onClick. Read and rack taps go to the Listener, and a tap on the row
 * opens the item through ItemJumper. updateItem rebinds the same view in place. updateSelection
 * restyles the rack button and, while selected, blocks rack taps.
 */
package app.classify

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ui.binding.HeaderSearchBinding
import app.update.FormatUtils
import app.update.ItemJumper
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.book.R
import com.seltavan.comm.util.ImageLoader
import androidx.core.content.ContextCompat

class BookItemView(
    context: Context,
    var item: LibraryItem?,
    var listener: Listener,
) :
    RelativeLayout(context), View.OnClickListener {

    private val binding = HeaderSearchBinding.inflate(LayoutInflater.from(context))
    /**
     * Makes the first attach the only one that binds and wires listeners.
     */
    private var bound = false
    /**
     * When true, tvRack is muted and rack taps are ignored.
     */
    private var selected = false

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

        bindItem()
        binding.tvRead.setOnClickListener(this)
        binding.tvRack.setOnClickListener(this)
        binding.llItem.setOnClickListener(this)
    }

    /**
     * A null item leaves every field as it was. A null notes throws NullPointerException through
     * the !! before the text is cleaned.
     */
    fun bindItem() {
        item?.let {
            ImageLoader.loadImage(context,it.imgUrl,binding.ivFrame)
            binding.tvTitle.text = it.recomTitle
            binding.tvSecond.text = "别名：" + it.keywords
            binding.tvInfo.text = FormatUtils.cleanText(it.notes!!)
        }
    }

    /**
     * Safe to call before attach; the first attach then binds the same item again.
     */
    fun updateItem(newItem: LibraryItem) {
        item = newItem
        bindItem()
    }

    fun updateSelection(value: Boolean) {
        selected = value
        if (selected) {
            binding.tvRack.background = ContextCompat.getDrawable(context, R.drawable.style_stroke_30_unselected)
        } else {
            binding.tvRack.background = ContextCompat.getDrawable(context, R.drawable.style_stroke_30)
        }
        // Selected shows the muted colour and background, unselected the red style.
        binding.tvRack.setTextColor(ContextCompat.getColor(context, if (selected) R.color.color_aaa else R.color.color_red))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvRack -> {
                item?.let {
                    // Rack taps reach the listener only while the item is not selected; bookId!!
                    // throws if the id is null.
                    if (!selected) {
                        listener.onRackClick(it.bookId!!)
                    }
                }
            }
            R.id.tvRead -> {
                item?.let {
                    listener.onReadClick(it)
                }
            }
            R.id.llItem-> {
                item?.let {
                    ItemJumper.openLibraryItem(it, context)
                }
            }
        }
    }

    /**
     * Callbacks for the two buttons; taps on the row itself are handled here and never reach the
     * listener.
     */
    interface Listener {
        fun onRackClick(bookId: String)
        fun onReadClick(item: LibraryItem)
    }
}
