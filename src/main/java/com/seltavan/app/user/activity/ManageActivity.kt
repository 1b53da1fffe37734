/*
 * Shows the shelf items in a RecyclerView, as a 3-column grid or a vertical list depending on the
 * stored "showVertical" flag, and lets the user tap items to select them. Each tap updates both
 * mSelects and the adapter's own selection, then updateSelection enables or disables the move,
 * ungroup, delete and pin buttons based on what is selected. Button clicks go through onClick and
 * hand the selected RackInfo items or their rackIds to the presenter. The presenter reports back
 * through showRackList, onGroupsLoaded and refreshData/resetSelection, and the last of these
 * clears every selection and reloads.
 */
package com.seltavan.app.user.activity

import app.adapter.ManageAdapter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.base.BaseMvpActivity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.app.user.dialog.AddGroupDialog
import com.seltavan.app.user.dialog.GroupsDialog
import com.seltavan.book.R
import app.ui.binding.ActivityManageBinding
import app.presenter.ManagePresenter
import app.view.ManageView

/**
 * 书架管理页面：支持全选、新建分组、移入/移出分组、删除与置顶。
 */
class ManageActivity : BaseMvpActivity<ManagePresenter>(), ManageView, View.OnClickListener {
    /**
     * Assigned in createContentView; every view access below relies on that having run first.
     */
    lateinit var mBinding: ActivityManageBinding
    /**
     * Created in initViews and read with !! everywhere else, so any use before initViews throws.
     */
    private var adapter: ManageAdapter? = null
    /**
     * Tracks whether tvAll currently reads "取消全选". Only updateSelection, the tvAll branch of
     * onClick and resetSelection change it.
     */
    private var isAllSelected = false
    
    // 保存选中的项目
    private var mSelects = ArrayList<RackInfo>()
    
    // 保存分组列表
    private var groups = ArrayList<RackInfo>()

    /**
     * Passes this activity as the ManageView, so the presenter's results arrive in the overridden
     * callbacks below.
     */
    override fun createPresenter(): ManagePresenter? {
        return ManagePresenter(this)
    }

    /**
     * Sets mBinding before returning its root, so the lateinit is ready for initViews and
     * initListeners.
     */
    override fun createContentView(): View {
        mBinding = ActivityManageBinding.inflate(layoutInflater)
        return mBinding.root
    }

    /**
     * The loaded data comes back through showRackList and onGroupsLoaded, not as a return value.
     */
    override fun initData() {
        super.initData()
        // 触发数据加载
        presenter.loadRacks()
    }

    /**
     * Every button shares this activity as its listener, and onClick tells them apart by view id.
     */
    override fun initListeners() {
        super.initListeners()
        mBinding.tvAll.setOnClickListener(this)
        mBinding.tvCancel.setOnClickListener(this)
        mBinding.tvAdd.setOnClickListener(this)
        mBinding.tvIn.setOnClickListener(this)
        mBinding.tvOut.setOnClickListener(this)
        mBinding.tvDelete.setOnClickListener(this)
        mBinding.llTop.setOnClickListener(this)

        // adapter is only assigned in initViews, so this must run after initViews or the !! throws.
        adapter!!.setOnItemClickListener { _, _, position ->
            val item = adapter!!.getItem(position)
            
            // Membership uses RackInfo equality, so tapping the same item twice adds it and then
            // removes it.
            if (mSelects.contains(item)) {
                mSelects.remove(item)
            } else {
                mSelects.add(item)
            }
            
            // 更新选择状态和UI
            updateSelection(position)
        }
    }

    override fun initViews() {
        super.initViews()

        // 读取显示设置并创建适配器
        val showVertical = SPUtils.getInstance().getBoolean("showVertical", false)
        // Read here only to be passed to the adapter; this class uses it nowhere else.
        val sortUpdate = SPUtils.getInstance().getBoolean("sortUpdate", false)
        adapter = ManageAdapter(showVertical, sortUpdate, true)
        mBinding.rvContent.adapter = adapter
        // Uses the same flag as the adapter, so the item layout and the layout manager agree.
        setupLayoutManager(showVertical)
        // 初始化状态
        mBinding.tvIn.isEnabled = false  // 移动选中内容按钮
        mBinding.tvOut.isEnabled = false  // 移到默认分组按钮
        mBinding.tvDelete.isEnabled = false  // 删除选中内容按钮
        mBinding.tvTop.isEnabled = false  // 置顶按钮
        // Nothing is selected yet, so the pin control starts in its unpinned look: greyed by
        // color_aaa and not clickable.
        mBinding.tvTop.text = "置顶"
        mBinding.ivTop.isSelected = false
        mBinding.ivTop.setColorFilter(ContextCompat.getColor(this, R.color.color_aaa))
        mBinding.llTop.isEnabled = false
    }

