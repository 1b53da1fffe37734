package app.view

import app.mvp.base.PagedLoadListener
import com.seltavan.app.bean.info.ConsumeInfo

/** The consumption record list. */
interface ConsumesView : PagedLoadListener<ConsumeInfo>
