/*
 * Builds one LibraryInfo section as a titled RecyclerView whose layout is chosen by the styleType
 * string. Each attach tags every content item with the numeric style, makes a fresh
 * LibraryMultiAdapter, and sets the layout manager, margins, title and background for that style
 * before filling the list. Style 13 adds an endless gallery; each page change updates a blurred
 * backdrop and caption through setGallery. Style 5 puts a BookCardView header over a three-column
 * grid, with SpanLookup giving the header the full row. There is no bound flag here, so every
 * attach runs the whole setup again.
 */
package app.classify

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.library.adapter.LibraryMultiAdapter
import app.ui.binding.ViewLibraryBinding
import app.update.ItemJumper
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.leochuan.GalleryLayoutManager
import com.leochuan.ScaleLayoutManager
import com.leochuan.ViewPagerLayoutManager
import com.seltavan.app.bean.info.LibraryInfo
import com.seltavan.app.bean.info.LibraryItem
import com.seltavan.book.R
import com.seltavan.comm.util.GlideHelper
import androidx.core.content.ContextCompat

class LibrarySectionView(context: Context, var item: LibraryInfo) :
    LinearLayout(context) {

    private val binding = ViewLibraryBinding.inflate(LayoutInflater.from(context))
    /**
     * Assigned on attach; onPageSelected and onItemClick read it and must only run after that.
     */
    private lateinit var adapter: LibraryMultiAdapter

    init {
        addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When the list has items, a null styleType throws NullPointerException and a non-numeric
        // one throws NumberFormatException. A null list skips this step.
        item.recommendContentList?.forEach {
            it.setItemType(item.styleType!!.toInt())
        }
        // Stops this list scrolling on its own inside a scrolling parent.
        binding.rvItem.isNestedScrollingEnabled = false
        // A new adapter is made on every attach and replaces the last one.
        adapter = LibraryMultiAdapter()
        binding.rvItem.adapter = adapter
        binding.tvItem.text = item.name

        // With a null or unlisted styleType no layout manager is set, so the RecyclerView lays out
        // no items.
        item.styleType?.let {
            when(it) {
                "0" -> {
                    // Horizontal scaling carousel with no title or background; the list margins
                    // are zeroed and the container is inset 15 dp on each side.
                    binding.tvItem.isVisible = false
                    binding.llItem.setBackgroundResource(R.color.transparent)
                    val distance = SizeUtils.dp2px(10f)
                    binding.rvItem.layoutManager = ScaleLayoutManager(context, distance, ViewPagerLayoutManager.HORIZONTAL)
                    binding.rvItem.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        leftMargin = SizeUtils.dp2px(0f)
                        rightMargin = SizeUtils.dp2px(0f)
                        topMargin = SizeUtils.dp2px(0f)
                    }
                    binding.llItem.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        leftMargin = SizeUtils.dp2px(15f)
                        rightMargin = SizeUtils.dp2px(15f)
                    }
                }
                "1" -> {
                    // Five columns with the title hidden.
                    binding.rvItem.layoutManager = GridLayoutManager(context, 5)
                    binding.tvItem.isVisible = false
                }
                "2" -> {
                    binding.rvItem.layoutManager = GridLayoutManager(context, 3)
                }
                "3" -> {
                    // Two columns with no title, background or side insets.
                    binding.tvItem.isVisible = false
                    binding.llItem.setBackgroundResource(R.color.transparent)
                    binding.rvItem.layoutManager = GridLayoutManager(context, 2)
                    binding.llItem.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        leftMargin = SizeUtils.dp2px(0f)
                        rightMargin = SizeUtils.dp2px(0f)
                    }
                    binding.rvItem.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = SizeUtils.dp2px(0f)
                    }
                }
                "4" -> {
                    binding.rvItem.layoutManager = GridLayoutManager(context, 3)
                }
                "5" -> {
                    // A three-column grid; SpanLookup makes position 0, the header card, fill the
                    // whole row.
                    val manager = GridLayoutManager(context, 3)
                    manager.spanSizeLookup = SpanLookup()
                    binding.rvItem.layoutManager = manager
                }
                "6" -> {
                    // Two columns with no title and 9 dp below the list.
                    binding.tvItem.isVisible = false
                    binding.rvItem.layoutManager = GridLayoutManager(context, 2)
                    binding.rvItem.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = SizeUtils.dp2px(9f)
                    }
                }
                "7" -> {
                    binding.rvItem.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }
                "8" -> {
                    binding.rvItem.layoutManager = GridLayoutManager(context, 2)
                }
                "9" -> {
                    binding.rvItem.layoutManager = GridLayoutManager(context, 4)
                }
                "10" -> {
                    binding.tvItem.isVisible = false
                    binding.rvItem.layoutManager = GridLayoutManager(context, 3)
                }
                "11", "12" -> {
                    binding.rvItem.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        leftMargin = SizeUtils.dp2px(9f)
                        rightMargin = SizeUtils.dp2px(0f)
                    }
                    binding.rvItem.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false)
                }
                "13" -> {
                    // Item height derived from half the usable screen width at a 156:208 ratio
                    val height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)) / 2 * 208 / 156
                    // With ScreenUtils.getScreenWidth() at 1080 and SizeUtils.dp2px(60f) at 180, height = 900 / 2 * 208 / 156 =
                    // 450 * 208 / 156 = 600. Integer math runs left to right, so reordering the
                    // terms changes the rounding.
                    binding.rvItem.layoutParams.height = height
                    val manager = GalleryLayoutManager(context, 0)

                    // Endless scrolling, a transparent section background, white title text, and
                    // the gallery backdrop and caption shown.
                    manager.setInfinite(true)
                    binding.llItem.setBackgroundResource(R.color.transparent)
                    binding.rvItem.layoutManager = manager
                    binding.tvItem.setTextColor(ContextCompat.getColor(context, R.color.white))
                    binding.viewGallery.isVisible = true
                    binding.llCaption.isVisible = true
                    manager.setOnPageChangeListener(object :ViewPagerLayoutManager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {

                        }

                        // Moves the backdrop and caption to the page now centred.
                        override fun onPageSelected(position: Int) {
                            val item = adapter.getItem(position)
                            setGallery(item)
                        }
                    })
                    // Keeps the backdrop SizeUtils.dp2px(136f) taller than the list height computed above.
                    binding.viewGallery.layoutParams.height = SizeUtils.dp2px(136f) + height
                    binding.rvItem.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        leftMargin = 0
                        rightMargin = 0
                        topMargin = SizeUtils.dp2px(9f)
                    }
                    // Fills the backdrop from the first item before any page change.
                    if (!item.recommendContentList.isNullOrEmpty()) {
                        setGallery(item.recommendContentList!![0])
                    }
                }
            }
        }

        // Style 5 shows the first of four items as a header card above the grid
        if(item.styleType == "5") {
            // The header card is built only when the list has exactly four items; any other count
            // leaves the adapter empty. A null list throws here.
            if (item.recommendContentList!!.size == 4) {
                // subList(1, 4) takes items 1 to 3, which fill one grid row. Item 0 becomes the
                // header card at header index 0.
                adapter.setList(item.recommendContentList!!.subList(1, 4))
                adapter.addHeaderView(
                    BookCardView(context, item.recommendContentList!![0]),
                    0,
                    LinearLayout.VERTICAL
                )
            }
        } else {
            // Every other style gets the list as it is, including a null list.
            adapter.setList(item.recommendContentList)
        }
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
    }

    /**
     * Position 0 spans 3 and every other position spans 1. This fits the three-column grid only.
     * Example: header plus three items gives spans 3, 1, 1, 1, which makes two full rows.
     */
    class SpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) 3 else 1
        }
    }

    /**
     * The Glide target returned by into is not needed, so the lint check on the ignored result is
     * turned off.
     */
    @SuppressLint("CheckResult")
    private fun setGallery(item: LibraryItem) {
        // Blurred, rounded backdrop of the selected item
        GlideHelper.getRequestManager(context).load(item.imgUrl + "?x-oss-process=image/blur,r_20,s_20")
            .apply(RequestOptions().transform(RoundedCorners(SizeUtils.dp2px(8f))))
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(binding.ivGallery)
        // The caption shows the selected item's name, and the info line shows its author.
        binding.tvCaption.text = item.contentName
        binding.tvInfo.text = item.authorName
    }

    /**
     * Opens the tapped item through ItemJumper with this view's context.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from this.adapter, not the handler's parameter.
        val item = this.adapter.getItem(position)
        ItemJumper.openLibraryItem(item, context)
    }
}
