package app.common;

import com.seltavan.comm.bean.HttpResponse;
import com.seltavan.comm.bean.SignResult;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** The app's configuration endpoints: device activation and config values by key. */
public interface ConfigApi {

    // 激活
    @FormUrlEncoded
    @POST("config/sign")
    Observable<HttpResponse<SignResult>> sign(@FieldMap Map<String, String> params);

    // 配置值
    @GET("config/value")
    Observable<HttpResponse<ConfigValue>> getValue(@QueryMap Map<String, String> params);
}
