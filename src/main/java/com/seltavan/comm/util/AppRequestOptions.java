/*
 * Subclasses Glide's RequestOptions so every chainable option method returns AppRequestOptions
 * instead of the base type, letting a chain such as options.centerCrop().override(200) keep the
 * subclass. Each override calls the superclass method, which applies the setting, and casts its
 * result. The cast holds because Glide returns either this object or, once autoClone is on, a
 * clone, and Object.clone keeps the runtime class. No fields are added, so the behaviour and
 * locking rules are those of RequestOptions.
 */
package com.seltavan.comm.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions {
    @NonNull
    @Override
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Scales the target size before loading; Glide accepts only values from 0 to 1 and throws
        // for anything else.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @Override
    public AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    @NonNull
    @Override
    public AppRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, the load fails instead of fetching when the resource is not already cached.
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @NonNull
    @Override
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @NonNull
    @Override
    public AppRequestOptions placeholder(@Nullable Drawable drawable) {
        // Placeholder is shown while the request runs; setting the drawable variant clears a
        // placeholder resource id, and the reverse.
        return (AppRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @Override
    public AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions fallback(@Nullable Drawable drawable) {
        // Fallback is shown when the model passed to load is null; without one, Glide shows the
        // error image instead.
        return (AppRequestOptions) super.fallback(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions fallback(int resourceId) {
        return (AppRequestOptions) super.fallback(resourceId);
    }

    @NonNull
    @Override
    public AppRequestOptions error(@Nullable Drawable drawable) {
        // Error image is shown when the load fails.
        return (AppRequestOptions) super.error(drawable);
    }

    @NonNull
    @Override
    public AppRequestOptions error(int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    public AppRequestOptions theme(@Nullable Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public AppRequestOptions skipMemoryCache(boolean isSkippable) {
        // True keeps this load out of the memory cache, both for reading and for writing.
        return (AppRequestOptions) super.skipMemoryCache(isSkippable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions override(int size) {
        // Square shorthand: override(200) is the same as override(200, 200).
        return (AppRequestOptions) super.override(size);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions signature(@NonNull Key signature) {
        // The signature is mixed into the cache key, so changing it forces a fresh load of the
        // same model.
        return (AppRequestOptions) super.signature(signature);
    }

    @NonNull
    @Override
    public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        return (AppRequestOptions) super.set(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // Optional transforms skip resource types that have no matching transformation, where
        // transform would fail the load.
        return (AppRequestOptions) super.optionalTransform(transformation);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public <Y> AppRequestOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public final AppRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // Several bitmap transformations are applied in the given order as one combined
        // transformation.
        return (AppRequestOptions) super.transform(transformations);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    @Deprecated
    @Override
    public final AppRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated alias of the varargs transform.
        return (AppRequestOptions) super.transforms(transformations);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public <Y> AppRequestOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (AppRequestOptions) super.transform(resourceClass, transformation);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public AppRequestOptions dontTransform() {
        // Removes all transformations and stops Glide from adding one based on the ImageView scale
        // type, so the image is decoded without change.
        return (AppRequestOptions) super.dontTransform();
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public AppRequestOptions dontAnimate() {
        // Stops animated GIFs from playing, so only their first frame is shown.
        return (AppRequestOptions) super.dontAnimate();
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public AppRequestOptions lock() {
        // After lock, any further change throws IllegalStateException unless autoClone is on.
        return (AppRequestOptions) super.lock();
    }

    @NonNull
    @Override
    public AppRequestOptions autoClone() {
        // Locks this instance and makes later changes apply to a fresh clone, leaving this one
        // unchanged; that clone is what the overrides cast.
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public AppRequestOptions clone() {
        // Copies the options and transformations into a new unlocked instance whose runtime class
        // stays AppRequestOptions.
        return (AppRequestOptions) super.clone();
    }

    @NonNull
    @Override
    public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @Override
    public AppRequestOptions timeout(@IntRange(from = 0, to = Integer.MAX_VALUE) int value) {
        // Timeout, in milliseconds, for Glide's built-in HTTP fetch.
        return (AppRequestOptions) super.timeout(value);
    }

    @NonNull
    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public AppRequestOptions centerCrop() {
        // Crops to fill the target; the optional variants skip types that cannot be cropped
        // instead of failing.
        return (AppRequestOptions) super.centerCrop();
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @NonNull
    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public AppRequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @NonNull
    @Override
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    public AppRequestOptions circleCrop() {
        // Crops to a circle that fits the target, leaving the corners transparent.
        return (AppRequestOptions) super.circleCrop();
    }

    @NonNull
    @Override
    public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // Chooses how the source is scaled down while decoding, before any transformation runs.
        return (AppRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @Override
    public AppRequestOptions disallowHardwareConfig() {
        // Prevents Glide from decoding into hardware bitmaps for this request.
        return (AppRequestOptions) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    public AppRequestOptions format(@NonNull DecodeFormat format) {
        // Overrides the app default from HomeGlideModule, which prefers RGB_565.
        return (AppRequestOptions) super.format(format);
    }

    @NonNull
    @Override
    public AppRequestOptions frame(@IntRange(from = 0, to = Long.MAX_VALUE) long value) {
        // Frame time, in microseconds, to extract when the source is a video.
        return (AppRequestOptions) super.frame(value);
    }

    @NonNull
    @Override
    public AppRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        return (AppRequestOptions) super.encodeFormat(compressFormat);
    }

    @NonNull
    @Override
    public AppRequestOptions encodeQuality(int quality) {
        // Compression quality from 0 to 100, used when transformed bitmaps are written to the disk
        // cache.
        return (AppRequestOptions) super.encodeQuality(quality);
    }

    @NonNull
    @Override
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Merges the fields set in o into this instance; fields not set in o keep their current
        // values.
        return (AppRequestOptions) super.apply(o);
    }
}
