/*
 * Shows one book as a pager page: its title, its author, a cover from assets, a looping arrow
 * animation and a tap target that opens ChapterActivity for that book. newInstance stores the book
 * and position in the fragment arguments. onCreate reads them back, so they are set before
 * onViewCreated calls bindViews. The animator started in onViewCreated is kept so onDestroyView
 * can cancel it.
 */
package com.velvania.app.home

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import com.seltavan.book.R
import com.velvania.app.bean.BookInfo
import com.velvania.comm.base.BaseFragment
import com.velvania.comm.util.AppContextHolder
import com.velvania.comm.util.ImageLoader
import com.velvania.comm.util.Logger
import com.velvania.comm.util.viewBindingFragment
import databinding.FragmentNovelBinding

// 小说主页
class NovelFragment : BaseFragment(R.layout.fragment_novel) {

    companion object {
        fun newInstance(info: BookInfo, position: Int): NovelFragment {
            val args = Bundle()
            // Arguments, unlike constructor values, are kept by the framework when the fragment is
            // recreated.
            args.putParcelable("obj", info)
            args.putInt("int", position)
            val fragment = NovelFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewBinding: FragmentNovelBinding by viewBindingFragment(FragmentNovelBinding::bind)

    // 参数
    private var position: Int = 0

    // 每一项展示的内容
    lateinit var bookInfo: BookInfo

    private var animator: ObjectAnimator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        animator = startArrowAnimation(viewBinding.ivArrow)
    }

    private fun bindViews() {
        // 设置标题
        viewBinding.tvBookName.text = bookInfo.bookName.toString()
        viewBinding.tvAuthor.text = bookInfo.author.toString()
        // 设置封面
        val imgUrl: String =
            "file:///android_asset/book/${bookInfo.bookId}/${bookInfo.coverPath}"
        Logger.i("initView() called imgUrl = $imgUrl")
        ImageLoader.load(AppContextHolder.getInstance(), imgUrl, viewBinding.ivCover)

        // 打开章节列表
        viewBinding.llChapters.setOnClickListener {
            ChapterActivity.start(AppContextHolder.getInstance(), bookInfo)
        }
    }

    private fun startArrowAnimation(view: View): ObjectAnimator? {
        // 箭头上下移动的动画
        try {
            // Moves the view down 10 pixels and back over 2000 ms, repeating until cancelled.
            val translationY: ObjectAnimator =
                ObjectAnimator.ofFloat(view, "translationY", 0f, 10f, 0f)
            translationY.repeatCount = ObjectAnimator.INFINITE
            translationY.duration = 2000 // 动画时长
            translationY.start()
            return translationY
        } catch (e: Exception) {
            Logger.e("translationY() called with: e = $e")
            // On failure null is returned, and the safe call in onDestroyView then does nothing.
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取传值
        bookInfo = arguments?.getParcelable("obj") ?: BookInfo()
        position = arguments?.getInt("int") ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animation repeats without end, so it is stopped here; otherwise it would keep
        // running after the view is gone.
        animator?.cancel()
    }

}
