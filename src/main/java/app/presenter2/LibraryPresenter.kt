/*
 * Loads a channel's featured library regions through HomeApi and hands them to the LibraryView;
 * failures are only logged under the tag TAG.
 */
package app.presenter2

import android.util.Log
import app.api.HomeApi
import app.mvp.base.BaseHttpPresenter
import app.view.LibraryView
import com.seltavan.app.bean.request.LibraryRequest

class LibraryPresenter(view: LibraryView) : BaseHttpPresenter<LibraryView> (view) {

    fun loadLibraryContent(channelId: Int) {
        val request = LibraryRequest(channelId, 1, 100)
        val api = createService(HomeApi::class.java)
        addDisposable(requestWithBody(request) {
            api.getLibraryFeatured(it)
        }.subscribe({
            // recommendRegionList is asserted non-null with !! before it reaches the view.
            view.showLibraries(it.recommendRegionList!!)
        }, {
            Log.e("TAG", "content error = " + it.message)
        }), disposables)
    }

}
