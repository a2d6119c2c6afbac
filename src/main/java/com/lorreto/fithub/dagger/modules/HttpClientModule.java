/*
 * Builds the network stack bottom-up. A Moshi converter and an OkHttpClient with a disk cache are
 * combined into one app-scoped Retrofit. FithubApi proxies are then created from that Retrofit.
 */
package com.lorreto.fithub.dagger.modules;

import android.app.Application;

import com.lorreto.fithub.dagger.AppScope;
import com.lorreto.fithub.data.api.FithubApi;

import java.io.File;

import dagger.Module;
import dagger.Provides;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Provides the Fithub API client. The server's address is read once from the system property
 * "fithub.api.url" and defaults to the production server; it must end with "/" because every
 * FithubApi path is relative.
 */
@Module
public class HttpClientModule {

    /**
     * Static, so the property must be set before this class first loads; later changes have no
     * effect.
     */
    public static final String BASE_URL =
            System.getProperty("fithub.api.url", "https://app-server.example/api/");

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the HTTP disk cache may hold.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    @Provides @AppScope
    MoshiConverterFactory provideMoshiConverterFactory() {
        return MoshiConverterFactory.create();
    }

    @Provides @AppScope
    OkHttpClient provideOkHttpClient(Application application) {
        // Responses are cached in an "http" folder under the app's cache directory.
        return new OkHttpClient.Builder()
                .cache(new Cache(new File(application.getCacheDir(), "http"), CACHE_SIZE))
                .build();
    }

    @Provides @AppScope
    Retrofit provideFithubRestAdapter(MoshiConverterFactory converterFactory, OkHttpClient client) {
        // Moshi converts JSON bodies, and the RxJava adapter lets FithubApi methods return rx
        // types.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Not scoped: each injection creates a new FithubApi proxy from the shared Retrofit.
     */
    @Provides
    FithubApi provideFithubApi(Retrofit retrofit) {
        return retrofit.create(FithubApi.class);
    }
}
