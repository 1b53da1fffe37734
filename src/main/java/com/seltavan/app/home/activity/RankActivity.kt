/*
 * Shows a ranking screen with two pages, one for each book type, each page a RankFragment. A tab
 * strip and the pager stay in step in both directions. Filters come from the intent extras
 * classify_id, book_type, count_type and rank_code, but only the page whose book type matches
 * book_type receives all of them. The other page gets only its own book type.
 */
package com.seltavan.app.home.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.adapter.TextListAdapter
import app.mvp.base.BaseLayoutActivity
import app.ui.binding.RankActivityBinding
import app.ui.decoration.SpacingItemDecoration
import com.blankj.utilcode.util.SizeUtils
import com.seltavan.app.home.fragment.RankFragment
import com.seltavan.book.R

class RankActivity : BaseLayoutActivity(), View.OnClickListener {

    private lateinit var binding: RankActivityBinding
    // Made with the activity: initData (run before initViews here) already fills it.
    private val tabAdapter = TextListAdapter(0)
    private lateinit var viewPagerAdapter: FragmentStateAdapter

    /**
     * These four hold the starting intent's extras, and each is null when that extra is missing.
     */
    private var classifyId: String? = null
    private var bookType: String? = null
    private var countType: String? = null
    private var rankCode: String? = null

    override fun createContentView(): View {
        binding = RankActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        super.initData()

        classifyId = intent.getStringExtra("classify_id")
        bookType = intent.getStringExtra("book_type")
        countType = intent.getStringExtra("count_type")
        rankCode = intent.getStringExtra("rank_code")

        // The tab order must match the pages: 0 is book_type "1" and 1 is "4".
        tabAdapter.addData("男生")
        tabAdapter.addData("女生")

        binding.viewPager.setUserInputEnabled(true)
        // A limit of 2 lets both ranking pages stay alive off screen.
        binding.viewPager.setOffscreenPageLimit(2)
        viewPagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                val fragment = RankFragment()
                val bundle = Bundle()
                // Page 0 is book type "1" and every other position is "4", matching getItemCount's
                // 2 pages.
                val bookType : String = if(position == 0) "1" else "4"
                bundle.putString("book_type", bookType)
                // For example, if the incoming book_type is "4", page 1 gets classify_id,
                // count_type and rank_code, while page 0 gets only book_type "1".
                if(TextUtils.equals(bookType, this@RankActivity.bookType)){
                    bundle.putString("classify_id", this@RankActivity.classifyId)
                    bundle.putString("count_type", this@RankActivity.countType)
                    bundle.putString("rank_code", this@RankActivity.rankCode)
                }
                fragment.arguments = bundle
                return fragment
            }

            override fun getItemCount(): Int {
                return 2
            }
        }
        binding.viewPager.setAdapter(viewPagerAdapter)
        // Only "4" opens page 1; any other value, including a null extra, opens page 0.
        binding.viewPager.setCurrentItem(if (TextUtils.equals(bookType, "4")) 1 else 0, true)
        // Unregistering first keeps the callback registered at most once if initData runs again.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        // The tab is set directly here as well, so the highlight is right even if the callback
        // misses this first selection.
        tabAdapter.setSelectedPosition(if (TextUtils.equals(bookType, "4")) 1 else 0)
    }

    override fun initListeners() {
        super.initListeners()
        binding.ivSearch.setOnClickListener(this)
    }

    override fun initViews() {
        super.initViews()

        binding.viewTab.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        binding.viewTab.setAdapter(tabAdapter)
        binding.viewTab.addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(11f), SizeUtils.dp2px(11f)))
        // A tab click moves the pager, and the page callback then moves the highlight.
        tabAdapter.setOnItemClickListener { _, _, position ->
            binding.viewPager.setCurrentItem(position)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSearch -> {
                startActivity(Intent(this, SearchActivity::class.java))
            }
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            tabAdapter.setSelectedPosition(position)
            // This scrolls the selected tab to the left edge of the strip.
            val layoutManager = binding.viewTab.getLayoutManager() as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }
}
