/*
 * Configures Glide for the app: the disk cache is an LRU cache in an image_cache folder, and
 * default requests prefer RGB_565 decoding. The folder sits under the external cache directory
 * when external storage is mounted and under the internal cache directory otherwise. applyOptions
 * registers createDiskCache as the factory, which resolves the path through AppContextHolder.
 * isManifestParsingEnabled returns false, which keeps Glide from reading modules from the
 * manifest.
 */
package com.seltavan.comm.util;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

@GlideModule
public class HomeGlideModule extends AppGlideModule {

    public static String getCacheDirectoryPath() {
        Context context = AppContextHolder.getAppContext();
        if (isExternalStorageMounted()) {
            return context.getExternalCacheDir().getAbsolutePath();
        } else {
            return context.getCacheDir().getAbsolutePath();
        }
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static DiskCache createDiskCache() {
        String diskCacheFolder = getCacheDirectoryPath() + File.separator + "image_cache" + File.separator;
        // 300 * 1024 * 1024 = 314,572,800 bytes, which fits in an int.
        int diskCacheSize = 300 * 1024 * 1024;
        return DiskLruCacheWrapper.create(new File(diskCacheFolder), diskCacheSize);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 定义硬盘缓存的路径和大小
        DiskCache.Factory diskCacheFactory = HomeGlideModule::createDiskCache;
        // 定制缓存和默认色彩选项
        builder.setDiskCache(diskCacheFactory)
                .setDefaultRequestOptions(new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
