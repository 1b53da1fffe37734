/*
 * Runs the app's four-tab home screen, where a RecyclerView row of TabInfo items and a ViewPager2
 * of fragments stay in step. Each fragment is picked by its tab's type, and a page change marks
 * the matching tab as selected. At startup it asks the presenter for the default pay channel and
 * an update check. showUpdate then either shows an update popup or goes on to load the promoted
 * book, which showSpread opens in BookActivity. The tabs list feeds both adapters, so setTabs has
 * to fill it before setupViewPager builds the pager.
 */
package com.seltavan.app.home.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.library.adapter.MainTabAdapter
import app.mvp.base.BaseMvpActivity
import app.view.SpreadView
import app.ui.binding.MainBinding
import com.lxj.xpopup.XPopup
import app.presenter2.SpreadPresenter
import startup.AppInitializer
import app.update.AppUpdater
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.seltavan.app.bean.info.SpreadInfo
import com.seltavan.app.bean.info.TabInfo
import com.seltavan.app.bean.info.UpdateInfo
import com.seltavan.app.home.dialog.UpdateDialog
import com.seltavan.app.home.fragment.ClassifyFragment
import com.seltavan.app.home.fragment.LibraryFragment
import com.seltavan.app.read.activity.BookActivity
import com.seltavan.app.user.fragment.MineFragment
import com.seltavan.app.user.fragment.ShellFragment
import com.seltavan.comm.MainApplication
import com.seltavan.comm.util.Logger
import com.seltavan.comm.util.MainThreadHandler
import com.seltavan.comm.util.SharedPreferencesUtils
import com.seltavan.comm.util.IntentUtils
import com.seltavan.comm.util.AppContextHolder

class MainActivity : BaseMvpActivity<SpreadPresenter>(), SpreadView {

    /**
     * Both adapters read this list by position, so its order decides which fragment belongs to
     * each tab.
     */
    private val tabs: MutableList<TabInfo> = ArrayList()
    /**
     * Holds the page last reported by pageChangeListener and is 0 before any page change; setTabs
     * uses it to mark the first selected tab.
     */
    private var selectedIndex = 0

    private lateinit var tabAdapter: MainTabAdapter
    private lateinit var binding: MainBinding
    private lateinit var viewPagerAdapter: FragmentStateAdapter

    override fun createContentView(): View {
        binding = MainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initListeners() {
        super.initListeners()

        // Startup initialization runs here, during listener setup, before the two presenter
        // requests below.
        AppInitializer.initialize(MainApplication.getInstance(), this)

        presenter.loadDefaultPayChannel()
        // The result comes back through showUpdate, which decides whether loadSpread runs next.
        presenter.checkUpdate()
    }

    override fun initData() {
        super.initData()
        val list: MutableList<TabInfo> = ArrayList()
        list.add(TabInfo("library", "书城"))
        list.add(TabInfo("shelf", "书架"))
        list.add(TabInfo("repo", "分类"))
        list.add(TabInfo("mine", "我的"))
        // This must come before setupViewPager, because the pager adapter's getItemCount and
        // createFragment both index into tabs.
        setTabs(list)
        setupViewPager(binding.viewPager)
        // The listener returns the insets unchanged and only stores bar sizes: a notch of 80 and a
        // status bar of 60 store barHeight 60, while a notch of 0 leaves barHeight at 60.
        ViewCompat.setOnApplyWindowInsetsListener(binding.viewPager) { _, insets ->

            val notchHeight = ImmersionBar.getNotchHeight(this)
            val statusHeight = ImmersionBar.getStatusBarHeight(this)
            var barHeight = statusHeight
            if (notchHeight > 0 && statusHeight > 0) {
                barHeight = Math.min(notchHeight, statusHeight)
            }

            SPUtils.getInstance().put("barHeight", barHeight)
            SPUtils.getInstance().put("notchHeight", notchHeight)
            SPUtils.getInstance().put("statusHeight", statusHeight)

            insets
        }
    }

    override fun createPresenter(): SpreadPresenter {
        return SpreadPresenter(this)
    }

    /** Gives callbacks outside this class access to the presenter. */
    internal fun spreadPresenter(): SpreadPresenter = presenter

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        // Leaves only the tab at the new position selected; selecting page 2 clears tabs 0, 1 and
        // 3.
        override fun onPageSelected(position: Int) {
            Logger.debugTagged("MainActivity", "MainActivity onPageSelected() called with: position = $position")
            selectedIndex = position
            for (i in tabs.indices) {
                val tab = tabs[i]
                tab.isSelected = position == i
            }
            // The whole tab row is rebound, because any number of tabs may have changed state.
            tabAdapter.notifyDataSetChanged()
        }
    }

