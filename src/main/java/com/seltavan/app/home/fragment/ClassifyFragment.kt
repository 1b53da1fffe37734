/*
 * Shows a vertical two-entry tab list beside a three-column grid of classify tags loaded by
 * ClassifyPresenter. The bookType field is the shared state: tab clicks change it, and every load
 * comes from a tab click, a pull-to-refresh or the first setup. All of these call loadClassify
 * with its current value. Results return through showClassifyList, which ends any refresh
 * animation and replaces the grid. The adapters are lateinit and created in initViews, so
 * initViews must run before initListeners and initData touch them.
 */
package com.seltavan.app.home.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltavan.app.bean.info.ClassifyInfo
import com.seltavan.app.home.activity.ClassifyActivity
import com.seltavan.app.home.activity.SearchActivity
import com.seltavan.book.R
import com.seltavan.comm.base.BasePresenterFragment
import com.seltavan.comm.util.Logger
import com.seltavan.comm.util.viewBindingFragment
import app.library.adapter.ClassifyTagAdapter
import app.library.adapter.RepoTabAdapter
import app.presenter2.ClassifyPresenter
import app.ui.binding.SearchTabBinding
import app.view.ClassifyView

class ClassifyFragment : BasePresenterFragment<ClassifyPresenter>(R.layout.fragment_classify), ClassifyView,
    View.OnClickListener {
    private val viewBinding: SearchTabBinding by viewBindingFragment(SearchTabBinding::bind)
    private lateinit var tabAdapter: RepoTabAdapter
    /**
     * This starts as "1", matching tab position 0, so the first load agrees with the first tab.
     */
    private var bookType = "1"
    private lateinit var classifyAdapter: ClassifyTagAdapter
    override fun createPresenter(): ClassifyPresenter {
        return ClassifyPresenter(this)
    }

    override fun initListeners() {
        super.initListeners()
        // The two tab labels are added here, followed by the initial load for the default
        // bookType.
        tabAdapter.addData("男生")
        tabAdapter.addData("女生")
        presenter.loadClassify(bookType)
    }


    override fun showClassifyList(classifyList: List<ClassifyInfo>?, pageType: String) {
        // This is called on every result, whether or not the load came from a pull, so the
        // indicator always stops.
        viewBinding.refreshLayout.finishRefresh()
        classifyAdapter.setList(classifyList)
    }

    override fun initData() {
        super.initData()
        tabAdapter.setOnItemClickListener { _, _, position -> onTabSelected(position) }
        classifyAdapter.setOnItemClickListener { _, _, position -> onClassifyItemClick(position) }

        viewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        viewBinding.ivSearch.setOnClickListener(this)
    }

    /**
     * Errors are only logged; the refresh indicator is not finished on this path.
     */
    override fun showError(tips: String?) {
        Logger.error(tips)
    }

    private fun onTabSelected(position: Int) {
        tabAdapter.setSelectedPosition(position)
        // Position 0 maps to "1", and any other position maps to "4". Changing the tab set means
        // updating this mapping.
        bookType = if (position == 0) "1" else "4"
        presenter.loadClassify(bookType)
    }
    /**
     * The current bookType travels with the classify id, so ClassifyActivity opens within the
     * section the user is viewing.
     */
    private fun onClassifyItemClick(position: Int) {
        val classifyInfo = classifyAdapter.getItem(position)
        val intent = Intent(requireContext(),ClassifyActivity::class.java)
        intent.putExtra("classify_id",classifyInfo.classifyId)
        intent.putExtra("book_type",bookType)
        startActivity(intent)
    }
    private fun onRefresh() {
        presenter.loadClassify(bookType)
    }

    override fun initViews() {
        super.initViews()
        tabAdapter = RepoTabAdapter()
        viewBinding.viewTab.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        viewBinding.viewTab.adapter = tabAdapter

        classifyAdapter = ClassifyTagAdapter()
        viewBinding.rvList.layoutManager = GridLayoutManager(requireContext(),3)
        viewBinding.rvList.adapter = classifyAdapter
    }

    /**
     * Only the search icon is handled; clicks from any other view id are ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivSearch ->{
                startActivity(Intent(getActivity(),SearchActivity::class.java))
            }
        }
    }
}
