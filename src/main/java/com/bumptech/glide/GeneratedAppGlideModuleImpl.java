/*
 * Glide loads this class by its fixed name at startup. It holds one HomeGlideModule and passes
 * Glide's option, registration and manifest calls straight through to it, while supplying the
 * request manager factory itself.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.seltavan.comm.util.GlideRequestManager;
import com.seltavan.comm.util.HomeGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's {@link HomeGlideModule} (the project
 * carries the other generated classes by hand: GlideRequestManager, GlideRequestBuilder,
 * AppRequestOptions). Glide finds it by this name; it applies the module and hands out
 * GlideRequestManager, which GlideHelper expects from Glide.with().
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once per instance, and all three forwarded callbacks go to this same module, so any
     * state it keeps is shared across them.
     */
    private final HomeGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new HomeGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // The module's answer decides whether Glide also picks up modules declared in the
        // manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module is excluded from registration.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A constructor reference that fits RequestManagerFactory, so every RequestManager Glide
        // builds is a GlideRequestManager.
        return GlideRequestManager::new;
    }
}
