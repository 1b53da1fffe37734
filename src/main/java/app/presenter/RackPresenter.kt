package app.presenter

import app.api.UserApi
import app.mvp.base.BaseHttpPresenter
import app.view.RackView
import com.blankj.utilcode.util.SPUtils
import com.seltavan.app.bean.info.RackInfo
import com.seltavan.app.bean.request.RackRequest

class RackPresenter(view: RackView) : BaseHttpPresenter<RackView>(view) {

    fun loadRacks() {
        val api = createService(UserApi::class.java)
        val disposable = request { api.getRack(it) }.subscribe({
            val list = ArrayList<RackInfo>()
            // A null or empty shelf leaves the cached "racks" set as it was.
            if(it.bookRackList!=null&&it.bookRackList!!.isNotEmpty()){
                // Cache the book ids on the shelf locally
                val set = HashSet<String>(999)
                for(rack in it.bookRackList!!){
                    list.add(rack)
                    // Ids are stored as strings so removeRack can match the bookId it receives.
                    set.add(rack.bookId.toString())
                }
                SPUtils.getInstance().put("racks",set)
            }
            view.showRackList(list)
        }, {})
        addDisposable(disposable, disposables)
    }

    fun removeRack(bookId: String?) {
        val rids = ArrayList<String>()
        // A null bookId throws here, before any request is sent.
        rids.add(bookId!!)
        val request = RackRequest(rids, "1")
        val api = createService(UserApi::class.java)
        val disposable = requestWithBody(request) { api.updateRack(it) }.subscribe({
            // The cached set is only updated after the server call succeeds; a new set is put, since
            // SharedPreferences may not persist the same instance mutated.
            val set = HashSet(SPUtils.getInstance().getStringSet("racks"))
            set.remove(bookId)
            SPUtils.getInstance().put("racks",set)
        }, {})
        addDisposable(disposable, disposables)
    }
}
