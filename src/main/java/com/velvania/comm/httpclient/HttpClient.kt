/*
 * Builds one OkHttpClient and a Retrofit instance that uses it, shared through a lazily created
 * singleton. The init block builds the OkHttp client first and then hands it to the Retrofit
 * builder. Retrofit converts bodies with JsonParseObj's converter factory as application/json.
 */
package com.velvania.comm.httpclient

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.velvania.comm.extension.JsonParseObj
import com.velvania.comm.util.Logger
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class HttpClient {

  val okHttpClient: OkHttpClient
  val retrofit: Retrofit

  init {
    okHttpClient = createOkHttpClient()
    retrofit = createRetrofit().client(okHttpClient).build()
  }

  fun createOkHttpClient(): OkHttpClient {
    return OkHttpClient.Builder().apply {
      a(CommInterceptor())
      addLoggingInterceptor(this, false)
      d(30, TimeUnit.SECONDS)
      I(30, TimeUnit.SECONDS)
      K(30, TimeUnit.SECONDS)
      c(30, TimeUnit.SECONDS)
      J(true)
    }.build()
  }

  fun addLoggingInterceptor(builder: OkHttpClient.Builder, debug: Boolean) {
    // Returns without adding any interceptor unless debug is true.
    if (!debug) return
    val logging = HttpLoggingInterceptor {
      Logger.log("MHTTP", it)
    }
    logging.level = HttpLoggingInterceptor.Level.BODY
    builder.a(logging)
  }

  fun createRetrofit(): Retrofit.Builder {
    return Retrofit.Builder()
      .validateEagerly(false)
      .baseUrl("http://1.1.1.1:8888/")
      .addConverterFactory(JsonParseObj.asConverterFactory("application/json".toMediaType()))
  }

  companion object {
    /**
     * Built on first access; Kotlin's default lazy is synchronized, so every thread gets the same
     * single instance.
     */
    val instance by lazy { HttpClient() }
  }

}
