/*
 * Glide configuration that sends every GlideUrl load through an OkHttp client, keeps only
 * error-level logs, and caps the internal disk cache. Glide calls applyOptions while building its
 * singleton and registerComponents afterwards.
 */
package com.syvenor.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;


import okhttp3.OkHttpClient;

@GlideModule
public class UnsafeOkHttpGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // 注册一个使用 OkHttpClient 的 ModelLoader
        OkHttpClient okHttpClient = new OkHttpClient();
        // replace, not append, drops Glide's default GlideUrl loader, so network image fetches all
        // go through this OkHttpClient with default timeouts and interceptors.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // Glide takes android.util.Log priorities, and 6 is Log.ERROR, so its own messages below
        // error level are suppressed.
        builder.setLogLevel(6);
        // 定义磁盘缓存大小为 50MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024 * 1024 * 50));
    }
}
