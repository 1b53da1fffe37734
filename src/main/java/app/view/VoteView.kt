package app.view

import app.mvp.base.PagedLoadListener
import com.seltavan.app.bean.info.VoteInfo

/** Vote records (VoteActivity). */
interface VoteView : PagedLoadListener<VoteInfo>
