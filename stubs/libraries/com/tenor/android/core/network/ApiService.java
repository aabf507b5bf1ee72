/*
 * Stand-in for Tenor Android core's ApiService (com.tenor.android.core.network), a library no
 * registry here serves. Its Builder(Context, Class) with apiKey() describes the client that
 * ApiClient builds. Instead of Tenor's servers the client talks to the app's replacement backend:
 * <base> is the app's API address setting, SharedPreferences "totem_shared_prefs", key "base_url"
 * (default "https://api.alpha-app.example/"), read each time a client is built. Requests go
 * through Retrofit/OkHttp with Gson, and callbacks run on the main thread.
 */
package com.tenor.android.core.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {

    private static final String PREFS_NAME = "totem_shared_prefs";
    private static final String KEY_BASE_URL = "base_url";
    private static final String DEFAULT_BASE_URL = "https://api.alpha-app.example/";

    /** The app's API address, ending in "/". */
    public static String getBaseUrl(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String base = prefs.getString(KEY_BASE_URL, DEFAULT_BASE_URL);
        if (base == null || base.isEmpty()) {
            base = DEFAULT_BASE_URL;
        }
        return base.endsWith("/") ? base : base + "/";
    }

    public static class Builder<T> {

        private final Context context;
        private final Class<T> cls;
        private String apiKey = "";

        public Builder(Context context, Class<T> cls) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.cls = cls;
        }

        public Builder<T> apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public String getApiKey() {
            return apiKey;
        }

        public Context getContext() {
            return context;
        }

        /** A client of type T for the given base address; its callbacks run on the main thread. */
        public T build(String baseUrl) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Executor mainThread = mainHandler::post;
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread)
                    .build();
            return retrofit.create(cls);
        }
    }
}
