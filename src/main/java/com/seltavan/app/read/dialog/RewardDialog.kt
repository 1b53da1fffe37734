/*
 * Shows a bottom popup where the reader either spends coins on a gift for a book or casts monthly
 * or recommendation votes for it, with the current tab held in tabIndex (0 coins, 1 monthly, 2
 * recommendation). initView builds two grids, requests the gift list and the account, and wires
 * the clicks. Tab switches, item clicks and the count picker change selectedCount and then call
 * updateBalanceView, which compares the current tab's balance with the chosen amount to pick the
 * confirm button's background. onConfirmClick repeats that check before submitReward sends the
 * tab's request; a success resets the count and reloads the account. Each request's Disposable is
 * kept so onDestroy can dispose it.
 */
package com.seltavan.app.read.dialog

import adapter.RewardAdapter
import adapter.VoteAdapter
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.seltavan.app.bean.info.AccountInfo
import com.seltavan.app.bean.info.RewardInfo
import com.seltavan.app.bean.request.ConsumeRequest
import com.seltavan.app.bean.request.VoteRequest
import com.seltavan.app.bean.result.AccountResult
import com.seltavan.app.bean.result.CodeResult
import com.seltavan.app.home.activity.web.WebActivity
import com.seltavan.app.user.activity.PayActivity
import com.seltavan.book.R
import com.seltavan.comm.base.BaseBottomPopup
import com.seltavan.comm.bean.ListResult
import com.seltavan.comm.httpclient.HttpClient
import databinding.DialogRewardBinding
import io.reactivex.rxjava3.disposables.Disposable
import service.BookService
import service.SubscribeService
import v6.f_2
import x9.g_2
import z6.h_2
import kotlin.math.max

/**
 * tabIndex is only the starting tab; selectTab overwrites it on every switch. listener may be
 * null, and each callback on it is then skipped.
 */
class RewardDialog(context: Context, var bookId: String, var tabIndex: Int, var listener: RewardListener?) : BaseBottomPopup(context) {
    private lateinit var mBinding: DialogRewardBinding
    private lateinit var mRewardAdapter : RewardAdapter
    private lateinit var mVoteAdapter : VoteAdapter
    /**
     * Number of gifts or votes to send. The coin cost is price * selectedCount, so a gift priced
     * 100 with a count of 3 needs a balance of 300. It is set back to 1 on every tab switch, after
     * each success and after each account load.
     */
    private var selectedCount = 1

    /**
     * Stays null until loadAccount succeeds; until then updateBalanceView, onVoteItemClick and
     * onConfirmClick do nothing.
     */
    private var mAccountInfo: AccountInfo? = null
    private var selectedReward: RewardInfo? = null
    var mRewards = ArrayList<RewardInfo>()

    /**
     * Vote options shared by both vote tabs. Their order matters: onVoteItemClick treats positions
     * 4 and 5 apart, and onCustomNumClick maps the counts 1, 3, 5 and 10 back to positions 0 to 3.
     */
    var mMonths = ArrayList<RewardInfo>()

    /**
     * One handle per kind of request, disposed together in onDestroy.
     */
    private var rewardListDisposable: Disposable?=null
    private var accountDisposable: Disposable?=null
    private var consumeDisposable: Disposable?=null
    private var monthVoteDisposable: Disposable?=null
    private  var dayVoteDisposable: Disposable?=null

