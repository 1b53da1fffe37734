/*
 * Loads rank types and categories for the side named in the arguments, then fetches ranked books
 * page by page through ClassifyRankPresenter. The rank type list arriving drives the first load:
 * it picks the preselected type and count type, or else the first ones, then reloads. Changing the
 * rank type, category or count type, or pulling to refresh, resets to page 1, while load-more
 * raises pageIndex and keeps the filters. Every request carries bookType, classifyId, rankCode and
 * countType as they stand.
 */
package com.seltavan.app.home.fragment

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.library.adapter.RankBookAdapter
import app.library.adapter.RankClassifyAdapter
import app.library.adapter.RankTypeAdapter
import app.presenter2.ClassifyRankPresenter
import app.ui.binding.TabListBinding
import app.update.ItemJumper
import com.lxj.xpopup.XPopup
import com.seltavan.app.bean.info.ClassifyInfo
import com.seltavan.app.bean.info.RankCount
import com.seltavan.app.bean.info.RankType
import com.seltavan.app.home.dialog.RankCountPopup
import com.seltavan.book.R
import com.seltavan.comm.base.BasePresenterFragment
import com.seltavan.comm.util.viewBindingFragment
import ui.RankView

/**
 * 排行榜: one side (book_type "1" 男生 or "4" 女生). Rank types on the left, categories and the
 * count type above the ranked books. classify_id, rank_code and count_type in the arguments
 * preselect the filters.
 */
class RankFragment : BasePresenterFragment<ClassifyRankPresenter>(R.layout.fragment_rank), RankView,
    View.OnClickListener, RankCountPopup.OnRankSelectListener {

    private val viewBinding by viewBindingFragment(TabListBinding::bind)
    private lateinit var typeAdapter: RankTypeAdapter
    private lateinit var classifyAdapter: RankClassifyAdapter
    private lateinit var bookAdapter: RankBookAdapter

    /**
     * Side sent with every request; it is "1" when the argument is missing.
     */
    private var bookType = "1"
    /**
     * Null means all categories. It is set from the arguments, then from category clicks.
     */
    private var classifyId: String? = null
    private var rankCode: String? = null
    /**
     * Starts as the preselected value from the arguments; selectRankType then replaces it with a
     * count type the selected rank type really has.
     */
    private var countType: String? = null
    /**
     * Count types of the selected rank type, offered by the popup. The list stays empty until a
     * rank type is selected, which keeps the popup from opening.
     */
    private var counts: List<RankCount> = ArrayList()

    override fun createPresenter(): ClassifyRankPresenter = ClassifyRankPresenter(this)

    override fun initViews() {
        super.initViews()
        typeAdapter = RankTypeAdapter(0)
        viewBinding.viewTab.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        viewBinding.viewTab.adapter = typeAdapter
        classifyAdapter = RankClassifyAdapter(0)
        viewBinding.viewParams.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        viewBinding.viewParams.adapter = classifyAdapter
        bookAdapter = RankBookAdapter()
        viewBinding.viewList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        viewBinding.viewList.adapter = bookAdapter
    }

    override fun initData() {
        super.initData()
        // requireArguments throws if the fragment was created without arguments.
        val args = requireArguments()
        bookType = args.getString("book_type") ?: "1"
        classifyId = args.getString("classify_id")
        rankCode = args.getString("rank_code")
        countType = args.getString("count_type")
        // Both requests go out together, but only the rank-type answer triggers the first book
        // load.
        presenter.loadRankTypes(bookType)
        presenter.loadClassify(bookType)
    }

    override fun initListeners() {
        super.initListeners()
        // A clicked rank type passes null as its count, so the new type's first count type is used
        // rather than the old one being carried over.
        typeAdapter.setOnItemClickListener { _, _, position ->
            selectRankType(position, null)
            reload()
        }
        classifyAdapter.setOnItemClickListener { _, _, position ->
            classifyAdapter.setSelectedPosition(position)
            // The id is taken from the clicked row, so picking position 0 clears the filter as set
            // up in showClassifyList.
            classifyId = classifyAdapter.getItem(position).classifyId
            reload()
        }
        bookAdapter.setOnItemClickListener { _, _, position ->
            ItemJumper.openLibraryItem(bookAdapter.getItem(position), requireActivity())
        }
        bookAdapter.loadMoreModule.setOnLoadMoreListener {
            // The filters stay as they are; only the page grows.
            pageIndex++
            loadRank()
        }
        viewBinding.smartRefresh.setOnRefreshListener { reload() }
        viewBinding.tvCount.setOnClickListener(this)
    }

    override fun showRankTypes(list: List<RankType>) {
        typeAdapter.setList(list)
        // An empty list leaves nothing selected and loads no books.
        if (list.isEmpty()) return
        // Preselection by rank code: with codes a, b, c and rankCode b, position 1 is chosen
        // together with the argument count type. A code that matches none falls back to position
        // 0.
        val position = list.indexOfFirst { TextUtils.equals(it.rankCode, rankCode) }
        selectRankType(if (position >= 0) position else 0, countType)
        reload()
    }

    override fun showClassifyList(list: List<ClassifyInfo>?, pageType: String) {
        val items = ArrayList<ClassifyInfo>()
        // Position 0 is "全部": no classify_id in the rank request.
        items.add(ClassifyInfo("全部"))
        items.addAll(list ?: ArrayList())
        classifyAdapter.setList(items)
        // Without a preselected id no row can match, so position 0 is selected.
        val position = items.indexOfFirst { !TextUtils.isEmpty(classifyId) && TextUtils.equals(it.classifyId, classifyId) }
        classifyAdapter.setSelectedPosition(if (position >= 0) position else 0)
    }

    override fun onRankSelected(rank: RankCount) {
        // The popup's choice replaces the count type and its label, then the ranking reloads from
        // page 1.
        countType = rank.value
        viewBinding.tvCount.text = rank.text
        reload()
    }

    override fun onClick(v: View?) {
        // The popup opens only when the current rank type has count types.
        if (v?.id == R.id.tvCount && counts.isNotEmpty()) {
            XPopup.Builder(requireContext())
                .atView(viewBinding.tvCount)
                .asCustom(RankCountPopup(requireContext(), counts, countType, this))
                .show()
        }
    }

    /** Picks the rank type at [position] and the count type [count] among its own, else its first. */
    private fun selectRankType(position: Int, count: String?) {
        typeAdapter.setSelectedPosition(position)
        val type = typeAdapter.getItem(position)
        rankCode = type.rankCode
        counts = type.countTypeList ?: ArrayList()
        // With counts week and month and count "month", month is chosen; with a null or unknown
        // count, week is chosen.
        val selected = counts.firstOrNull { TextUtils.equals(it.value, count) } ?: counts.firstOrNull()
        countType = selected?.value
        // A type with no count types leaves countType null and the label blank.
        viewBinding.tvCount.text = selected?.text
        viewBinding.tvHint.text = type.remark
    }

    private fun reload() {
        pageIndex = 1
        loadRank()
    }

    private fun loadRank() {
        // Every page request sends all current filters.
        presenter.loadRankList(pageIndex, bookType, classifyId, rankCode, countType, viewBinding.smartRefresh, bookAdapter)
    }
}
