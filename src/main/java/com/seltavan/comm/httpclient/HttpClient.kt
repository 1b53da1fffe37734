/*
 * Builds one OkHttp client and one Retrofit instance for the whole process and hands out service
 * interfaces made from them. The single HttpClient is made lazily on the first getInstance call,
 * so the base address is read from resources then, and MainApplication must already exist. The
 * request helpers borrow BaseHttpPresenter's request building through a throwaway presenter with
 * an empty view.
 */
package com.seltavan.comm.httpclient

import app.mvp.base.BaseHttpPresenter
import app.mvp.base.LoadView
import com.seltavan.book.R
import com.seltavan.comm.MainApplication
import com.seltavan.comm.bean.HttpResponse
import com.seltavan.comm.util.UserSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The app's API client: Retrofit over OkHttp, at the server address the app's settings name. */
class HttpClient private constructor() {

    /**
     * Each 30 second limit applies on its own; callTimeout bounds the whole call, retries
     * included.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            // the signed-in user's token rides on every request
            val token = UserSession.getInstance().token
            // The token is read per request, so signing in or out takes effect on the next call
            // without rebuilding the client; with no token the header is still sent, empty.
            chain.proceed(chain.request().newBuilder().header("token", token ?: "").build())
        }
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .callTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Retrofit rejects a base address that does not end in '/', so api_base_url must keep its
     * trailing slash; the RxJava 3 adapter lets service methods return Observable.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(MainApplication.getInstance().getString(R.string.api_base_url))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    fun <T> create(clazz: Class<T>): T = retrofit.create(clazz)

    /**
     * Same as create, under a second name.
     */
    fun <T> createService(clazz: Class<T>): T = create(clazz)

    /** A signed request outside a presenter, as [BaseHttpPresenter.requestWithBody] makes it. */
    fun <T> request(body: Any?, mapper: Function<Map<String, String>, ObservableSource<HttpResponse<T>>>): Observable<T> =
        object : BaseHttpPresenter<LoadView>(object : LoadView {}) {}.requestWithBody(body, mapper)

    /** The same without business parameters, as [BaseHttpPresenter.request] makes it. */
    fun <T> request(mapper: Function<Map<String, String>, ObservableSource<HttpResponse<T>>>): Observable<T> =
        object : BaseHttpPresenter<LoadView>(object : LoadView {}) {}.request(mapper)

    companion object {
        // Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
        // client.
        private val client by lazy { HttpClient() }

        @JvmStatic
        fun getInstance(): HttpClient = client
    }
}
