/*
 * Declares Retrofit endpoints for the signed-in user's data: login, logout and verification codes,
 * profile edits and feedback, the account, orders, payment, bills and consumption records, and
 * reading history. It also covers the bookshelf with its groups and pinning, auto-subscriptions,
 * and tickets and votes. Queries are GETs with their map in the URL, and changes are form-encoded
 * POSTs; pay is a GET, so its parameters travel in the query string. Some paths are readable, such
 * as rack/group/create, and others are not, but all resolve the same way against the base URL.
 * getRack, getGroups and getGroupBooks all parse into RackResult, so that class has to fit all
 * three responses.
 */
package app.api;

import com.seltavan.app.bean.info.BillInfo;
import com.seltavan.app.bean.info.ConsumeInfo;
import com.seltavan.app.bean.info.TicketFolder;
import com.seltavan.app.bean.info.VoteInfo;
import com.seltavan.app.bean.result.AccountResult;
import com.seltavan.app.bean.result.HistoryResult;
import com.seltavan.app.bean.result.LoginResult;
import com.seltavan.app.bean.result.OrderResult;
import com.seltavan.app.bean.result.OtherResult;
import com.seltavan.app.bean.result.PayResult;
import com.seltavan.app.bean.result.RackResult;
import com.seltavan.app.bean.result.SubscribeListResult;
import com.seltavan.app.bean.result.UserResult;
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
 * No path has a leading slash, so Retrofit appends each one to the base URL's path, which must end
 * with a slash; a leading slash would replace that path instead. getConsumeRecords, getBills and
 * getVotes keep their ListResult element type because Retrofit hands the converter the full
 * generic return type. Every map must be non-null and free of null keys and values, or Retrofit
 * throws when the call is built.
 */
public interface UserApi {

    // 其他信息
    @GET("909b7c5bcca44e79afabb3dc43794c9b")
    Observable<HttpResponse<OtherResult>> getOtherInfo(@QueryMap Map<String, String> params);

    // 登录
    @FormUrlEncoded
    @POST("5e51916c472943d396aff3b3093b0ffc")
    Observable<HttpResponse<LoginResult>> login(@FieldMap Map<String, String> params);

    // 用户详情
    @GET("246c7dc3c15a471bac7d97c852f41e50")
    Observable<HttpResponse<UserResult>> getUser(@QueryMap Map<String, String> params);

    // 登出
    @FormUrlEncoded
    @POST("68330529f08e4e16a245af0efb130463")
    Observable<HttpResponse<EmptyResult>> logout(@FieldMap Map<String, String> params);

    // 修改资料（昵称）
    @FormUrlEncoded
    @POST("user/edit")
    Observable<HttpResponse<EmptyResult>> editUser(@FieldMap Map<String, String> params);

    // 提交建议
    @FormUrlEncoded
    @POST("user/suggest")
    Observable<HttpResponse<EmptyResult>> submitSuggest(@FieldMap Map<String, String> params);

    // 消费记录列表
    @GET("06345f1040d54a4fb14fd5533bbb965c")
    Observable<HttpResponse<ListResult<ConsumeInfo>>> getConsumeRecords(@QueryMap Map<String, String> params);

    // 加入或移出书架
    @FormUrlEncoded
    @POST("502d526f3e5945d884043ff0c25ab97c")
    Observable<HttpResponse<EmptyResult>> updateRack(@FieldMap Map<String, String> params);

    // 书架
    @GET("a8c1869b950540b2b8ebe0eded744e06")
    Observable<HttpResponse<RackResult>> getRack(@QueryMap Map<String, String> params);

    // 创建订单
    @FormUrlEncoded
    @POST("6bcbb1e48b994c80a29d76e78e76ebf8")
    Observable<HttpResponse<OrderResult>> createOrder(@FieldMap Map<String, String> params);