    // 切换某项的选中态并刷新按钮状态
    private fun updateSelection(position: Int) {
        // The caller has already added or removed the item in mSelects, so this keeps the
        // adapter's selection in step with that change.
        adapter!!.toggleSelection(position)
        // The tvAll label is rewritten only when this result differs from isAllSelected, so
        // repeated taps leave it alone.
        val selectAll = adapter!!.isAllSelected()
        if (selectAll) {
            if (!isAllSelected) {
                isAllSelected = true
                mBinding.tvAll.text = "取消全选"
            }
        } else {
            if (isAllSelected) {
                isAllSelected = false
                mBinding.tvAll.text = "全选"
            }
        }
        // Moving is disabled as soon as any selected item is a group, even if the adapter allows
        // selection.
        mBinding.tvIn.isEnabled = adapter!!.canSelect() && !hasGroupSelected()
        // 移到默认分组按钮：只有选中单个且非空的分组时才能使用
        mBinding.tvOut.isEnabled = (mSelects.size == 1 && mSelects[0].isGroup && 
                              (mSelects[0].childList != null && mSelects[0].childList!!.isNotEmpty()))
        mBinding.tvDelete.isEnabled = mSelects.size > 0  // 删除选中内容按钮：只要有选中内容就可以使用
        // 置顶按钮状态
        if (isSameTopState()) {
            // isSameTopState returns false for an empty list, so mSelects[0] exists here, and its
            // isRankTop holds for every selected item.
            val isTopState = mSelects[0].isRankTop
            mBinding.tvTop.isEnabled = true
            mBinding.ivTop.clearColorFilter()
            // For example, two selected items that are both pinned show "取消置顶" with the icon
            // selected, and two unpinned items show "置顶".
            if (isTopState) {
                mBinding.tvTop.text = "取消置顶"
                mBinding.ivTop.isSelected = true
            } else {
                mBinding.tvTop.text = "置顶"
                mBinding.ivTop.isSelected = false
            }
            mBinding.llTop.isEnabled = true
        } else {
            // Reached with no selection or with pinned and unpinned items mixed, such as [true,
            // false]; the control is greyed and disabled.
            mBinding.tvTop.isEnabled = false
            mBinding.tvTop.text = "置顶"
            mBinding.ivTop.isSelected = false
            mBinding.ivTop.setColorFilter(ContextCompat.getColor(this, R.color.color_aaa))
            mBinding.llTop.isEnabled = false
        }
    }

    // 检查是否有分组被选中
    private fun hasGroupSelected(): Boolean {
        // Returns on the first group it finds; with nothing selected it is false, which lets tvIn
        // depend only on canSelect.
        if (mSelects.size == 0) return false
        for (i in 0 until mSelects.size) {
            if (mSelects[i].isGroup) {
                return true
            }
        }
        return false
    }

    // 检查选中的项目是否都是同一种置顶状态
    private fun isSameTopState(): Boolean {
        // An empty selection counts as not uniform, which keeps the pin control disabled; a single
        // item is uniform by definition.
        if (mSelects.size == 0) return false
        if (mSelects.size == 1) return true
        
        // For example, states [true, true, false] make the loop stop at index 2 and return false.
        val firstTopState = mSelects[0].isRankTop
        for (i in 1 until mSelects.size) {
            if (mSelects[i].isRankTop != firstTopState) {
                return false
            }
        }
        return true
    }

