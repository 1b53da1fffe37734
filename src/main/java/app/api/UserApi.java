package app.api;

import com.seltavan.app.bean.info.BillInfo;
import com.seltavan.app.bean.info.ConsumeInfo;
import com.seltavan.app.bean.result.AccountResult;
import com.seltavan.app.bean.result.HistoryResult;
import com.seltavan.app.bean.result.LoginResult;
import com.seltavan.app.bean.result.OrderResult;
import com.seltavan.app.bean.result.OtherResult;
import com.seltavan.app.bean.result.PayResult;
import com.seltavan.app.bean.result.RackResult;
import com.seltavan.app.bean.result.UserResult;
import com.seltavan.comm.bean.EmptyResult;
import com.seltavan.comm.bean.HttpResponse;
import com.seltavan.comm.bean.ListResult;

import java.util.Map;

import http.FieldMap;
import http.GET;
import http.POST;
import http.QueryMap;

import net.Call;

/**
 * The rules from BookApi apply here too: POST pairs with a field map, GET with a query map, and
 * every result is wrapped in HttpResponse. Calls without a payload return EmptyResult.
 */
public interface UserApi {

    // 其他信息
    @GET("909b7c5bcca44e79afabb3dc43794c9b")
    Call<HttpResponse<OtherResult>> getOtherInfo(@QueryMap Map<String, String> params);

    // 登录
    @POST("5e51916c472943d396aff3b3093b0ffc")
    Call<HttpResponse<LoginResult>> login(@FieldMap Map<String, String> params);

    // 用户详情
    @GET("246c7dc3c15a471bac7d97c852f41e50")
    Call<HttpResponse<UserResult>> getUser(@QueryMap Map<String, String> params);

    // 登出
    @POST("68330529f08e4e16a245af0efb130463")
    Call<HttpResponse<EmptyResult>> logout(@FieldMap Map<String, String> params);

    // 消费记录列表
    @GET("06345f1040d54a4fb14fd5533bbb965c")
    Call<HttpResponse<ListResult<ConsumeInfo>>> getConsumeRecords(@QueryMap Map<String, String> params);

    // 更改密码
    @POST("502d526f3e5945d884043ff0c25ab97c")
    Call<HttpResponse<EmptyResult>> changePassword(@FieldMap Map<String, String> params);

    // 书架
    @GET("a8c1869b950540b2b8ebe0eded744e06")
    Call<HttpResponse<RackResult>> getRack(@QueryMap Map<String, String> params);

    // 创建订单
    @POST("6bcbb1e48b994c80a29d76e78e76ebf8")
    Call<HttpResponse<OrderResult>> createOrder(@FieldMap Map<String, String> params);

    // 账户
    @GET("4f95420859d54c28bbb9655914083a2f")
    Call<HttpResponse<AccountResult>> getAccount(@QueryMap Map<String, String> params);

    // 账户解绑
    @POST("49a82309374f40a3952960d4e380ff8f")
    Call<HttpResponse<EmptyResult>> unbindAccount(@FieldMap Map<String, String> params);

    // 支付
    @GET("12ae556bff65461299e49a3245040894")
    Call<HttpResponse<PayResult>> pay(@QueryMap Map<String, String> params);

    // 历史记录
    @GET("96a123ae480448d68ed827d4f44e7435")
    Call<HttpResponse<HistoryResult>> getHistory(@QueryMap Map<String, String> params);

    // 账单记录
    @GET("42328a1c77e14eb0b57af06b467260a5")
    Call<HttpResponse<ListResult<BillInfo>>> getBills(@QueryMap Map<String, String> params);

    // 意见反馈
    @POST("aba5116705a84550b6dab033c3f130fb")
    Call<HttpResponse<EmptyResult>> submitFeedback(@FieldMap Map<String, String> params);

}
