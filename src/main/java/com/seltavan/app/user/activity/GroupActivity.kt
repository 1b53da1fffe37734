/*
 * Shows the books and sub-groups inside one group. initData reads the group id and name from the
 * intent, then asks the presenter for this group's racks and for the list of all groups; the
 * results come back through showRacks and showGroups. Items appear in a ManageAdapter list with
 * either a linear layout or a 3-column grid. Tapping an item opens a nested GroupActivity or
 * ReadingActivity, and the option icons open XPopup dialogs whose inner listener classes pass each
 * choice to the presenter. initListeners uses adapter with !!, so it depends on initViews having
 * created the adapter first.
 */
package com.seltavan.app.user.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.app.read.activity.BookActivity
import com.seltavan.app.read.activity.ReadingActivity
import com.seltavan.app.read.dialog.LoadingDialog
import com.seltavan.app.user.dialog.AddGroupDialog
import com.seltavan.app.user.dialog.DismissDialog
import com.seltavan.app.user.dialog.GroupOptionDialog
import com.seltavan.app.user.dialog.GroupsDialog
import com.seltavan.app.user.dialog.RackOptionDialog
import com.seltavan.book.R
import app.adapter.ManageAdapter
import app.presenter.GroupPresenter
import app.view.GroupView
import com.lxj.xpopup.XPopup
import app.mvp.base.BaseMvpActivity
import app.ui.binding.ActivityGroupBinding

class GroupActivity : BaseMvpActivity<GroupPresenter>(), GroupView {
    private lateinit var mBinding: ActivityGroupBinding
    private var adapter: ManageAdapter? = null
    /**
     * Holds the id of the group being viewed and is 0 when the intent has no "group_id"; both
     * loadRacks calls use it.
     */
    private var groupId: Int = 0
    /**
     * Stays null until the first chapter download starts. After that it holds only the most recent
     * LoadingDialog, and that is the one hideLoading closes.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * A reused list that holds one rack at a time. Each top or cancel-top handler clears it and
     * adds a single rack before passing it to the presenter.
     */
    private val selectedRacks = ArrayList<RackInfo>()
    /**
     * Represents the viewed group itself, so the same GroupOptionDialog and AddGroupDialog used
     * for listed groups can act on it. rackId holds the group id and bookName holds the group
     * name.
     */
    private var currentRack: RackInfo? = null
    /**
     * A cache of the presenter's group list. The same list object is handed to GroupsDialog, so
     * whatever showGroups last stored is what the move dialog shows.
     */
    private val groups = ArrayList<RackInfo>()

    override fun createContentView(): View {
        mBinding = ActivityGroupBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
        super.initData()

        // Falls back to 0 when the extra is missing. onItemClick writes both extras when it opens
        // a nested group.
        groupId = intent.getIntExtra("group_id", 0)
        val name = intent.getStringExtra("group_name")
        mBinding.titleBar.setTitle(name)
        // Built from the intent values alone, before any data loads. This lets the "more" menu
        // work at once.
        currentRack = RackInfo(0, false).apply {
            rackId = groupId
            bookName = name
        }

        // Sends two independent requests, one for this group's items and one for all groups used
        // by the move dialog.
        presenter.loadRacks(groupId)
        presenter.loadGroups()
    }

    override fun loadData() {
        // Sends the same two requests as initData, so a reload refreshes both the item list and
        // the groups cache.
        presenter.loadRacks(groupId)
        presenter.loadGroups()
    }

    override fun initListeners() {
        super.initListeners()
        //条目操作图标点击
        adapter!!.run {
            // Only child views whose ids are registered here trigger the child click listener.
            // Both option icon ids lead to onOptionClick.
            addChildClickViewIds(R.id.ivOption, R.id.ivOptionVertical)
            setOnItemChildClickListener { adapter, view, position ->
                onOptionClick(adapter, view, position)
            }
        }
        mBinding.ivMore.setOnClickListener {
            onGroupOptionsClick(it)
        }
    }

