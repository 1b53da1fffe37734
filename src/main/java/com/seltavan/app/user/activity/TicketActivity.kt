/*
 * Shows the user's month and day ticket counts and sends taps on three rows to other screens. The
 * presenter made in createPresenter is asked for the ticket folder in initData, and the
 * showTicketFolder view callback writes both counts into the bound views. onClick opens
 * WebActivity with a "url" extra for the recommend and month rows, and opens VoteActivity for the
 * record row.
 */
package com.seltavan.app.user.activity

import android.content.Intent
import android.view.View
import com.seltavan.app.bean.info.TicketFolder
import com.seltavan.app.home.activity.web.WebActivity
import com.seltavan.book.R
import app.presenter.TicketPresenter
import app.view.TicketView
import app.mvp.base.BaseMvpActivity
import app.ui.binding.TicketActivityBinding

/**
 * 说明: 投票页面
 */
class TicketActivity : BaseMvpActivity<TicketPresenter>(),TicketView,View.OnClickListener{

    /**
     * Assigned in createContentView; reading it before that throws, so initListeners and
     * showTicketFolder depend on that call having run first.
     */
    private lateinit var mBinding : TicketActivityBinding

    override fun createContentView(): View {
        mBinding = TicketActivityBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {
        super.initData()
        presenter.loadTicketFolder()
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.rlRec.setOnClickListener(this)
        mBinding.rlMonth.setOnClickListener(this)
        mBinding.rlRecord.setOnClickListener(this)
    }

    override fun initViews() {
        super.initViews()
    }

    override fun createPresenter(): TicketPresenter = TicketPresenter(this)

    override fun showTicketFolder(folder: TicketFolder) {
        // Counts are shown as plain numbers, so a count of 0 shows "0".
        mBinding.tvMonthCount.text = folder.monthCount.toString()
        mBinding.tvDayCount.text = folder.dayCount.toString()
    }

    override fun onClick(v: View?) {
        // Declared without a value: each branch below either assigns it or returns, so it is
        // always set when startActivity runs.
        var intent: Intent
        when(v?.id){
            R.id.rlRec->{//我的推荐票
                intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url","https://api.reader.example/app-fiction/explain/recommend")
            }
            R.id.rlMonth->{//我的月票
                intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url","https://api.reader.example/app-fiction/explain/ticket")
            }
            R.id.rlRecord->{//投票记录
                intent = Intent(this, VoteActivity::class.java)
            }
            else->{
                // A null view or any other id ends here without starting an activity.
                return
            }
        }
        startActivity(intent)
    }
}
