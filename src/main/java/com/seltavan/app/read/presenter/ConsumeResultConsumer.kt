package com.seltavan.app.read.presenter

import io.reactivex.rxjava3.functions.Consumer as ResultConsumer
import com.seltavan.app.bean.info.Chapter
import com.seltavan.app.bean.result.CodeResult

class ConsumeResultConsumer(
    private val chapter: Chapter?,
    private val presenter: ChaptersPresenter
) :
    ResultConsumer<CodeResult> {
    override fun accept(t: CodeResult) {
        // A notEnough result opens the pay page, with no chapter id when the chapter is null.
        if (t.notEnough()) {
            presenter.view.showPayPage(
                "账户余额不足",
                chapter?.chapterId?.toString() ?: ""
            )
            return
        }
        presenter.view.showMessage("订阅成功")
        presenter.view.showLoading()
    }

}
