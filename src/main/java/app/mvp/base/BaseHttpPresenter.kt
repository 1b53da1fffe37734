/*
 * Builds RxJava pipelines for HTTP calls. A request object is turned into a fastjson object,
 * stamped with a timestamp and encrypted into a signed parameter map, then handed to a
 * caller-supplied mapper that issues the call. The call is subscribed on the io scheduler with
 * results observed on the main thread, and the data is unwrapped from HttpResponse, where
 * non-success codes become ServiceException. Subscriptions can be collected in disposables and
 * torn down with detach.
 */
package app.mvp.base

import app.codec.HexCode
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.seltavan.comm.bean.HttpResponse
import com.seltavan.comm.bean.ServiceException
import com.seltavan.comm.httpclient.HttpClient
import com.seltavan.comm.util.TextCipher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.charset.StandardCharsets
import java.util.UUID

abstract class BaseHttpPresenter<V : LoadView>(val view: V) {
    val disposables = CompositeDisposable()
    protected val tag: String? = javaClass.simpleName
    private val signKey = "NpkTBazmvBuIfm2F646sFFTpYlQ07b3s8S2jWi8CYTadLBpoE1s6H3XExhxf3XXqoNernd1cOdjJVXAWzcaCZMz3fLa69aaDl65"


    private var detached = false

    fun <T> createService(clazz: Class<T>): T {
        return HttpClient.getInstance().create(clazz)
    }

    //提交的是json串
    fun <T> requestWithBody(requestBody: Any?, mapper: Function<Map<String, String>, ObservableSource<HttpResponse<T>>>): Observable<T> {
        // Every step after compose, including responseMapper, runs on the main thread, so a
        // ServiceException from extractData reaches subscribers there.
        return Observable.just(toJsonObject(requestBody))
            .map(paramMapper())
            .flatMap(mapper)
            .compose(transformer())
            .onErrorResumeNext(errorHandler())
            .map(responseMapper())
    }

    //不带业务参数
    fun <T> request(mapper: Function<Map<String, String>, ObservableSource<HttpResponse<T>>>): Observable<T> {
        // Even this empty JSONObject still gets a timestamp, an encrypted param, a requestId and a
        // sign.
        return Observable.just(JSONObject())
            .map(paramMapper())
            .flatMap(mapper)
            .compose(transformer())
            .map(responseMapper())
    }

    fun paramMapper(): Function<JSONObject, Map<String, String>> {
        return Function { jsonObject -> buildSignedParams(jsonObject) }
    }

    /**
     * Mutates the given object by adding timestamp, so the encrypted payload and the separate
     * timestamp field carry the same value.
     */
    private fun buildSignedParams(jsonObject: JSONObject): Map<String, String> {
        val param = HashMap<String, String>()
        val timestamp = System.currentTimeMillis()

        jsonObject.put("timestamp", timestamp)

        val jsonData = jsonObject.toString()

        /** 加密后的数据 */
        val encryptData = TextCipher.encrypt(jsonData, "ZUreQN0Epkpxh3pooWOgixjTfPwumCTYWzYTQ7SMgDnqFLQ1s9tqpVhkGf02we89moQwhSQ07DVzc3LWupRgbVvm29aYeY7zyFN")

        /** requestId */
        val requestId = newRequestId()

        // The field order in this string is fixed, and the map below carries the same encryptData,
        // requestId and timestamp values that were signed here.
        val sortSign = "param=${encryptData}&requestId=${requestId}&timestamp=${timestamp}&key=${signKey}"

        /** base64 */
        val sign64 = EncodeUtils.base64Encode2String(sortSign.toByteArray(StandardCharsets.UTF_8))

        /** 得到结果 */
        val bytes = EncryptUtils.encryptMD5(sign64.toByteArray())
        // MD5 yields 16 bytes, so sign is 32 hex characters before uppercasing.
        val sign = String(toHex(bytes))

        param["param"] = encryptData
        param["sign"] = sign.uppercase()
        param["requestId"] = requestId
        param["timestamp"] = timestamp.toString()

        return param
    }

    fun <T> responseMapper(): Function<HttpResponse<T>, T> {
        return Function { response -> extractData(response) }
    }

    fun <T> transformer(): ObservableTransformer<T, T> {
        return ObservableTransformer { source -> applyScheduling(source) }
    }

    fun toJsonObject(requestBody: Any?): JSONObject {
        return JSON.parseObject(GsonUtils.toJson(requestBody))
    }

    fun detach() {
        this.detached = true
        disposables.dispose()
    }

    /**
     * Adds to the passed container, not to this presenter's disposables, so detach only disposes
     * subscriptions held in the disposables field.
     */
    fun addDisposable(d: Disposable, c: CompositeDisposable) {
        c.add(d)
    }

    private companion object {
        fun <T> toErrorResponse(error: Throwable): ObservableSource<HttpResponse<T>> {
            return Observable.error(error)
        }

        fun <T> applyScheduling(source: Observable<T>): ObservableSource<T> {
            return source
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 检查请求的响应值，并提取里面的数据
         */
        fun <T> extractData(response: HttpResponse<T>): T {
            return when (response.code) {
                200, 101, 102 -> {
                    // Codes 200, 101 and 102 count as success, and a null data field throws
                    // NullPointerException here.
                    response.data!!
                }
                402 -> {
                    // 402 is reported as code 128 with a not-logged-in message instead of the
                    // server's own code and msg.
                    throw ServiceException(128, "用户未登录")
                }
                else -> {
                    throw ServiceException(response.code, response.msg)
                }
            }
        }
    }

    fun <T> errorHandler(): Function<Throwable, ObservableSource<HttpResponse<T>>> {
        return Function { error -> toErrorResponse(error) }
    }

    fun newRequestId(): String {
        // A 36-character UUID loses its four hyphens, leaving 32 hex characters.
        val value = UUID.randomUUID().toString()
        //生成UUID字符串并替换字符串中的'-'
        return value.replace("-".toRegex(), "")
    }

    fun toHex(buffer: ByteArray): CharArray {
        val l = buffer.size
        val out = CharArray(l shl 1)
        var i = 0
        var j = 0
        while (i < l) {
            // The infix functions and and ushr share precedence and group left, so this is (0xF0
            // and b) ushr 4. For byte 0xAB (-85 as Int) that is 0xA0 ushr 4 = 10, and the next
            // line gives 11, each looked up in HexCode.DIGITS.
            out[j++] = HexCode.DIGITS[0xF0 and buffer[i].toInt() ushr 4]
            out[j++] = HexCode.DIGITS[0x0F and buffer[i].toInt()]
            i++
        }
        return out
    }

}