    // 账户
    @GET("4f95420859d54c28bbb9655914083a2f")
    Observable<HttpResponse<AccountResult>> getAccount(@QueryMap Map<String, String> params);

    // 发送验证码
    @FormUrlEncoded
    @POST("49a82309374f40a3952960d4e380ff8f")
    Observable<HttpResponse<EmptyResult>> sendCode(@FieldMap Map<String, String> params);

    // 支付
    @GET("12ae556bff65461299e49a3245040894")
    Observable<HttpResponse<PayResult>> pay(@QueryMap Map<String, String> params);

    // 历史记录
    @GET("96a123ae480448d68ed827d4f44e7435")
    Observable<HttpResponse<HistoryResult>> getHistory(@QueryMap Map<String, String> params);

    // 账单记录
    @GET("42328a1c77e14eb0b57af06b467260a5")
    Observable<HttpResponse<ListResult<BillInfo>>> getBills(@QueryMap Map<String, String> params);

    // 意见反馈
    @FormUrlEncoded
    @POST("aba5116705a84550b6dab033c3f130fb")
    Observable<HttpResponse<EmptyResult>> submitFeedback(@FieldMap Map<String, String> params);

    // 加入书架
    @FormUrlEncoded
    @POST("rack/add")
    Observable<HttpResponse<EmptyResult>> addRack(@FieldMap Map<String, String> params);

    // 删除阅读记录
    @FormUrlEncoded
    @POST("history/delete")
    Observable<HttpResponse<EmptyResult>> deleteHistory(@FieldMap Map<String, String> params);

    // 书架分组列表
    @GET("rack/groups")
    Observable<HttpResponse<RackResult>> getGroups(@QueryMap Map<String, String> params);

    // 分组内的书
    @GET("rack/group/books")
    Observable<HttpResponse<RackResult>> getGroupBooks(@QueryMap Map<String, String> params);

    // 新建分组
    @FormUrlEncoded
    @POST("rack/group/create")
    Observable<HttpResponse<EmptyResult>> createGroup(@FieldMap Map<String, String> params);

    // 重命名分组
    @FormUrlEncoded
    @POST("rack/group/rename")
    Observable<HttpResponse<EmptyResult>> renameGroup(@FieldMap Map<String, String> params);

    // 解散分组
    @FormUrlEncoded
    @POST("rack/group/delete")
    Observable<HttpResponse<EmptyResult>> dismissGroup(@FieldMap Map<String, String> params);

    // 移入分组
    @FormUrlEncoded
    @POST("rack/group/move")
    Observable<HttpResponse<EmptyResult>> moveInGroup(@FieldMap Map<String, String> params);

    // 移出分组
    @FormUrlEncoded
    @POST("rack/group/out")
    Observable<HttpResponse<EmptyResult>> moveOutGroup(@FieldMap Map<String, String> params);

    // 置顶
    @FormUrlEncoded
    @POST("rack/top")
    Observable<HttpResponse<EmptyResult>> setRackTop(@FieldMap Map<String, String> params);

    // 取消置顶
    @FormUrlEncoded
    @POST("rack/untop")
    Observable<HttpResponse<EmptyResult>> cancelRackTop(@FieldMap Map<String, String> params);

    // 移出书架（书或分组连同其中的书）
    @FormUrlEncoded
    @POST("rack/delete")
    Observable<HttpResponse<EmptyResult>> deleteRacks(@FieldMap Map<String, String> params);

    // 自动订阅列表
    @GET("subscribe/list")
    Observable<HttpResponse<SubscribeListResult>> getSubscribeList(@QueryMap Map<String, String> params);

    // 我的票夹
    @GET("ticket/folder")
    Observable<HttpResponse<TicketFolder>> getTicketFolder(@QueryMap Map<String, String> params);

    // 投票记录
    @GET("ticket/records")
    Observable<HttpResponse<ListResult<VoteInfo>>> getVotes(@QueryMap Map<String, String> params);

}
