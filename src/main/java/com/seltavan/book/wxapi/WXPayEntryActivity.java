/*
 * Receives results that the WeChat SDK sends back to the app. onStart builds the API object and
 * passes it the current intent, and onNewIntent passes later intents to the same object. The SDK
 * then calls onResp, which logs the response, posts it on the default EventBus and closes the
 * activity.
 */
package com.seltavan.book.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("TAG", "onResp = " + resp.toString());
        EventBus.getDefault().post(resp);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new API object is created on every start. setIntent in onNewIntent makes getIntent
        // here return the latest intent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }


}
