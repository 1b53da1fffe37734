/*
 * Declares the read-only Retrofit endpoints behind the discovery screens: update check,
 * categories, promotions, library pages, book lists, rankings and their types, search, channels
 * and library info. Every method is a GET that turns its map into query parameters and returns an
 * Observable of HttpResponse around its result type. getLibraryHome and getLibraryFeatured call
 * different paths but parse into the same LibraryResult, so a change to that class affects both.
 */
package app.api;

import com.seltavan.app.bean.ChannelResult;
import com.seltavan.app.bean.LibraryResult;
import com.seltavan.app.bean.info.LibraryInfo;
import com.seltavan.app.bean.result.BookListResult;
import com.seltavan.app.bean.result.ClassifyResult;
import com.seltavan.app.bean.result.RankResult;
import com.seltavan.app.bean.result.RankTypeResult;
import com.seltavan.app.bean.result.SearchResult;
import com.seltavan.app.bean.result.SpreadResult;
import com.seltavan.app.bean.result.UpdateResult;
import com.seltavan.comm.bean.HttpResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import io.reactivex.rxjava3.core.Observable;

/**
 * With no form bodies, every parameter ends up in the URL. Retrofit percent-encodes map keys and
 * values and appends them in the map's iteration order, so a LinkedHashMap keeps the query string
 * stable.
 */
public interface HomeApi {

    // 更新
    @GET("beb7e4897aa949bbacaa7c7e6c653889")
    Observable<HttpResponse<UpdateResult>> checkUpdate(@QueryMap Map<String, String> params);

    // 分类
    @GET("1f16171a9e774cff8340510681836b6c")
    Observable<HttpResponse<ClassifyResult>> getClassifies(@QueryMap Map<String, String> params);

    // 推广
    @GET("f756cfc0c51d460bb76b9a6e191fc202")
    Observable<HttpResponse<SpreadResult>> getSpread(@QueryMap Map<String, String> params);

    // 书城
    @GET("054cd5bcf7104bdc9b1d64db67c29f6d")
    Observable<HttpResponse<LibraryResult>> getLibraryHome(@QueryMap Map<String, String> params);

    // 书籍列表
    @GET("15b446f76a0b43d4bc1630f06d1bcca2")
    Observable<HttpResponse<BookListResult>> getBookList(@QueryMap Map<String, String> params);

    // 书城
    @GET("5606095c7869429f91ba4f1463b7d17a")
    Observable<HttpResponse<LibraryResult>> getLibraryFeatured(@QueryMap Map<String, String> params);

    // 排行榜
    @GET("9a24e049fa1d43d1a486a28e003cdf7f")
    Observable<HttpResponse<RankResult>> getRank(@QueryMap Map<String, String> params);

    // 搜索
    @GET("7ef55c7ba1824b1c8ebcabc7ebe5b396")
    Observable<HttpResponse<SearchResult>> search(@QueryMap Map<String, String> params);

    // 排行类型
    @GET("8f7c40eacf7649758191046fa97850b3")
    Observable<HttpResponse<RankTypeResult>> getRankTypes(@QueryMap Map<String, String> params);

    // 频道
    @GET("e179ab9bc2a84dbd8b5426da69af2f65")
    Observable<HttpResponse<ChannelResult>> getChannels(@QueryMap Map<String, String> params);

    // 书城信息
    @GET("5e3dce111cb0490bb3ae56d4bab29987")
    Observable<HttpResponse<LibraryInfo>> getLibraryInfo(@QueryMap Map<String, String> params);
}
