/*
 * Full-screen host for CommWebFragment. The static starters put the page address into a Bundle
 * under "web_url" and nest that Bundle in the intent under "bundle". onCreate hands it to the
 * fragment as its arguments, and back presses go to the fragment first.
 */
package com.seltavan.app.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltavan.book.R;
import com.seltavan.comm.base.BaseFragment;

import app.mvp.base.BaseActivity;

/**
 * 内置网页展示
 */
public class CommWebActivity extends BaseActivity {
    public BaseFragment webFragment;

    public static void startWithBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CommWebActivity.class);
        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在非activity中调用startActivity需要加上
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        startWithBundle(context, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_fragment);
        addWebFragment();
    }

    public final void addWebFragment() {
        // With no "bundle" extra this is null, so the fragment finds no url and leaves with a
        // toast.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        webFragment = new CommWebFragment();
        webFragment.setArguments(bundle);
        openPage(webFragment, R.id.fl_content, false);
    }


    @Override
    public void onBackPressed() {
        if (webFragment != null && webFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


}