    override fun initViews() {
        super.initViews()

        //展示样式和排序
        val showVertical = SPUtils.getInstance().getBoolean("showVertical", false)
        val sortUpdate = SPUtils.getInstance().getBoolean("sortUpdate", false)
        //初始化列表
        adapter = ManageAdapter(showVertical, sortUpdate, false)
        mBinding.rvContent.adapter = adapter
        // When showVertical is true the list starts linear; otherwise it starts as a 3-column
        // grid.
        updateLayoutManager(showVertical)
        adapter!!.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)//阅读
        }
    }

    override fun createPresenter(): GroupPresenter = GroupPresenter(this)

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * 点击条目操作图标
     */
    private fun onOptionClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the item through the typed field rather than the wildcard lambda parameter, which
        // gives a RackInfo with no cast.
        val rackInfo = this.adapter!!.getItem(position)
        when (view.id) {
            R.id.ivOption, R.id.ivOptionVertical -> {
                // Group items get the group menu. Book items get the rack menu, which also carries
                // the row position so removeFromRack can drop that row.
                val optionDialog = if (rackInfo.isGroup) GroupOptionDialog(
                    this@GroupActivity,
                    rackInfo,
                    GroupOptionListener(this@GroupActivity, rackInfo)
                ) else RackOptionDialog(
                    this@GroupActivity,
                    rackInfo,
                    RackOptionListener(
                        this@GroupActivity,
                        rackInfo,
                        position
                    )
                )
                XPopup.Builder(this@GroupActivity)
                    .isViewMode(true)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(true)
                    .asCustom(optionDialog).show()
            }

            else -> {}
        }
    }

    /**
     * 点击更多图标，弹出当前分组操作
     */
    private fun onGroupOptionsClick(view: View) {
        // currentRack is set in initData, so the !! in this call only holds after initData has
        // run.
        XPopup.Builder(this)
            .isViewMode(true)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .isDestroyOnDismiss(true)
            .hasShadowBg(true)
            .asCustom(GroupOptionDialog(this, currentRack!!, CurrentGroupOptionListener(this)))
            .show()
    }

    /**
     * 条目点击打开阅读；分组条目打开分组页
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The lambda's adapter is wildcard-typed, so the item is type-checked here and any
        // non-RackInfo item is ignored.
        val item = adapter.data[position]
        if (item !is RackInfo) return
        if (item.isGroup) {
            // Opens another instance of this screen for the sub-group, using the extra keys that
            // initData reads. Back navigation then returns to this group.
            startActivity(Intent(this@GroupActivity, GroupActivity::class.java)
                .putExtra("group_id", item.rackId).putExtra("group_name", item.bookName))
            return
        }
        //阅读
        Intent(
            this@GroupActivity,
            ReadingActivity::class.java
        ).also {
            // bookId is sent as a String, while the chapter id is passed as it is stored on the
            // item.
            it.putExtra("book_id", item.bookId.toString())
            it.putExtra("book_name", item.bookName)
            it.putExtra("chapter_id", item.readChapterId)
            startActivity(it)
        }
    }

    //更改布局方式
    fun updateLayoutManager(isVertical: Boolean) {
        mBinding.rvContent.run {
            // For example, isVertical=false gives three items per row, and true gives one item per
            // row.
            val layoutManager = if (isVertical) {
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            } else {
                GridLayoutManager(context, 3)
            }
            this.layoutManager = layoutManager
        }
    }

    // #region 加载框相关
    override fun hideLoading() {
        // Dismisses the dialog 300 ms later, posted through the title bar's handler so it runs on
        // the main thread.
        mBinding.titleBar.postDelayed({
            dismissDownloadDialog()
        }, 300)
    }

    /**
     * 关闭加载框
     */
    private fun dismissDownloadDialog() {
        loadingDialog?.let {
            // Closes the dialog only if one exists and is currently showing, so calling this again
            // or before any download does nothing.
            if (it.isShow()) {
                it.dismiss()
            }
        }
    }
    // #endregion

    //关闭页面
    override fun closePage() {
        finish()
    }

    //当前分组操作弹窗
    private inner class CurrentGroupOptionListener(private val activity: GroupActivity) :
        GroupOptionDialog.GroupOptionListener {
        /**
         * Acts on the group being viewed rather than on a list item, by always using currentRack.
         */
        override fun onTopToggled(top: Boolean) {
            activity.selectedRacks.clear()
            activity.selectedRacks.add(activity.currentRack!!)
            if (top) {
                activity.presenter.setRankTop(activity.selectedRacks)
            } else {
                activity.presenter.cancelRankTop(activity.selectedRacks)
            }
        }

        /**
         * Renaming the current group goes through CurrentGroupNameListener, which also updates the
         * title.
         */
        override fun onRename() {
            XPopup.Builder(activity)
                .isViewMode(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .asCustom(
                    AddGroupDialog(
                        activity,
                        activity.currentRack!!,
                        CurrentGroupNameListener(activity)
                    )
                )
                .show()
        }

        /**
         * Asks for confirmation first. The group is deleted only when DismissDialog reports
         * onDismiss.
         */
        override fun onDisband() {
            XPopup.Builder(activity)
                .isViewMode(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .asCustom(DismissDialog(activity, CurrentGroupDismissListener(activity)))
                .show()
        }
    }

    //分组条目操作弹窗
    private inner class GroupOptionListener(
        private val activity: GroupActivity,
        private val rackInfo: RackInfo
    ) :
        GroupOptionDialog.GroupOptionListener {
        /**
         * Same flow as the current-group version, but it targets the group item that was tapped.
         */
        override fun onTopToggled(top: Boolean) {
            activity.selectedRacks.clear()
            activity.selectedRacks.add(rackInfo)
            if (top) {
                activity.presenter.setRankTop(activity.selectedRacks)
            } else {
                activity.presenter.cancelRankTop(activity.selectedRacks)
            }
        }

        override fun onRename() {
            XPopup.Builder(activity)
                .isViewMode(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .asCustom(AddGroupDialog(activity, rackInfo, GroupNameListener(activity)))
                .show()
        }

        override fun onDisband() {
            XPopup.Builder(activity)
                .isViewMode(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .asCustom(DismissDialog(activity, GroupDismissListener(activity, rackInfo)))
                .show()
        }
    }

    //移除分组
    private inner class GroupDismissListener internal constructor(
        private val activity: GroupActivity,
        private val groupInfo: RackInfo
    ) :
        DismissDialog.DismissListener {
        override fun onDismiss() {
            // Deletes by the listed group's rackId, not by this screen's groupId.
            activity.presenter.deleteGroup(groupInfo.rackId)
        }
    }

    //分组名弹窗
    private inner class GroupNameListener internal constructor(private val activity: GroupActivity) :
        AddGroupDialog.AddGroupListener {
        override fun onGroupRenamed(groupName: String, id: Int) {
            // Uses the id that the dialog reports, passed in the order the presenter expects: id
            // first, then name.
            activity.presenter.renameGroup(id, groupName)
        }

        override fun onGroupAdded(groupName: String) {
            activity.showAddGroupDialog()
        }
    }

    //书籍操作弹窗
    private inner class RackOptionListener(
        private val activity: GroupActivity,
        private val rackInfo: RackInfo,
        private val position: Int
    ) :
        RackOptionDialog.RackOptionListener {
        override fun downloadChapters(
            chaptersPay: List<String>,
            chaptersFree: List<String>,
            bookId: String
        ) {
            // When both lists are empty, the user gets a message and no loading dialog is shown.
            // For example, with 0 paid and 0 free chapters, nothing is sent.
            if (chaptersPay.isEmpty() && chaptersFree.isEmpty()) {
                activity.showMessage("已下载")
                return
            }
            // A new dialog replaces the field each time, so the delayed dismiss in hideLoading
            // always closes the latest one.
            activity.loadingDialog = LoadingDialog(activity, "章节下载中")
            //加载框
            XPopup.Builder(activity)
                .isViewMode(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .asCustom(activity.loadingDialog).show()

            // Paid and free chapters go out as separate requests, marked true and false. For
            // example, 3 paid and 0 free chapters produce exactly one call.
            if (chaptersPay.isNotEmpty()) {
                activity.presenter.downloadChapters(chaptersPay, bookId, true)
            }
            if (chaptersFree.isNotEmpty()) {
                activity.presenter.downloadChapters(chaptersFree, bookId, false)
            }
        }

        override fun showDetail(bookId: String) {
            Intent(activity, BookActivity::class.java).also {
                it.putExtra("book_id", bookId)
                activity.startActivity(it)
            }
        }

        override fun setAutoNextChapter(autoNext: Boolean, bookId: String) {
            activity.presenter.setAutoNextChapter(bookId, autoNext)
        }

        override fun setAutoLatestChapter(autoLatest: Boolean, bookId: String) {
            activity.presenter.setAutoLatestChapter(bookId, autoLatest)
        }

        override fun moveToGroup() {
            // Shows whatever groups are cached right now; if showGroups has not run yet, the list
            // is empty.
            XPopup.Builder(activity)
                .isViewMode(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .asCustom(GroupsDialog(activity, activity.groups, GroupsSelectListener(activity, rackInfo))).show()
        }

        override fun removeFromRack(bookId: String) {
            // Removes the row at the position captured when the menu opened, before asking the
            // presenter to remove the rack. If earlier rows were removed in the meantime, the
            // stored position may no longer match this item.
            activity.adapter!!.removeAt(position)
            //移除
            activity.presenter.removeRack(bookId)
        }

        /**
         * The rackInfo parameter hides the constructor field, so the rack supplied by the dialog
         * is the one sent.
         */
        override fun setRankTop(top: Boolean, rackInfo: RackInfo) {
            activity.selectedRacks.clear()
            activity.selectedRacks.add(rackInfo)
            if (top) {
                activity.presenter.setRankTop(activity.selectedRacks)
            } else {
                activity.presenter.cancelRankTop(activity.selectedRacks)
            }
        }
    }

    private inner class GroupsSelectListener(
        private val activity: GroupActivity,
        private val rackInfo: RackInfo
    ) : GroupsDialog.GroupsListener {
        override fun onDefaultGroup() {
            // Choosing the default-group option opens the create-group dialog instead of moving
            // the item.
            activity.showAddGroupDialog()
        }

        override fun onGroupSelected(groupId: String) {
            // Wraps the single rack id in a list because moveRacks takes a list; the target group
            // id stays a String.
            val racks = ArrayList<Int>()
            racks.add(rackInfo.rackId)
            activity.presenter.moveRacks(groupId,racks)
        }
    }

    private inner class CurrentGroupNameListener(private val activity: GroupActivity) :
        AddGroupDialog.AddGroupListener {
        override fun onGroupRenamed(groupName: String, id: Int) {
            // Besides sending the rename, it updates the title and currentRack at once, so menus
            // opened later show the new name.
            activity.presenter.renameGroup(id, groupName)
            mBinding.titleBar.setTitle(groupName)
            activity.currentRack!!.bookName = groupName
        }

        override fun onGroupAdded(groupName: String) {
            activity.showAddGroupDialog()
        }
    }

    private inner class CurrentGroupDismissListener internal constructor(private val activity: GroupActivity) :
        DismissDialog.DismissListener {
        override fun onDismiss() {
            // Deletes the group this screen shows, using the id copied into currentRack in
            // initData.
            activity.presenter.deleteGroup(activity.currentRack!!.rackId)
        }
    }

    /**
     * 创建添加分组弹窗
     */
    fun showAddGroupDialog() {
        // Passes no RackInfo, and only onGroupAdded does anything: it asks the presenter to create
        // a group with the entered name.
        XPopup.Builder(this)
            .isViewMode(true)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .isDestroyOnDismiss(true)
            .hasShadowBg(true)
            .asCustom(AddGroupDialog(this@GroupActivity,null,object : AddGroupDialog.AddGroupListener{
                override fun onGroupRenamed(groupName: String, id: Int) {

                }

                override fun onGroupAdded(groupName: String) {
                    presenter.createGroup(groupName)
                }
            }))
            .show()
    }

    override fun showGroups(groups: ArrayList<RackInfo>) {
        // Updates the cached list in place instead of replacing it, keeping the same object that
        // GroupsDialog receives.
        this.groups.clear()
        this.groups.addAll(groups)
    }

    override fun showRackList(racks: MutableList<RackInfo>) {

    }

    override fun showRacks(data: ArrayList<RackInfo>) {
        // The new list replaces the adapter's items before the layout is adjusted.
        adapter!!.setList(data)
        // An empty list always switches to the linear layout, regardless of the saved showVertical
        // preference; a later non-empty list brings back the saved grid.
        if (data.isEmpty()) {
            updateLayoutManager(true)
            // The empty layout is set only in this branch, on the linear layout chosen just above.
            adapter!!.setEmptyView(R.layout.layout_empty)
        } else if (mBinding.rvContent.layoutManager !is GridLayoutManager && !SPUtils.getInstance().getBoolean("showVertical", false)) {
            updateLayoutManager(false)
        }
    }
}