    override fun initView() {
        super.initView()
        mMonths.add(RewardInfo(true,1))
        mMonths.add(RewardInfo(true,3))
        mMonths.add(RewardInfo(true,5))
        mMonths.add(RewardInfo(true,10))
        // positions 4 and 5: use all remaining votes / enter a custom count
        mMonths.add(RewardInfo(true,-1))
        mMonths.add(RewardInfo(true,-2))

        mRewardAdapter = RewardAdapter()
        mBinding.rvReward.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvReward.adapter = mRewardAdapter

        mVoteAdapter = VoteAdapter()
        mBinding.rvVote.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvVote.adapter = mVoteAdapter
        mVoteAdapter.l0(mMonths)

        mRewardAdapter.q0 {
                adapter, view, position -> onRewardItemClick(adapter,view,position)
        }
        mVoteAdapter.q0 {
                adapter, view, position -> onVoteItemClick(adapter,view,position)
        }

        val client = HttpClient.getInstance()
        val bookService = HttpClient.getInstance().createService(BookService::class.java)
        //加载打赏列表
        rewardListDisposable = client.fetch{ bookService.getRewardList(it)}.B(object : g_2<ListResult<RewardInfo>> {
            override fun accept(it: ListResult<RewardInfo>) {
                // Only rewards flagged isNormal are listed. The first one, if any, becomes the
                // default selection, so the coin tab has a price to check against.
                mRewards.clear()
                // The list is read with !!, so a response without a list throws here rather than
                // giving an empty grid.
                for (i in it.list!!.indices) {
                    if (it.list!![i].isNormal) {
                        mRewards.add(it.list!![i])
                    }
                }
                mRewardAdapter.l0(mRewards)
                selectedReward = mRewards.firstOrNull()
                updateBalanceView()
            }

        }, g_2<Throwable> {
        })

        // This runs before loadAccount has returned, so mAccountInfo is still null and the vote
        // grid starts with nothing selected; resetVoteSelection picks the first option once the
        // account arrives.
        selectTab(tabIndex)

        loadAccount()

        mBinding.tabCoin.setOnClickListener { onCoinTabClick(it) }
        mBinding.tabMonth.setOnClickListener { onMonthTabClick(it) }
        mBinding.tabRecommend.setOnClickListener { onDayTabClick(it) }

        mBinding.tvDetail.setOnClickListener { onDetailClick(it) }
        mBinding.tvReward.setOnClickListener { onConfirmClick(it) }
        mBinding.tvCount.setOnClickListener { onCustomNumClick(it) }

    }

    override fun onShow() {
        super.onShow()
    }

    override fun buildContentView(): View {
        mBinding = DialogRewardBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    /**
     * Stores whatever the adapter's L returns for the clicked position as the gift to send, then
     * refreshes the button, since affordability depends on the gift's price.
     */
    private fun onRewardItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedReward = mRewardAdapter.L(position)
        mRewardAdapter.selectPosition(position)
        updateBalanceView()

    }

