/*
 * Stand-in for Tenor Android core's ApiClient (com.tenor.android.core.network), a library no
 * registry here serves. init() keeps the builder from TotemApplication; getInstance() gives the
 * IApiClient for the app's current API address (see ApiService: SharedPreferences
 * "totem_shared_prefs", key "base_url"); getServiceIds() are the query parameters naming the
 * client (its API key).
 */
package com.tenor.android.core.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ApiClient {

    private static ApiService.Builder<IApiClient> sBuilder;
    private static IApiClient sClient;
    private static String sClientBaseUrl;

    private ApiClient() {
    }

    public static synchronized void init(Context context, ApiService.Builder<IApiClient> builder) {
        sBuilder = builder;
        sClient = null;
        sClientBaseUrl = null;
    }

    public static synchronized IApiClient getInstance(Context context) {
        if (sBuilder == null) {
            sBuilder = new ApiService.Builder<>(context, IApiClient.class);
        }
        String baseUrl = ApiService.getBaseUrl(context);
        if (sClient == null || !baseUrl.equals(sClientBaseUrl)) {
            sClient = sBuilder.build(baseUrl);
            sClientBaseUrl = baseUrl;
        }
        return sClient;
    }

    public static synchronized Map<String, String> getServiceIds(Context context) {
        Map<String, String> ids = new HashMap<>();
        if (sBuilder != null && sBuilder.getApiKey() != null && !sBuilder.getApiKey().isEmpty()) {
            ids.put("key", sBuilder.getApiKey());
        }
        return ids;
    }
}
