package com.seltavan.app.home.activity

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.classify.ClassifyFilterView
import app.library.adapter.BookClassifyAdapter
import app.mvp.base.BaseMvpActivity
import app.presenter2.ClassifyPresenter
import app.ui.binding.ActivityClassifyBinding
import app.update.ItemJumper
import com.seltavan.app.bean.info.ClassifyInfo
import com.seltavan.comm.util.Logger
import app.view.ClassifyView

/**
 * 分类页面 Activity
 * 显示分类筛选和书籍列表
 */
class ClassifyActivity : BaseMvpActivity<ClassifyPresenter>(), ClassifyView {

    private lateinit var viewBinding: ActivityClassifyBinding
    private lateinit var mHeader: ClassifyFilterView
    private lateinit var mAdapter: BookClassifyAdapter
    
    // 筛选条件
    private var bookType: String = "1"
    private var classifyId: String? = null
    private var childId: String? = null
    /**
     * Default word-count bounds; the header reports the bounds of the word index it starts with through
     * onWordRangeChanged when it is attached, before the first load.
     */
    private var wordStart: String? = "500000"
    private var wordEnd: String? = "1000000"
    private var status: String? = null
    private var free: String? = null
    private var rank: String? = null
    private var currentPage = 1

    override fun createContentView(): View {
        viewBinding = ActivityClassifyBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initListeners() {
        super.initListeners()
        
        val type = intent.getStringExtra("book_type")
        // A missing or empty extra keeps the default book type.
        if (!TextUtils.isEmpty(type)) {
            bookType = type!!
        }
        classifyId = intent.getStringExtra("classify_id")
        status = intent.getStringExtra("status")
        free = intent.getStringExtra("free")
        rank = intent.getStringExtra("rank")
        
        // 设置筛选参数
        val searchWord = intent.getStringExtra("word")
        // Gives the header the same filters the first loadData sends, so the shown selection
        // matches the list.
        mHeader.setFilterParams(bookType, classifyId, status, free, rank, searchWord)
        
        // 设置头部
        mAdapter.addHeaderView(mHeader)
        // The filters stay above the empty note, so an empty result can be filtered again.
        mAdapter.headerWithEmptyEnable = true
        
        // 加载分类数据
        presenter.loadClassify("1")
        // Two classify lists are requested; showClassifyList hands each to the header by its
        // pageType.
        presenter.loadClassify("4")
        
        // 初始化数据: once the header is attached and has reported its word range
        mHeader.post { loadData() }
    }

    override fun initViews() {
        super.initViews()
        
        // 下拉刷新
        viewBinding.smartRefresh.setOnRefreshListener {
            // currentPage is shared with load-more, so a refresh resets it before loading.
            currentPage = 1
            loadData()
        }
        
        // 上拉加载更多
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            currentPage++
            loadData()
        }
        
        // 书籍项点击事件：跳转到对应模块
        mAdapter.setOnItemClickListener { _, _, position ->
            // 获取点击的数据项
            val item = mAdapter.getItem(position)
            ItemJumper.openLibraryItem(item, this)
        }
    }

    override fun initData() {
        super.initData()
        mHeader = ClassifyFilterView(this@ClassifyActivity, object : ClassifyFilterView.FilterListener{
            override fun onFilterChanged(bookType: String?, classifyId: String?, childId: String?, wordStart: String?, wordEnd: String?, status: String?, free: String?, rank: String?) {
                // 筛选参数变化，重新加载数据
                currentPage = 1
                this@ClassifyActivity.bookType = bookType!!
                this@ClassifyActivity.classifyId = classifyId
                this@ClassifyActivity.childId = childId
                this@ClassifyActivity.wordStart = wordStart
                this@ClassifyActivity.wordEnd = wordEnd
                this@ClassifyActivity.status = status
                this@ClassifyActivity.free = free
                this@ClassifyActivity.rank = rank
                loadData()
            }

            // Only stores the range; it applies on the next loadData, such as the first load, a
            // refresh or a filter change.
            override fun onWordRangeChanged(wordStart: String?, wordEnd: String?) {
                this@ClassifyActivity.wordStart = wordStart
                this@ClassifyActivity.wordEnd = wordEnd
            }

        })
        
        mAdapter = BookClassifyAdapter()
        
        // 设置RecyclerView
        val recyclerView = viewBinding.rvList
        val layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
    }

    // ==================== 视图回调 ====================
override fun showClassifyList(list: List<ClassifyInfo>?, pageType: String) {
    // The header builds its rows when attached; a reply that comes earlier waits for that.
    mHeader.post { mHeader.updateClassifyList(pageType, list!!) }
}

override fun createPresenter(): ClassifyPresenter {
    return ClassifyPresenter(this)
}


    override fun showError(message: String?) {
        Logger.error(message)
    }

    private fun loadData() {
        // Each load sends the whole current filter set with currentPage; unset fields go as null.
        presenter.loadClassifyList(bookType, classifyId, childId, wordStart, wordEnd, status, free, rank, currentPage, viewBinding.smartRefresh, mAdapter)
    }
}