    override fun showUpdate(info: UpdateInfo?) {
        // Stays true unless an update popup is shown here; in that case the popup's dismiss
        // callback decides about loadSpread.
        var isLoadSpread = true
        if (info != null && !TextUtils.isEmpty(info.version)) {
            // Version name of this build
            val curVersionCode = AppUpdater.parseVersionCode(IntentUtils.getVersionName(AppContextHolder.getAppContext()))
            val netVersionCode = AppUpdater.parseVersionCode(info.version!!)
            // A parsed code of 0 on either side skips the prompt. For example, a current code of
            // 120 and a server code of 121 pass, but equal codes do not.
            if (curVersionCode != 0 && netVersionCode != 0 && netVersionCode > curVersionCode) {
                val time = SharedPreferencesUtils.getLong("setting", "update_time", 0L)
                // The prompt appears when the last prompt time is not in the same period as now,
                // as judged by promptFrequency, or whenever the update is forced. For a forced
                // update, back press and outside touch cannot dismiss it.
                if (!AppUpdater.isSameDateByType(System.currentTimeMillis(), time, info.promptFrequency!!) || info.forceUpdate()) {

                    XPopup.Builder(this).hasShadowBg(true)
                        .dismissOnBackPressed(!info.forceUpdate())
                        .dismissOnTouchOutside(!info.forceUpdate())
                        .enableDrag(true)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(UpdateDismissCallback(info, this))
                        .asCustom(UpdateDialog(this, info, InstallCallback()))
                        .show()

                    isLoadSpread = false
                    // The prompt time is saved only after the popup is shown, so the frequency
                    // check counts from the last prompt that was displayed.
                    SharedPreferencesUtils.putLong("setting", "update_time", System.currentTimeMillis())
                }
            }
        }

        if (isLoadSpread) {
            presenter.loadSpread()
        }
    }

    override fun showSpread(info: SpreadInfo?) {
        if (info != null && !TextUtils.isEmpty(info.bookId)) {
            // The promoted book opens in its detail screen.
            val intent = Intent(this, BookActivity::class.java)
            intent.putExtra("book_id", info.bookId)
            startActivity(intent)
        }
    }

    fun setCurrentTab(index: Int) {
        Logger.debugTagged("MainActivity", "setCurrentItem() called with: index = $index")

        // Any exception from the pager is logged and not rethrown. The tab highlight then follows
        // through pageChangeListener.
        try {
            binding.viewPager.setCurrentItem(index, false)
        } catch (e: Exception) {
            Logger.errorTagged("MainActivity", "setCurrentItem() called with: e = $e")
        }
    }

    private fun setTabs(list: List<TabInfo>) {
        Logger.debugTagged("MainActivity", "setTabView() called with: list = " + list.size)
        tabs.clear()
        tabs.addAll(list)
        for (i in tabs.indices) {
            val tab = tabs[i]
            tab.isSelected = selectedIndex == i
        }

        tabAdapter = MainTabAdapter(tabs)
        // The span count equals the number of tabs, so all tabs sit in one row of equal cells.
        binding.recyclerView.setLayoutManager(GridLayoutManager(this, tabs.size))
        binding.recyclerView.setAdapter(tabAdapter)
        tabAdapter.setOnItemClickListener { _, _, position ->
            Logger.debugTagged("MainActivity", "setTabView() position = " + position + ", viewPager: " + binding.viewPager.currentItem + ", curPosition: " + selectedIndex)
            // This also fires onPageSelected, which updates selectedIndex and the selection flags.
            binding.viewPager.setCurrentItem(position, false)
            val data = tabAdapter.getItem(position)
            if (data !is TabInfo) {
                return@setOnItemClickListener
            }

            // The adapter's selected position is set in a later main-thread message, and is
            // skipped if the activity is destroyed by then.
            MainThreadHandler.getMainHandler().post {
                if (isDestroyedFlag()) {
                    return@post
                }

                tabAdapter.setSelectedPosition(position)
            }
        }
    }

    private fun setupViewPager(viewPager: ViewPager2) {
        Logger.debugTagged("MainActivity", "MainActivity setViewPager() called viewPager: $viewPager")
        // Swiping is turned off, so only tab clicks, setCurrentTab and onNewIntent change the
        // page.
        viewPager.setUserInputEnabled(false)
        // A limit of 4 lets all four tab pages stay alive off screen.
        viewPager.setOffscreenPageLimit(4)
        viewPagerAdapter = object : FragmentStateAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                val info = tabs[position]
                val tabType = info.tabType
                // Any tab type not listed, including "mine", gets a MineFragment.
                return when (tabType) {
                    "library" -> LibraryFragment()
                    "shelf" -> ShellFragment()
                    "repo" -> ClassifyFragment()
                    else -> MineFragment()
                }
            }

            override fun getItemCount(): Int {
                return tabs.size
            }
        }
        viewPager.setAdapter(viewPagerAdapter)
        viewPager.setCurrentItem(0, true)
        viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.error("onNewIntent")
        // A missing "index" extra gives 0, which selects the first tab.
        val index = intent?.getIntExtra("index", 0)
        binding.viewPager.setCurrentItem(index!!, false)

        MainThreadHandler.getMainHandler().post {
            if (isDestroyedFlag()) {
                return@post
            }

            // As with a tab click, the selection is applied in a posted message after the page
            // switch.
            tabAdapter.setSelectedPosition(index)
        }
    }

    companion object
}
