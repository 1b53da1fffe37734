/*
 * Builds the home screen as a horizontal pager with one NovelFragment page per book entry.
 * onViewCreated wires the action button, loads books from BookRepository, repeats the list four
 * times and passes it to setViewPager2. setViewPager2 installs a FragmentStateAdapter over that
 * list, attaches pageListener, clears the saved lastBookId and returns to the first page.
 * pageListener and setViewPager2 share lastPosition, the index of the page last selected.
 */
package com.velvania.app.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.seltavan.book.R
import com.velvania.app.bean.BookInfo
import com.velvania.comm.base.BaseFragment
import com.velvania.comm.util.Logger
import com.velvania.comm.util.Prefs
import com.velvania.comm.util.viewBindingFragment
import databinding.FragmentHomeBinding
import repository.BookRepository

// 主页
class HomeFragment : BaseFragment(R.layout.fragment_home) {

    private var lastPosition = 0
    var pagerAdapter: FragmentStateAdapter? = null

    private val viewBinding: FragmentHomeBinding by viewBindingFragment(FragmentHomeBinding::bind)

    companion object

    private val pageListener =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                Logger.d("HomeFragment", "onPageSelected() called with: position = $position, lastPosition = $lastPosition")
                lastPosition = position
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        // 数据源
        val partList: MutableList<BookInfo> = mutableListOf()
        // 获取数据
        val readBookInfos = BookRepository.getBooks() as MutableList<BookInfo>
        // The same books are appended four times, so three books give twelve pages in the order
        // 0,1,2,0,1,2 and so on.
        partList.addAll(readBookInfos)
        partList.addAll(readBookInfos)
        partList.addAll(readBookInfos)
        partList.addAll(readBookInfos)
        // 书籍列表
        setViewPager2(partList)
    }

    private fun setupListeners() {
        viewBinding.ivAction.setOnClickListener {
            BookRepository.refresh()
        }
    }

    fun setViewPager2(partList: MutableList<BookInfo>?) {
        Logger.d("HomeFragment", "setViewPager() partList: ${partList?.size}")

        // Null or empty input returns before any adapter is set, leaving lastBookId and
        // lastPosition unchanged.
        if (partList.isNullOrEmpty()) return

        partList.forEachIndexed { index, bookInfo ->
            Logger.i("initViewPager() called with: index = $index, bookInfo = ${bookInfo.bookName}")
        }

        val viewPager = viewBinding.viewPager2;
        // 是否可以滑动
        viewPager.isUserInputEnabled = true
        // 缓存个数
        viewPager.offscreenPageLimit = 1
        // 创建适配器
        pagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // The adapter captures partList and builds each page only when the pager asks for
                // that position, passing the position along with the book.
                return NovelFragment.newInstance(partList[position], position)
            }

            override fun getItemCount(): Int {
                return partList.size
            }
        }
        // 设置适配器
        viewPager.adapter = pagerAdapter
        // 监听滚动
        viewPager.apply {
            // 先解注册
            unregisterOnPageChangeCallback(pageListener)
            // 注册
            registerOnPageChangeCallback(pageListener)
        }
        // 重置 lastBookId
        Prefs._put<String>("user", "lastBookId", null)
        viewPager.currentItem = 0
        lastPosition = 0
    }
}
