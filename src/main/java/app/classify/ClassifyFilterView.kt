/*
 * A horizontal filter header for a classified book list, with seven RecyclerViews that each use a
 * HeaderClassifyAdapter: gender, category, subcategory, word count, serial status, pay state and
 * sort order. Each row's current choice is kept in its own string field, and every tap reports the
 * whole set at once through FilterListener.onFilterChanged. Setup runs in a fixed order.
 * setFilterParams stores presets. onAttachedToWindow builds the rows and applies the presets for
 * status, pay, rank and word count. updateClassifyList later fills the category row and applies
 * the preset category. Category lists for both gender pages are cached, so a gender switch swaps
 * them in without new data.
 */
package app.classify

import app.library.adapter.HeaderClassifyAdapter
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvp.base.LoadingView
import app.ui.binding.HeaderClassifyBinding
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.seltavan.app.bean.info.ClassifyChild
import com.seltavan.app.bean.info.ClassifyFree
import com.seltavan.app.bean.info.ClassifyGender
import com.seltavan.app.bean.info.ClassifyInfo
import com.seltavan.app.bean.info.ClassifyRank
import com.seltavan.app.bean.info.ClassifyStatus
import com.seltavan.app.bean.info.ClassifyWord
import app.ui.decoration.SpacingItemDecoration

/**
 * Every adapter is lateinit and is created only in onAttachedToWindow. Calling updateClassifyList
 * before the view is first attached therefore throws UninitializedPropertyAccessException when it
 * reaches classifyAdapter.
 */
class ClassifyFilterView(context: Context, listener: FilterListener) : RelativeLayout(context, null), LoadingView {

    private lateinit var binding: HeaderClassifyBinding
    /**
     * Guards onAttachedToWindow, which runs again on each reattach. Without it, every reattach
     * would create fresh adapters and lose the current selections. It would also add
     * spacingDecoration to each list once more, which doubles the spacing.
     */
    private var initialized: Boolean = false

    private lateinit var rankAdapter: HeaderClassifyAdapter
    private lateinit var freeAdapter: HeaderClassifyAdapter
    private lateinit var statusAdapter: HeaderClassifyAdapter
    private lateinit var wordAdapter: HeaderClassifyAdapter
    private lateinit var childAdapter: HeaderClassifyAdapter
    private lateinit var classifyAdapter: HeaderClassifyAdapter
    private lateinit var genderAdapter: HeaderClassifyAdapter

    /**
     * Current filter values. The "全部" entries carry null, and null is passed to the listener as
     * is.
     */
    private var classifyId: String? = null
    private var childId: String? = null
    private var endState: String? = null
    private var payState: String? = null
    private var rankType: String? = null
    private var wordStart: String? = null
    private var wordEnd: String? = null

    /**
     * Per-page category lists, each starting with a "全部" entry that updateClassifyList adds.
     * onGenderItemClick swaps between them.
     */
    private var maleClassifyItems = ArrayList<ClassifyInfo>()
    private var femaleClassifyItems = ArrayList<ClassifyInfo>()

    /**
     * Page code. "1" selects the male list and gender position 0 in updateClassifyList, and
     * onGenderItemClick sets "4" for position 1.
     */
    private var pageType = "1"
    /**
     * A position in the word row, kept as a string because it arrives through setFilterParams. The
     * default "3" selects ClassifyWord("500000", "1000000"), the same range onGenderItemClick
     * resets to.
     */
    private var wordIndex = "3"
    var listener: FilterListener = listener
    /**
     * One 10dp decoration instance shared by all seven lists.
     */
    private val spacingDecoration = SpacingItemDecoration(SizeUtils.dp2px(10f), 0)

    init {
        // Inflated without a parent, then added at full width and content height, so the header
        // grows with its rows.
        binding = HeaderClassifyBinding.inflate(LayoutInflater.from(context))
        addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun showContent() {
        // Only the empty placeholder is toggled; the filter rows stay visible either way.
        binding.llEmpty.visibility = View.GONE
    }

    override fun showEmpty() {
        binding.llEmpty.visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (initialized) {
            return
        }
        initialized = true
        genderAdapter = HeaderClassifyAdapter()
        binding.rvGender.apply {
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            setAdapter(genderAdapter)
            addItemDecoration(spacingDecoration)
        }
        // Each row forwards taps to a private handler with the adapter and position, and the
        // clicked view is dropped.
        genderAdapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            onGenderItemClick(baseQuickAdapter, null, i)
        }
        // Gender positions are fixed: 0 maps to page "1" and 1 to page "4", a mapping that
        // onGenderItemClick and updateClassifyList both rely on.
        genderAdapter.addData(ClassifyGender("1", "男生"))
        genderAdapter.addData(ClassifyGender("4", "女生"))

        // The child row starts empty. It is filled only when a category with children is tapped or
        // matched by a preset classifyId.
        childAdapter = HeaderClassifyAdapter()
        binding.rvChild.apply {
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            setAdapter(childAdapter)
            addItemDecoration(spacingDecoration)
        }
        childAdapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            onChildItemClick(baseQuickAdapter, null, i)
        }