    /**
     * The balance checked is monthCount on tab 1 and dayCount otherwise. Position 4 takes the
     * whole balance, so 7 monthly votes left gives a count of 7. Position 5 opens RewardNumDialog,
     * whose count is raised to at least 1 (0 becomes 1) and submitted at once without going
     * through onConfirmClick. Any other position is selected only if the balance covers it: with 4
     * votes left, 1 and 3 can be picked but 5 cannot. With no account loaded, the click does
     * nothing.
     */
    private fun onVoteItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val vote = mVoteAdapter.L(position)
        var balance = 0
        mAccountInfo?.let { info ->
            balance = if(tabIndex == 1) {
                info.monthCount
            } else {
                info.dayCount
            }
            when(position){
                4 -> {
                    if(balance > 0) {
                        mVoteAdapter.select(position)
                        selectedCount = balance
                    }
                }
                5 -> {
                    if(balance > 0) {
                        this.q()
                        f_2.a_2(context)
                            .g(true)
                            .d(true)
                            .c(true)
                            .e(true)
                            .f(true)
                            .a(RewardNumDialog(context, object : RewardNumDialog.RewardNumListener {
                                override fun onReward(count: Int) {
                                    selectedCount = max(1, count)
                                    submitReward()
                                }

                            }))
                            .K();
                    }
                }
                else -> {
                    // vote.voteCount is read with !!, which holds for the fixed options 1, 3, 5
                    // and 10 built in initView.
                    if (balance >= vote.voteCount!!) {
                        selectedCount = vote.voteCount!!
                        mVoteAdapter.select(position)
                    }
                }
            }
            updateBalanceView()
        }
    }

    /**
     * Clicking the tab that is already shown does nothing, so the count and the selection are not
     * reset.
     */
    private fun onCoinTabClick(view: View) {
        if (tabIndex != 0) {
            selectTab(0)
        }
    }

    private fun onMonthTabClick(view: View) {
        if (tabIndex != 1) {
            selectTab(1)
        }
    }

    private fun onDayTabClick(view: View) {
        if (tabIndex != 2) {
            selectTab(2)
        }
    }

    /**
     * The vote tabs open an explanation page in WebActivity, one page per tab. The coin tab opens
     * PayActivity with the same extras that onConfirmClick uses when the balance is short.
     */
    private fun onDetailClick(view: View) {
        with(context) {
            if(tabIndex == 1) {
                val intent = Intent()
                intent.setClass(this, WebActivity::class.java)
                intent.putExtra("url", "https://api.reader.example/app-fiction/explain/ticket")
                this.startActivity(intent)
            } else if(tabIndex == 2) {
                val intent = Intent()
                intent.setClass(this, WebActivity::class.java)
                intent.putExtra("url", "https://api.reader.example/app-fiction/explain/recommend")
                this.startActivity(intent)
            } else {
                val intent = Intent()
                intent.setClass(this, PayActivity::class.java)
                intent.putExtra("view_type", "4")
                intent.putExtra("book_id", bookId)
                this.startActivity(intent)
            }
        }
    }

    /**
     * Does nothing until the account is loaded. The vote tabs simply return when the balance is
     * below the count. On the coin tab, a missing gift or a short balance opens PayActivity: with
     * 250 coins, a price of 100 and a count of 3, 300 > 250, so the top-up screen opens.
     */
    private fun onConfirmClick(view: View) {
        mAccountInfo?.let {
            if (tabIndex == 1) {
                if(it.monthCount < selectedCount) {
                    return
                }
            } else if(tabIndex == 2) {
                if(it.dayCount < selectedCount) {
                    return
                }
            } else {
                if(selectedReward == null || it.currencyBalance < selectedReward!!.price * selectedCount) {
                    val intent = Intent()
                    intent.setClass(context, PayActivity::class.java)
                    intent.putExtra("view_type", "4")
                    intent.putExtra("book_id", bookId)
                    context.startActivity(intent)
                    return
                }
            }

            submitReward()
        }
    }

    private fun onCustomNumClick(view: View) {
        // Marks the count label as selected while the picker is open; the f override below clears
        // that mark again.
        mBinding.tvCount.isSelected = true
        f_2.a_2(context)
            .g(true)
            .d(true)
            .c(true)
            .e(true)
            .f(false)
            .l(object : h_2() {
                override fun f(view: BasePopupView?) {
                    super.f(view)
                    mBinding.tvCount.isSelected = false
                }
            })
            .a(RewardOptionDialog(context, object  : RewardOptionDialog.OptionListener{
                // The value passed in is used directly as the count. On the vote tabs, the counts
                // 1, 3, 5 and 10 highlight the matching option at positions 0 to 3, and any other
                // count clears the selection. On the coin tab the vote grid is left as it is.
                override fun onSelect(position: Int) {
                    selectedCount = position
                    mBinding.tvCount.setText("${selectedCount}个")
                    updateBalanceView()
                    if(tabIndex == 1 || tabIndex == 2) {
                        when(position) {
                            1 -> {
                                mVoteAdapter.select(0)
                            }
                            3 -> {
                                mVoteAdapter.select(1)
                            }
                            5 -> {
                                mVoteAdapter.select(2)
                            }
                            10 -> {
                                mVoteAdapter.select(3)
                            }
                            else -> {
                                mVoteAdapter.select(-1)
                            }
                        }
                    }
                }

                // Opens RewardNumDialog in the same way as vote position 5. The entered count is
                // raised to at least 1 and sent straight away for whichever tab is current, coins
                // included.
                override fun onCancel() {
                    q()
                    f_2.a_2(context)
                        .g(true)
                        .d(true)
                        .c(true)
                        .e(true)
                        .f(true)
                        .a(RewardNumDialog(context, object : RewardNumDialog.RewardNumListener {
                            override fun onReward(count: Int) {
                                selectedCount = max(1, count)
                                submitReward()
                            }

                        }))
                        .K();
                }

            }))
            .K();
    }

    /**
     * Sends the request for the current tab. On the coin tab, with no gift chosen, it returns
     * without sending anything. Tab 1 sends VoteRequest with "1" and tab 2 with "2"; the two are
     * otherwise built the same way.
     */
    private fun submitReward() {
        if(tabIndex == 0) {
            // Shadows the field, so the gift used in the request is the one selected at the moment
            // of sending.
            val selectedReward = this.selectedReward ?: return
            val client = HttpClient.getInstance()
            val consumeRequest = ConsumeRequest(
                "4",
                "2",
                bookId,
                selectedReward.giftId.toString(),
                selectedCount.toString()
            )
            val bookService = HttpClient.getInstance().createService(BookService::class.java)

            consumeDisposable = client.send(consumeRequest, {
                bookService.consumeReward(it)
            }).B(g_2<CodeResult> {
                // On success the count and its label go back to 1, the listener is told, and the
                // account is reloaded. The reload also refreshes the balance text and resets the
                // vote selection. On failure only the error message is shown, and the count is
                // kept.
                ToastUtils.t("打赏成功")
                selectedCount = 1
                mBinding.tvCount.setText("${selectedCount}个")
                listener?.onRewardSuccess()
                loadAccount()
            }, g_2<Throwable> {
                ToastUtils.t(it.message)
            })
        } else if(tabIndex == 1) {
            val client = HttpClient.getInstance()
            val voteRequest = VoteRequest(
                "1",
                this.selectedCount.toString(),
                bookId
            )
            val bookService = HttpClient.getInstance().createService(BookService::class.java)

            monthVoteDisposable = client.send(voteRequest, {
                bookService.vote(it)
            }).B(g_2<CodeResult> {
                ToastUtils.t("打赏成功")
                selectedCount = 1
                mBinding.tvCount.setText("${selectedCount}个")
                listener?.onRewardSuccess()
                loadAccount()
            }, g_2<Throwable> {
                ToastUtils.t(it.message)
            })
        }  else if(tabIndex == 2) {
            val client = HttpClient.getInstance()
            val voteRequest = VoteRequest(
                "2",
                this.selectedCount.toString(),
                bookId
            )
            val bookService = HttpClient.getInstance().createService(BookService::class.java)

            dayVoteDisposable = client.send(voteRequest, {
                bookService.vote(it)
            }).B(g_2<CodeResult> {
                ToastUtils.t("打赏成功")
                selectedCount = 1
                mBinding.tvCount.setText("${selectedCount}个")
                listener?.onRewardSuccess()
                loadAccount()
            }, g_2<Throwable> {
                ToastUtils.t(it.message)
            })
        }
    }


    /**
     * Disposes each request still held; a null handle (a request never made) is skipped by ?.
     */
    override fun onDestroy() {
        super.onDestroy()
        rewardListDisposable?.dispose()
        consumeDisposable?.dispose()
        dayVoteDisposable?.dispose()
        accountDisposable?.dispose()
        monthVoteDisposable?.dispose()
    }

    /**
     * On success the order is: store the account, hand it to the vote adapter, refresh the button,
     * reset the vote selection, and then notify the listener. A failure is ignored, and any
     * earlier account stays in use.
     */
    private fun loadAccount() {
        val client = HttpClient.getInstance()
        val subscribeService = HttpClient.getInstance().createService(SubscribeService::class.java)
        accountDisposable = client.fetch{ subscribeService.getAccount(it) }
            .B(object : g_2<AccountResult> {
                override fun accept(it: AccountResult) {
                    mAccountInfo = it.accountInfo
                    // mAccountInfo is asserted non-null with !!, so a result without accountInfo
                    // throws here.
                    mVoteAdapter.setAccount(mAccountInfo!!)

                    updateBalanceView()
                    resetVoteSelection()
                    listener?.onAccountLoaded(mAccountInfo!!)
                }

            }, g_2<Throwable> {
            })
    }


    /**
     * Does nothing while the account is unknown. On the coin tab the button shows as unable when
     * no gift is chosen or when price * count exceeds the balance. On a vote tab it shows as
     * unable when the count exceeds that tab's votes, so 5 monthly votes with a count of 10 gives
     * the unable background.
     */
    private fun updateBalanceView() {
        mAccountInfo?.let {
            var resourceId: Int
            if (tabIndex == 0) {
                mBinding.tvBalance.setText("余额：${it.currencyBalance}书币")
                mBinding.tvDetail.setText("充值>>")
                resourceId = if(selectedReward == null) {
                    R.drawable.btn_reward_unable
                } else if (it.currencyBalance < selectedReward!!.price * selectedCount) {
                    R.drawable.btn_reward_unable
                } else {
                    R.drawable.btn_reward
                }
                mBinding.tvReward.setBackgroundResource(resourceId)
            } else if (tabIndex == 1) {
                mBinding.tvBalance.setText("剩余：${it.monthCount}月票")
                mBinding.tvDetail.setText("详情>>")
                resourceId = if (it.monthCount < selectedCount) {
                    R.drawable.btn_reward_unable
                } else {
                    R.drawable.btn_reward
                }
                mBinding.tvReward.setBackgroundResource(resourceId)
            } else {
                mBinding.tvBalance.setText("剩余：${it.dayCount}推荐票")
                mBinding.tvDetail.setText("详情>>")
                resourceId = if (it.dayCount < selectedCount) {
                    R.drawable.btn_reward_unable
                } else {
                    R.drawable.btn_reward
                }
                mBinding.tvReward.setBackgroundResource(resourceId)
            }
        }
    }

    /**
     * Sets the count to 1 and selects the first option, the single vote, when the current vote tab
     * has at least one vote; otherwise it clears the selection. On the coin tab it only resets the
     * count and leaves the vote grid alone.
     */
    private fun resetVoteSelection() {
        selectedCount = 1
        if (tabIndex == 1) {
            mAccountInfo?.let {
                if (it.monthCount >= 1) {
                    mVoteAdapter.select(0)
                    return
                }
            }
        } else if (tabIndex == 2) {
            mAccountInfo?.let {
                if (it.dayCount >= 1) {
                    mVoteAdapter.select(0)
                    return
                }
            }
        } else {
            return
        }
        mVoteAdapter.select(-1)
    }

    /**
     * tabIndex is written first because updateBalanceView and the later checks read it. Each vote
     * tab shows the vote grid, resets the count, refreshes the button, passes the tab to setMode
     * and selects the first option only when at least one vote of that kind is known. An index
     * outside 0 to 2 changes tabIndex and nothing else.
     */
    private fun selectTab(index: Int) {
        tabIndex = index
        if (tabIndex == 0) {
            mBinding.tabCoin.setSelected(true)
            mBinding.tabMonth.setSelected(false)
            mBinding.tabRecommend.setSelected(false)
            mBinding.rvReward.setVisibility(View.VISIBLE)
            mBinding.rvVote.setVisibility(View.GONE)

            selectedCount = 1
            mBinding.tvCount.setText("${selectedCount}个")
            updateBalanceView()
        } else if(tabIndex == 1){
            mBinding.tabCoin.setSelected(false)
            mBinding.tabMonth.setSelected(true)
            mBinding.tabRecommend.setSelected(false)
            mBinding.rvReward.setVisibility(View.GONE)
            mBinding.rvVote.setVisibility(View.VISIBLE)
            selectedCount = 1
            mBinding.tvCount.setText("${selectedCount}个")
            updateBalanceView()

            mVoteAdapter.setMode(tabIndex)

            selectedCount = 1
            if (mAccountInfo != null && mAccountInfo!!.monthCount >= 1 && tabIndex == 1) {
                mVoteAdapter.select(0)
            } else {
                mVoteAdapter.select(-1)

            }
        } else if(tabIndex == 2){
            mBinding.tabCoin.setSelected(false)
            mBinding.tabMonth.setSelected(false)
            mBinding.tabRecommend.setSelected(true)
            mBinding.rvReward.setVisibility(View.GONE)
            mBinding.rvVote.setVisibility(View.VISIBLE)
            selectedCount = 1
            mBinding.tvCount.setText("${selectedCount}个")
            updateBalanceView()

            mVoteAdapter.setMode(tabIndex)

            selectedCount = 1
            if (mAccountInfo != null && mAccountInfo!!.dayCount >= 1 && tabIndex == 2) {
                mVoteAdapter.select(0)
            } else {
                mVoteAdapter.select(-1)

            }
        }
    }


    /**
     * onRewardSuccess fires after each successful submit. onAccountLoaded fires after each account
     * load, which includes the reload that follows every success.
     */
    interface RewardListener {
        /* 打赏成功回调 */
        fun onRewardSuccess()

        /* 账户信息回调 */
        fun onAccountLoaded(info: AccountInfo)
    }
}
