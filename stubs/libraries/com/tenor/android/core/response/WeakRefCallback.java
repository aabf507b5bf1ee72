/*
 * Stand-in for Tenor Android core's WeakRefCallback (com.tenor.android.core.response), a library
 * no registry here serves. A Retrofit callback that holds its context (the app passes the
 * Activity) weakly and calls success or failure with it, on the main thread, only while the
 * context is still alive.
 */
package com.tenor.android.core.response;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WeakRefCallback<CTX, T> implements Callback<T> {

    private final WeakReference<CTX> weakRef;

    public WeakRefCallback(CTX ctx) {
        weakRef = new WeakReference<>(ctx);
    }

    public abstract void success(CTX ctx, T response);

    public abstract void failure(CTX ctx, BaseError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        CTX ctx = weakRef.get();
        if (ctx == null) {
            return;
        }
        if (response.isSuccessful()) {
            success(ctx, response.body());
        } else {
            failure(ctx, new BaseError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        CTX ctx = weakRef.get();
        if (ctx == null) {
            return;
        }
        failure(ctx, new BaseError(-1, String.valueOf(t)));
    }
}