        classifyAdapter = HeaderClassifyAdapter()
        binding.rvClassify.apply {
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            setAdapter(classifyAdapter)
            addItemDecoration(spacingDecoration)
        }
        classifyAdapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            onClassifyItemClick(baseQuickAdapter, null, i)
        }

        wordAdapter = HeaderClassifyAdapter()
        binding.rvWord.apply {
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            setAdapter(wordAdapter)
            addItemDecoration(spacingDecoration)
        }
        wordAdapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            onWordItemClick(baseQuickAdapter, null, i)
        }
        // Bounds are strings, and a null bound leaves that side open: position 0 has both null,
        // position 5 only a start of 2000000. wordIndex refers to these positions, so reordering
        // them changes what a preset index selects.
        wordAdapter.addData(ClassifyWord(null, null, "全部"))
        wordAdapter.addData(ClassifyWord("0", "300000", "30万字以下"))
        wordAdapter.addData(ClassifyWord("300000", "500000", "30~50万字"))
        wordAdapter.addData(ClassifyWord("500000", "1000000", "50~100万字"))
        wordAdapter.addData(ClassifyWord("1000000", "2000000", "100~200万字"))
        wordAdapter.addData(ClassifyWord("2000000", null, "200万字以上"))

        statusAdapter = HeaderClassifyAdapter()
        binding.rvStatus.apply {
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            setAdapter(statusAdapter)
            addItemDecoration(spacingDecoration)
        }
        statusAdapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            onStatusItemClick(baseQuickAdapter, null, i)
        }
        // The first entry carries a null endState. A preset endState is matched against these
        // values by string equality below.
        statusAdapter.addData(ClassifyStatus(null, "全部"))
        statusAdapter.addData(ClassifyStatus("2", "连载"))
        statusAdapter.addData(ClassifyStatus("1", "完本"))

        freeAdapter = HeaderClassifyAdapter()
        binding.rvFree.apply {
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            setAdapter(freeAdapter)
            addItemDecoration(spacingDecoration)
        }
        freeAdapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            onFreeItemClick(baseQuickAdapter, null, i)
        }
        freeAdapter.addData(ClassifyFree(null, "全部"))
        freeAdapter.addData(ClassifyFree("0", "免费"))
        freeAdapter.addData(ClassifyFree("1", "VIP"))

        rankAdapter = HeaderClassifyAdapter(0)
        binding.rvRank.apply {
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            setAdapter(rankAdapter)
            addItemDecoration(spacingDecoration)
        }
        rankAdapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            onRankItemClick(baseQuickAdapter, null, i)
        }
        // A preset rankType that matches none of these codes is skipped by the loop below, leaving
        // the row's selection as the adapter set it.
        rankAdapter.addData(ClassifyRank("1", "人气最高"))
        rankAdapter.addData(ClassifyRank("2", "订阅最多"))
        rankAdapter.addData(ClassifyRank("3", "最近更新"))
        rankAdapter.addData(ClassifyRank("4", "最近上架"))
        rankAdapter.addData(ClassifyRank("6", "最近新书"))
        // Restore the preset selections passed in through setFilterParams
        if (!TextUtils.isEmpty(endState)) {
            // Linear scan that selects the first entry equal to the preset and stops. A preset
            // with no match changes nothing.
            val size = statusAdapter.data.size
            for (i in 0 until size) {
                val item = statusAdapter.getItem(i) as ClassifyStatus
                if (TextUtils.equals(endState, item.endState)) {
                    statusAdapter.setSelectedPosition(i)
                    break
                }
            }
        }

        if (!TextUtils.isEmpty(payState)) {
            val size = freeAdapter.data.size
            for (i in 0 until size) {
                val item = freeAdapter.getItem(i) as ClassifyFree
                if (TextUtils.equals(payState, item.payState)) {
                    freeAdapter.setSelectedPosition(i)
                    break
                }
            }
        }
        if (!TextUtils.isEmpty(rankType)) {
            val size = rankAdapter.data.size
            for (i in 0 until size) {
                val item = rankAdapter.getItem(i) as ClassifyRank
                if (TextUtils.equals(rankType, item.rankType)) {
                    rankAdapter.setSelectedPosition(i)
                    break
                }
            }
        }

        // Only onWordRangeChanged is fired here, not onFilterChanged. A non-numeric index throws
        // NumberFormatException, which is caught. An out-of-range index is skipped, so both
        // wordStart and wordEnd stay null.
        if (!TextUtils.isEmpty(wordIndex)) {
            try {
                val position = Integer.parseInt(wordIndex)
                // With the default "3", the check passes (0 ≤ 3 < 6), so wordStart becomes
                // "500000" and wordEnd "1000000" before the listener hears them.
                if (position < wordAdapter.data.size && position >= 0) {
                    val item = wordAdapter.getItem(position) as ClassifyWord
                    wordStart = item.start
                    wordEnd = item.end
                    listener.onWordRangeChanged(wordStart, wordEnd)
                    wordAdapter.setSelectedPosition(position)
                }
            } catch (e: Exception) {
                // an invalid word index keeps the default selection
            }
        }
    }

    /**
     * Must be called before the view is first attached for endState, payState, rankType and
     * wordIndex to take effect, because those are applied only in onAttachedToWindow. classifyId
     * is applied later, in updateClassifyList. Empty or null arguments are ignored, so a call
     * cannot clear a value set earlier.
     */
    fun setFilterParams(
        bookType: String,
        classifyId: String?,
        endState: String?,
        payState: String?,
        rankType: String?,
        wordIndex: String?,
    ) {
        if (!TextUtils.isEmpty(bookType)) {
            this.pageType = bookType
        }
        if (!TextUtils.isEmpty(classifyId)) {
            this.classifyId = classifyId
        }
        if (!TextUtils.isEmpty(endState)) {
            this.endState = endState
        }
        if (!TextUtils.isEmpty(payState)) {
            this.payState = payState
        }
        if (!TextUtils.isEmpty(rankType)) {
            this.rankType = rankType
        }
        if (!TextUtils.isEmpty(wordIndex)) {
            // The !! is needed because TextUtils.isEmpty gives Kotlin no smart cast; the check
            // above already rules out null.
            this.wordIndex = wordIndex!!
        }
    }

    /**
     * Rebuilds the cached list for the given page with a leading "全部" entry. The list is shown
     * only when that page is current; otherwise it is stored for a later gender switch. For
     * example, with "4" current, a call with "1" refills maleClassifyItems but leaves
     * classifyAdapter and the gender selection alone.
     */
    fun updateClassifyList(pageType: String, list: List<ClassifyInfo>) {
        // Any page code other than "1" goes into the female list.
        val isMale = TextUtils.equals(pageType, "1")
        if (isMale) {
            maleClassifyItems.clear()
            maleClassifyItems.add(ClassifyInfo("全部"))
            maleClassifyItems.addAll(list)
            if (TextUtils.equals(pageType, this.pageType)) {
                classifyAdapter.setList(maleClassifyItems)
            }
            if (TextUtils.equals(this.pageType, pageType)) {
                genderAdapter.setSelectedPosition(0)
            }

        } else {
            femaleClassifyItems.clear()
            femaleClassifyItems.add(ClassifyInfo("全部"))
            femaleClassifyItems.addAll(list)
            if (TextUtils.equals(pageType, this.pageType)) {
                classifyAdapter.setList(femaleClassifyItems)
            }
            if (TextUtils.equals(this.pageType, pageType)) {
                genderAdapter.setSelectedPosition(1)
            }
        }

        // The preset category is searched in whatever classifyAdapter holds now. That is the
        // current page's list, even when this call updated the other page.
        if (!TextUtils.isEmpty(classifyId)) {
            val size = classifyAdapter.data.size
            for (i in 0 until size) {
                val item = classifyAdapter.getItem(i) as ClassifyInfo
                // The item's classifyId is converted to a string so it compares as text with the
                // preset.
                if (TextUtils.equals(java.lang.String.valueOf(item.classifyId), classifyId)) {
                    classifyAdapter.setSelectedPosition(i)
                    val scrollLinearLayoutManager = binding.rvClassify.layoutManager as LinearLayoutManager
                    // Places the matched item 10dp from the row's start edge so it is in view.
                    scrollLinearLayoutManager.scrollToPositionWithOffset(i, SizeUtils.dp2px(10f))
                    val childList = item.childList
                    val isEmpty: Boolean = childList == null || childList.isEmpty()
                    if (!isEmpty) {
                        childAdapter.setList(ArrayList<ClassifyChild>())
                        childAdapter.addData(ClassifyChild("全部"))
                        childAdapter.addData(childList)
                    }
                    // Only the first match is applied. classifyId stays set, so a later call for
                    // the current page selects it again.
                    return
                }
            }
        }
    }

    // Switching gender resets every other filter to its default
    private fun onGenderItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
        genderAdapter.setSelectedPosition(i)
        if (i == 0) {
            pageType = "1"
            classifyAdapter.setList(maleClassifyItems)
        } else {
            pageType = "4"
            classifyAdapter.setList(femaleClassifyItems)
        }
        classifyAdapter.setSelectedPosition(0)
        childAdapter.setSelectedPosition(0)
        // The word row returns to position 3, not to "全部", and the fields below take that entry's
        // bounds. The reset range is therefore 500000 to 1000000 rather than unbounded.
        wordAdapter.setSelectedPosition(3)
        statusAdapter.setSelectedPosition(0)
        freeAdapter.setSelectedPosition(0)
        rankAdapter.setSelectedPosition(0)

        classifyId = null
        childId = null
        wordStart = "500000"
        wordEnd = "1000000"
        endState = null
        payState = null
        rankType = null
        // The child row is emptied because no category is chosen after the reset.
        childAdapter.setList(ArrayList<ClassifyChild>())
        // Unlike the attach path, this reports the full set, with classifyId, childId, endState,
        // payState and rankType all null.
        listener.onFilterChanged(pageType, classifyId, childId, wordStart, wordEnd, endState, payState, rankType)
    }

    private fun onFreeItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
        freeAdapter.setSelectedPosition(i)
        val item = freeAdapter.getItem(i)
        // The "全部" entry yields a null payState, which is sent on unchanged.
        payState = (item as ClassifyFree).payState
        listener.onFilterChanged(
            pageType,
            classifyId,
            childId,
            wordStart,
            wordEnd,
            endState,
            payState,
            rankType
        )
    }

    private fun onRankItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
        rankAdapter.setSelectedPosition(i)
        val item = rankAdapter.getItem(i)
        // Each handler updates only its own field and then reports all eight values, so the
        // listener always receives the combined current state.
        rankType = (item as ClassifyRank).rankType
        listener.onFilterChanged(
            pageType,
            classifyId,
            childId,
            wordStart,
            wordEnd,
            endState,
            payState,
            rankType
        )
    }

    private fun onChildItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
        childAdapter.setSelectedPosition(i)
        val item = childAdapter.getItem(i)
        // Rebuilt child lists start with a "全部" entry at position 0, so tapping it reports that
        // entry's classifyId.
        childId = (item as ClassifyChild).classifyId
        listener.onFilterChanged(
            pageType,
            classifyId,
            childId,
            wordStart,
            wordEnd,
            endState,
            payState,
            rankType
        )
    }

    private fun onClassifyItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
        classifyAdapter.setSelectedPosition(i)
        // Position 0 is the "全部" entry from updateClassifyList, which has no child row to show.
        if (i == 0) {
            childAdapter.setList(ArrayList<ClassifyChild>())
        } else {
            val item = classifyAdapter.getItem(i)
            val childList = (item as ClassifyInfo).childList
            val isEmpty = childList == null || childList.isEmpty()
            childAdapter.setList(ArrayList<ClassifyChild>())
            // When the tapped item has no children, the child list stays empty.
            if (!isEmpty) {
                childAdapter.addData(ClassifyChild("全部"))
                childAdapter.addData(childList)
            }
        }
        classifyId = (classifyAdapter.getItem(i) as ClassifyInfo).classifyId
        // A child id from the old classify would not belong to the new one, so it is cleared.
        childId = null
        listener.onFilterChanged(
            pageType,
            classifyId,
            childId,
            wordStart,
            wordEnd,
            endState,
            payState,
            rankType
        )
    }

    private fun onWordItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
        wordAdapter.setSelectedPosition(i)
        val item = wordAdapter.getItem(i) as ClassifyWord
        // Position 0 sends null for both bounds; the last position sends only a start.
        wordStart = item.start
        wordEnd = item.end
        listener.onFilterChanged(
            pageType,
            classifyId,
            childId,
            wordStart,
            wordEnd,
            endState,
            payState,
            rankType
        )
    }

    private fun onStatusItemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View?,
        i: Int,
    ) {
        statusAdapter.setSelectedPosition(i)
        val item = statusAdapter.getItem(i) as ClassifyStatus
        // The "全部" entry gives a null endState.
        endState = item.endState
        listener.onFilterChanged(
            pageType,
            classifyId,
            childId,
            wordStart,
            wordEnd,
            endState,
            payState,
            rankType
        )
    }

    /**
     * Callback to the hosting screen. onWordRangeChanged is called only from onAttachedToWindow,
     * when a valid preset word index is applied. Every tap goes to onFilterChanged with all eight
     * current values in a fixed order.
     */
    interface FilterListener {
        fun onWordRangeChanged(start: String?, end: String?)
        fun onFilterChanged(
            pageType: String?,
            classifyId: String?,
            childId: String?,
            wordStart: String?,
            wordEnd: String?,
            endState: String?,
            payState: String?,
            rankType: String?,
        )
    }
}