    /**
     * false gives a 3-column grid and true gives a vertical list. This is called from initViews
     * and again from showRackList.
     */
    private fun setupLayoutManager(showVertical: Boolean) {
        val recyclerView = mBinding.rvContent
        if (!showVertical) {
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        } else {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * This screen shows no loading indicator.
     */
    override fun onLoadStart() {}

    // 重置选择状态
    override fun resetSelection() {
        // 清空选择
        adapter!!.clearSelection()
        // Clears mSelects and the adapter together so they stay in step, then reloads; the fresh
        // list arrives in showRackList.
        mSelects.clear()
        
        // 重新加载数据
        presenter.loadRacks()
        
        // 重置按钮状态
        mBinding.tvIn.isEnabled = false  // 移动选中内容按钮
        mBinding.tvOut.isEnabled = false  // 移到默认分组按钮
        mBinding.tvDelete.isEnabled = false  // 删除选中内容按钮
        mBinding.tvTop.isEnabled = false  // 置顶按钮
        mBinding.tvTop.text = "置顶"
        mBinding.ivTop.isSelected = false
        mBinding.ivTop.setColorFilter(ContextCompat.getColor(this, R.color.color_aaa))
        mBinding.llTop.isEnabled = false
        
        // 重置全选状态
        mBinding.tvAll.text = "全选"
        // Reset together with the label so the next tvAll click selects everything.
        isAllSelected = false
    }

    // 显示消息
    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    // 分组加载完成
    override fun onGroupsLoaded(groups: ArrayList<RackInfo>) {
        // Copies the items into this activity's own list; that same list object is later handed to
        // GroupsDialog.
        this@ManageActivity.groups.clear()
        this@ManageActivity.groups.addAll(groups)
    }

    // 显示仓库列表
    override fun showRackList(racks: ArrayList<RackInfo>) {
        // The list is set before the layout manager is checked, so an empty result gets the empty
        // view in linear layout.
        adapter!!.setList(racks)
        if (racks.isEmpty()) {
            // An empty result switches to a linear layout before the empty view is set. A later
            // non-empty load brings back the saved grid.
            setupLayoutManager(true)
            adapter!!.setEmptyView(R.layout.layout_empty)
        } else if (mBinding.rvContent.layoutManager !is GridLayoutManager && !SPUtils.getInstance().getBoolean("showVertical", false)) {
            // Restores the grid only if the stored preference is grid and the current manager is
            // not a grid already, so repeated loads keep the existing manager.
            setupLayoutManager(false)
        }
    }

    // 刷新数据
    override fun refreshData() {
        // resetSelection both clears selections and reloads, so no separate reload call is needed.
        resetSelection()
    }

    override fun onEmpty() {}

    /**
     * A null view matches no id and falls through to the empty else branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> {
                // 返回上一页
                finish()
            }
            R.id.tvAdd -> {
                // 新建分组
                XPopup.Builder(this)
                    .isViewMode(true)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(true)
                    .asCustom(AddGroupDialog(this, null, object : AddGroupDialog.AddGroupListener {
                        // Only the new name is passed on; the presenter's result comes back
                        // through its view callbacks.
                        override fun onGroupAdded(name: String) {
                            presenter.addGroup(name)
                        }

                        override fun onGroupRenamed(name: String, rackId: Int) {
                            // 重命名功能在当前页面不需要实现
                        }
                    })).show()
            }
            R.id.tvAll -> {
                // Returns before isAllSelected flips, so on an empty list the label and state stay
                // unchanged.
                if (adapter!!.data.isEmpty()) {
                    return
                }

                isAllSelected = !isAllSelected
                if (isAllSelected) {
                    // 全选所有项目
                    mSelects.clear()
                    
                    // Every adapter item becomes selected at once, including groups.
                    mSelects.addAll(adapter!!.data)
                    mBinding.tvAll.text = "取消全选"
                    // The adapter selection is cleared and then refilled index by index in the
                    // loop through selectedPositions().
                    adapter!!.clearSelection()
                    // Both start enabled and the loop can only disable them. For example, a shelf
                    // holding one group with three children ends with tvIn off and tvOut on, while
                    // any non-group item turns tvOut off.
                    mBinding.tvIn.isEnabled = true
                    mBinding.tvOut.isEnabled = true
                    mBinding.tvDelete.isEnabled = false                    
                    for (i in 0 until adapter!!.data.size) {
                        val item = adapter!!.getItem(i)
                        
                        // 移动选中内容按钮：如果有分组则禁用
                        if (item.isGroup) {
                            mBinding.tvIn.isEnabled = false
                            // 移到默认分组按钮：多选或分组内无内容时禁用
                            if (mSelects.size > 1 || 
                                !(mSelects[0].childList != null && mSelects[0].childList!!.isNotEmpty())) {
                                mBinding.tvOut.isEnabled = false
                            }
                        } else {
                            // 移到默认分组按钮：选中非分组项时禁用
                            mBinding.tvOut.isEnabled = false
                        }
                        // Writes straight into the adapter's selected positions, so no per-item
                        // change is signalled; notifyDataSetChanged below redraws everything.
                        adapter!!.selectedPositions().add(i)
                    }
                } else {
                    // 取消全选
                        mBinding.tvAll.text = "全选"
                    // Clears every selection at once, without going through updateSelection.
                    adapter!!.clearSelection()
                    mSelects.clear()
                    mBinding.tvIn.isEnabled = false
                    mBinding.tvOut.isEnabled = false
                    mBinding.tvDelete.isEnabled = false
                }
                // Needed because the selections above were changed in bulk, without per-position
                // notifications.
                adapter!!.notifyDataSetChanged()
                // 置顶按钮状态管理

                mBinding.tvDelete.isEnabled = mSelects.size > 0  // 删除选中内容按钮：只要有选中内容就可以使用

                // Repeats the pin-control rules of updateSelection for the whole selection built
                // above.
                if (isSameTopState()) {
                    val isTopState = mSelects[0].isRankTop
                    mBinding.tvTop.isEnabled = true
                    mBinding.ivTop.clearColorFilter()
                    if (isTopState) {
                        mBinding.tvTop.text = "取消置顶"
                        mBinding.ivTop.isSelected = true
                    } else {
                        mBinding.tvTop.text = "置顶"
                        mBinding.ivTop.isSelected = false
                    }
                    mBinding.llTop.isEnabled = true
                } else {
                    mBinding.tvTop.isEnabled = false
                    mBinding.tvTop.text = "置顶"
                    mBinding.ivTop.isSelected = false
                    mBinding.ivTop.setColorFilter(ContextCompat.getColor(this, R.color.color_aaa))
                    mBinding.llTop.isEnabled = false
                }
            }
            // Passes the groups list last filled by onGroupsLoaded.
            R.id.tvIn -> {
                // 移动选中内容
                XPopup.Builder(this)
                    .isViewMode(true)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(true)
                    .asCustom(GroupsDialog(this, groups, object : GroupsDialog.GroupsListener {
                        // Opens the new-group dialog by running the tvAdd branch of onClick.
                        override fun onDefaultGroup() {
                            // This runs the same onClick path as tapping mBinding.tvAdd directly, so
                            // the dialog choice obeys that button's rules.
                            mBinding.tvAdd.performClick()
                        }

                        override fun onGroupSelected(groupId: String) {
                            // 有选中项时才移动
                            if (mSelects.isNotEmpty()) {
                                // 获取选中的项目ID
                                val rackIds = ArrayList<Int>()
                                for (i in 0 until mSelects.size) {
                                    rackIds.add(mSelects[i].rackId)
                                }
                                // Sends the rackId of each selected item, in selection order, with
                                // the chosen group's id.
                                presenter.moveToGroup(groupId, rackIds)
                            }
                        }
                    })).show()
            }
            // Checks the same condition that enables tvOut in updateSelection again, at click
            // time.
            R.id.tvOut -> {
                // 移到默认分组
                if (mSelects.size == 1 && mSelects[0].isGroup && 
                    (mSelects[0].childList != null && mSelects[0].childList!!.isNotEmpty())) {
                    
                    // Collects the group's child ids, not the group's own id. For example, group 7
                    // with children 3 and 5 gives ungroup("7", [3, 5]).
                    val rackIds = ArrayList<Int>()
                    for (i in 0 until mSelects[0].childList!!.size) {
                        rackIds.add(mSelects[0].childList!![i].rackId)
                    }
                    presenter.ungroup(mSelects[0].rackId.toString(), rackIds)
                }
            }
            // Sends the whole selection list; the screen resets only when the presenter calls
            // back.
            R.id.tvDelete -> {
                // 删除选中内容
                presenter.delete(mSelects)
            }
            R.id.llTop -> {
                // 置顶/取消置顶
                if (mSelects.isNotEmpty() && isSameTopState()) {
                    // All selected items share one pin state, so the first item decides: pinned
                    // items are unpinned, otherwise all are pinned.
                    val isCurrentlyTop = mSelects[0].isRankTop
                    if (isCurrentlyTop) {
                        // 取消置顶
                        presenter.cancelTop(mSelects)
                    } else {
                        // 设置置顶
                        presenter.setTop(mSelects)
                    }
                }
            }
            else -> {}
        }
    }
}
