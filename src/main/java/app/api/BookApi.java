/*
 * Declares Retrofit endpoints for one book's reading flow: details, recommendations, the chapter
 * list and chapter content, chapter purchase, download info, the auto-subscribe setting, and start
 * and end reports for a reading session and for each chapter. GET methods send their map as query
 * parameters, and POST methods send it as a form-encoded body, so each @FieldMap method also
 * carries @FormUrlEncoded. Every method returns an RxJava 3 Observable of HttpResponse wrapping a
 * typed result. A Retrofit instance with an RxJava 3 call adapter builds the implementation, and a
 * request goes out only when its Observable is subscribed.
 */
package app.api;

import com.seltavan.app.bean.ChapterStart;
import com.seltavan.app.bean.DetailResult;
import com.seltavan.app.bean.info.LibraryItem;
import com.seltavan.app.bean.info.ReadStart;
import com.seltavan.app.bean.result.ChapterResult;
import com.seltavan.app.bean.result.CodeResult;
import com.seltavan.app.bean.result.ContentResult;
import com.seltavan.app.bean.result.DownloadResult;
import com.seltavan.app.bean.result.SubscribeResult;
import com.seltavan.comm.bean.EmptyResult;
import com.seltavan.comm.bean.HttpResponse;
import com.seltavan.comm.bean.ListResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import io.reactivex.rxjava3.core.Observable;

/**
 * Paths are relative, so Retrofit resolves them against its base URL. Retrofit rejects a null map,
 * and a null key or value inside one, so callers must leave absent parameters out rather than map
 * them to null.
 */
public interface BookApi {

    // 是否自动订阅下一章
    @GET("de1cce00f2ef4402bccd02b7eab42be0")
    Observable<HttpResponse<SubscribeResult>> getAutoSubscribe(@QueryMap Map<String, String> params);

    // 获取详情
    @GET("f8be125f75d24f308a7700cc83485870")
    Observable<HttpResponse<DetailResult>> getBookDetail(@QueryMap Map<String, String> params);

    // 开始阅读
    @FormUrlEncoded
    @POST("c96ede0da2144f17a3dc292e7589b0a9")
    Observable<HttpResponse<ReadStart>> startReading(@FieldMap Map<String, String> params);

    // 推荐书籍列表
    @GET("5eeb7665aed745a9ade74b09955e8369")
    Observable<HttpResponse<ListResult<LibraryItem>>> getRecommendBooks(@QueryMap Map<String, String> params);

    // 结束章节阅读
    @FormUrlEncoded
    @POST("23e0b153362643f9aec6bb4b1c8adaf4")
    Observable<HttpResponse<EmptyResult>> endChapter(@FieldMap Map<String, String> params);

    // 开关自动订阅
    @FormUrlEncoded
    @POST("5d879380f13744ffbbd5c316f2276007")
    Observable<HttpResponse<EmptyResult>> setAutoSubscribe(@FieldMap Map<String, String> params);

    // 获取章节列表
    @GET("24a9724b385a47318f74d35433bde5cc")
    Observable<HttpResponse<ChapterResult>> getChapters(@QueryMap Map<String, String> params);

    // 获取章节内容
    @GET("11a27a1989f04e4f9cf6d643074a1425")
    Observable<HttpResponse<ContentResult>> getChapterContent(@QueryMap Map<String, String> params);

    // 开始阅读章节
    @FormUrlEncoded
    @POST("bf8fc7bdc3d841c3958d00f47f076502")
    Observable<HttpResponse<ChapterStart>> startChapter(@FieldMap Map<String, String> params);

    // 购买章节
    @FormUrlEncoded
    @POST("50dccee2f3644f5e8d553e30a410c640")
    Observable<HttpResponse<CodeResult>> consume(@FieldMap Map<String, String> params);

    // 获取下载信息
    @GET("35077bbf77d346cf80a2951ee0d8d760")
    Observable<HttpResponse<DownloadResult>> getDownloadUrl(@QueryMap Map<String, String> params);

    // 结束阅读
    @FormUrlEncoded
    @POST("870a464e3e734835944fbd0d01f1c54a")
    Observable<HttpResponse<EmptyResult>> endReading(@FieldMap Map<String, String> params);

}
