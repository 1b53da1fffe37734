package app.view

import app.mvp.base.PagedLoadListener
import com.seltavan.app.bean.info.BillInfo

/** The recharge bill list. */
interface BillsView : PagedLoadListener<BillInfo>
