/*
 * Static helpers that start Glide loads into an ImageView, one with rounded corners and a
 * cross-fade, the other with an optional placeholder. A null context falls back to the application
 * context from AppContextHolder.
 */
package com.seltavan.comm.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import res.ImageResIds;

public class ImageLoader {

    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        if (context == null) {
            context = AppContextHolder.getAppContext();
        }
        // Corner radius is 8 dp converted to pixels for this screen, and the cross-fade lasts 900
        // ms; with the application context the request follows the application's lifecycle rather
        // than a screen's.
        Glide.with(context)
                .load(url)
                .apply(
                        new RequestOptions()
                                .transform(new RoundedCorners(SizeUtils.dp2px(8.0F)))
                )
                .transition(
                        new DrawableTransitionOptions()
                                .crossFade(900)
                )
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // A placeholder id of 0 names no resource, so no placeholder is shown.
        loadImageWithPlaceholder(context, url, imageView, 0);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderResId) {
        if (context == null) {
            context = AppContextHolder.getAppContext();
        }
        // 检查URL是否有效
        if (TextUtils.isEmpty(url)) {
            // Returns before starting any request, so the ImageView keeps whatever it showed
            // before.
            return;
        }

        // URLs containing this marker load the bundled ImageResIds.DEFAULT_IMAGE instead of the
        // remote image.
        if (url.contains("bbf25cc3a7eb4330b15453f318660a6b")) {
            Glide.with(context)
                    .load(ImageResIds.DEFAULT_IMAGE)
                    .placeholder(placeholderResId)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderResId)
                    .into(imageView);
        }
    }


}
