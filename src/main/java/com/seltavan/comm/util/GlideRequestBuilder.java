/*
 * Subclass of Glide's RequestBuilder that re-declares the fluent option and load methods so each
 * returns GlideRequestBuilder instead of the base type, letting a chain keep this class from start
 * to into. Every override calls the superclass and casts the result. The cast holds because the
 * inherited methods return either this builder or a copy made through clone, and clone keeps the
 * runtime class. Builders of this class come from GlideRequestManager.as, so chains started there
 * stay in this type. getDownloadOnlyRequest alone builds a new object, turning the current request
 * into one that delivers a File.
 */
package com.seltavan.comm.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * TranscodeType is the resource class the request finally delivers, such as Drawable, Bitmap or
 * File.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Copy constructor: takes other's model and settings but delivers transcodeClass;
     * getDownloadOnlyRequest uses it to switch this builder to File.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Called by GlideRequestManager.as for each new builder; the manager passed here owns the
     * lifecycle of the request.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        // The fallback drawable is shown when the model given to load is null, whereas error
        // covers a load that was started and failed.
        return (GlideRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<File> getDownloadOnlyRequest() {
        // Raw constructor call, hence the unchecked warning; the new builder keeps this builder's
        // model and adds the library's download-only options, so it delivers the cached source as
        // a File.
        return new GlideRequestBuilder(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.format(format);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
        // Time in microseconds of the video frame to decode; the annotation allows only zero and
        // above.
        return (GlideRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces any listeners already on the request with this one; addListener further down
        // appends instead.
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        // The base method also turns off disk caching here, since an in-memory Bitmap has no
        // source worth caching.
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Integer resourceID) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceID);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Catch-all model overload; the typed overloads around it let callers whose static type is
        // String, Uri, File and so on pick the matching signature.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Deprecated
    public GlideRequestBuilder<TranscodeType> load(@Nullable URL url) {
        // The URL form is deprecated in the base class as well; a String or Uri model loads the
        // same address.
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public @NonNull
    GlideRequestBuilder<TranscodeType> lock() {
        // After lock, any further option change on this builder throws unless autoClone was
        // called, in which case each change works on a copy; it mutates in place, so it carries no
        // CheckResult.
        return (GlideRequestBuilder<TranscodeType>) super.lock();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true, the request fails instead of going to the source whenever the resource is in
        // neither the memory nor the disk cache.
        return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional transforms are skipped when no transformation exists for the decoded
        // resource type, whereas the required forms such as centerCrop make such a load fail.
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    public @NonNull
    GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    @NonNull
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }


    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> override(int size) {
        // Uses size as both width and height, in pixels.
        return (GlideRequestBuilder<TranscodeType>) super.override(size);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // Adds to the listeners already set instead of replacing them, so several callers can each
        // observe the same request.
        return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @NonNull
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // Sets one typed option, which becomes part of the cache key, so two requests differing
        // only in it are cached apart.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> toAdd) {
        // Merges toAdd into this builder: values that toAdd has set overwrite the current ones,
        // and values it leaves unset keep theirs.
        return (GlideRequestBuilder<TranscodeType>) super.apply(toAdd);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        // The key is mixed into the cache key, so changing it makes earlier cached results miss
        // and forces a fresh load.
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Scales the target size by a factor from 0 to 1; 0.5 on a 400 by 300 view decodes at 200
        // by 150.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> autoClone() {
        // Makes every later option change return a modified copy instead of changing this builder,
        // which lets a locked builder serve as a reusable template.
        return (GlideRequestBuilder<TranscodeType>) super.autoClone();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @NonNull
    @CheckResult
    @Deprecated
    public GlideRequestBuilder<TranscodeType> thumbnail(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Loads the same model a second time at sizeMultiplier of the target size and shows it
        // until the full-size request finishes.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // Runs thumbnailRequest alongside the main request and shows its result until the main one
        // completes; null removes the thumbnail.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> thumbnails) {
        // Each builder in the list becomes a thumbnail of the main request; a null or empty list
        // leaves the request with none.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnails);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Returns an independent copy, so options set on the copy do not reach this builder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        // Final because SafeVarargs is allowed only on methods that cannot be overridden, such as
        // final, static or private ones.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnails);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // Names the class to decode into, which can differ from TranscodeType when a transcoder
        // converts the decoded resource afterwards.
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> timeout(int timeoutMs) {
        // Timeout in milliseconds, applied to network fetches.
        return (GlideRequestBuilder<TranscodeType>) super.timeout(timeoutMs);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (GlideRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        // Applies all given transformations in order, each one working on the output of the
        // previous.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Deprecated
    @SuppressWarnings({"unchecked", "varargs"})
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated alias; the varargs transform above takes the same arguments.
        return (GlideRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        // Shows the result at once, without any transition animation.
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        // Removes every transformation set so far, including the scale types such as centerCrop
        // and fitCenter.
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // Quality from 0 to 100, used together with encodeFormat when a bitmap is written to the
        // disk cache.
        return (GlideRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        // Resource id shown when the load fails.
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        // Starts errorBuilder as a separate request if this one fails, so the fallback can itself
        // be a remote image rather than a fixed drawable.
        return (GlideRequestBuilder<TranscodeType>) super.error(errorBuilder);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error(@Nullable Object value) {
        // Takes a model to load in place of the main one when the main request fails.
        return (GlideRequestBuilder<TranscodeType>) super.error(value);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fallback(int resourceId) {
        // Resource id shown when the model is null, matching the Drawable overload of fallback
        // near the top.
        return (GlideRequestBuilder<TranscodeType>) super.fallback(resourceId);
    }
}
