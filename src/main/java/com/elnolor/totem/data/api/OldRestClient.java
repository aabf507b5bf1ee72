/*
 * Builds and caches the app's Retrofit service proxies, and offers helpers for the raw HTTP work
 * around them. Each getter keeps its proxy in a static field and builds it on first use or
 * whenever the caller passes true, reading the base URL from preferences at that moment, so a URL
 * change only reaches a proxy rebuilt after it. Three of the four proxies share one Gson setup,
 * and all four take their OkHttpClient from RestClient.Companion.getOkClient(). getErrorBody turns
 * a failed retrofit2 response into an ErrorResponse or, on a 401 outside onboarding, wipes local
 * data and restarts onboarding; invalidateJWTToken posts to the server and then clears the stored
 * token.
 */
package com.elnolor.totem.data.api;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.deserializer.ColorsDeserializer;
import com.elnolor.totem.data.api.deserializer.DateTimeDeserializer;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.ErrorResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.entry.InitTotemApp;
import com.elnolor.totem.entry.OnboardingActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class OldRestClient {
    private static OldApiService apiInterface;
    private static AwsService awsInterface;
    private static RxClient rxInterface;
    private static HRAClient hraClient;
    /**
     * Holds the last error-body line containing "message" seen by getErrorBody; it is shared by
     * all callers, is overwritten by each later match and is never reset on success.
     */
    public static String errorMessage;

    /**
     * Rebuilds when no proxy exists yet or isEnvUpdated is true; without a rebuild the proxy keeps
     * the base URL it was first built with, because Retrofit fixes the base URL at build time.
     */
    public static OldApiService getClient(boolean isEnvUpdated) {
        if (apiInterface == null || isEnvUpdated) {
            // The anonymous TypeToken subclass captures the generic type List<AppColor>, so the
            // adapter below is matched only for that exact parameterized type.
            Type listType = new TypeToken<List<AppColor>>() {
            }.getType();
            // setDateFormat applies to java.util.Date fields, while Joda DateTime fields go to
            // DateTimeDeserializer; excludeFieldsWithoutExposeAnnotation makes Gson skip any model
            // field lacking @Expose, so a new response field stays unset until annotated.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssz")
                    .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                    .registerTypeAdapter(listType, new ColorsDeserializer())
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();

            // The preference value must end with '/', since Retrofit rejects a base URL whose path
            // does not, and the endpoint paths are joined relative to it.
            apiInterface = new Retrofit.Builder()
                    .baseUrl(TotemSharedPreferences.getPrefs().getBaseUrl())
                    .client(RestClient.Companion.getOkClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(OldApiService.class);
        }

        return apiInterface;
    }

    public static HRAClient getHRAClient(boolean isEnvUpdated) {
        if (hraClient == null || isEnvUpdated) {
            hraClient = new Retrofit.Builder()
                    .baseUrl("https://" + TotemSharedPreferences.getPrefs().getHraBaseUrl() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(RestClient.Companion.getOkClient())
                    .build()
                    .create(HRAClient.class);
        }
        return hraClient;
    }

    public static AwsService getAWSClient(boolean isEnvUpdated) {
        // Same Gson setup and base URL as getClient, but behind AwsService; each proxy is cached
        // and rebuilt on its own, so passing true to one getter leaves the others on the old URL.
        if (awsInterface == null || isEnvUpdated) {
            Type listType = new TypeToken<List<AppColor>>() {
            }.getType();
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssz")
                    .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                    .registerTypeAdapter(listType, new ColorsDeserializer())
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();

            awsInterface = new Retrofit.Builder()
                    .baseUrl(TotemSharedPreferences.getPrefs().getBaseUrl())
                    .client(RestClient.Companion.getOkClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(AwsService.class);
        }
        return awsInterface;

    }

    public static RxClient getRXClient(boolean isEnvUpdated) {
        if (rxInterface == null || isEnvUpdated) {
            Type listType = new TypeToken<List<AppColor>>() {
            }.getType();

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssz")
                    .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                    .registerTypeAdapter(listType, new ColorsDeserializer())
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();

            // Only this builder registers RxJavaCallAdapterFactory, which lets RxClient methods
            // return rx.Observable; each Observable sends its request only when subscribed.
            rxInterface = new Retrofit.Builder()
                    .baseUrl(TotemSharedPreferences.getPrefs().getBaseUrl())
                    .client(RestClient.Companion.getOkClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(RxClient.class);
        }

        return rxInterface;
    }

    /**
     * The call is asynchronous, so the method returns before the server answers and the local
     * token is still present right after it returns; OkHttp calls onResponse for any HTTP status,
     * so the token is deleted on any reply and kept only on a network failure.
     */
    public static void invalidateJWTToken() {
        TotemSharedPreferences mAppPrefs = new TotemSharedPreferences();
        String mJWTTOken = mAppPrefs.getAccessToken();
        // OkHttp refuses a POST without a body, so an empty body with no media type is sent.
        RequestBody body = RequestBody.create(null, new byte[]{});
        String url = TotemSharedPreferences.getPrefs().getBaseUrl() + "api/client/user/invalidate_jwt";

        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .addHeader("Authorization", "JWT " + mJWTTOken)
                .build();

        // This request goes through a fresh OkHttpClient, not the one the Retrofit proxies use;
        // FirebasePerfOkHttpClient.enqueue records the call for Firebase Performance Monitoring
        // and then enqueues it.
        OkHttpClient client = new OkHttpClient();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.d("Failed to invalidate JWT Token");
                Timber.e("Exception - %s", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Timber.d("Successfully invalidated JWT Token");
                Timber.d("Response - %s", response.toString());
                // Deleting the JWT token from SharedPreferences
                mAppPrefs.deleteAccessToken();
                // Closing releases the connection; the body is never read.
                response.close();
            }
        });
    }

    /**
     * Returns null for a null or successful response, one without an error body, a 401 outside
     * onboarding, or an exception thrown before the ErrorResponse is created; otherwise an
     * ErrorResponse built from the body text.
     */
    public static ErrorResponse getErrorBody(retrofit2.Response response) {
        ErrorResponse errorResponse = null;

        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
            // Outside onboarding a 401 wipes local data and starts onboarding instead of parsing
            // the body; during onboarding a 401 falls through to normal parsing.
            if(response.code() == 401 && !OnboardingActivity.mUserOnboarding) {
                TotemApplication.Companion app = TotemApplication.Companion;
                Context appContext = app.getAppContext();
                InitTotemApp.toggleShareTotemActivity(appContext, false);
                DatabaseHelper.deleteAllData(appContext);
                android.content.Intent startIntent = new android.content.Intent(TotemApplication.Companion.getAppContext(), OnboardingActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(startIntent);
            }
            else {
                try {
                    String message = "";
                    // The error body is a one-shot stream, so a second call on the same response
                    // would find it already consumed.
                    InputStream stream = response.errorBody().byteStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder out = new StringBuilder();
                    String line;
                    // A read failure keeps what was read so far
                    try {
                        while ((line = reader.readLine()) != null) {
                            out.append(line);
                            out.append('\n');
                            Timber.e(line);
                            // The last line containing the text message wins and is kept whole,
                            // quotes and all: for a two-line body with that key on line two,
                            // message holds the entire second line. With no such line, message
                            // stays empty.
                            if (line.contains("message")) {
                                errorMessage = line;
                                message = line;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // message may be empty here; the full body, with a newline after each line,
                    // goes to setRawMessage.
                    errorResponse = new ErrorResponse(response, message);
                    errorResponse.setRawMessage(out.toString());
                    errorResponse.userNotInTeam(message, response.code());
                    Timber.e("Error - calling - %s %s", response.raw().request().method(), response.raw().request().url());
                    Timber.e("Response Code - %d - %s", response.code(), message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return errorResponse;
    }

    public static RequestBody getBodyFromJson(JsonObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    public static RequestBody getBodyFromJson(JsonArray json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    public static RequestBody getBodyFromString(String jsonString) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
    }

    /**
     * Only 502, 503 and 504 count as retryable; 500, 429 or any 4xx return false.
     */
    public static boolean isRetryableErrorCode(int errorCode) {
        boolean isRetryable = false;

        switch (errorCode) {
            case 502:
            case 503:
            case 504:
                isRetryable = true;
        }

        return isRetryable;
    }
}
