/*
 * View holder for a dashboard list row that shows the status card with a fixed icon and title but
 * no status values. Its update button fetches office names from the old API with Retrofit's
 * asynchronous enqueue. On a successful response it opens UpdateCOVIDFormActivity with the names
 * under the "offices" extra; a transport failure is logged and shown as a toast.
 */
package com.elnolor.totem.main.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.OfficeNamesResponse;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.unsorted.UpdateCOVIDFormActivity;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CovidStatusEmpty extends RecyclerView.ViewHolder {

    private final ImageView mStatusImage;
    private final TextView mEmptyTitle;
    private final TextView mEmptyUpdate;

    /**
     * The activity from the constructor starts the form, while the context given to bind builds
     * the Intent and the toast.
     */
    private final Activity mActivity;

    public CovidStatusEmpty(@NonNull View itemView, final Activity activity) {
        super(itemView);
        this.mActivity = activity;

        mEmptyTitle = itemView.findViewById(R.id.empty_status_title);
        mEmptyUpdate = itemView.findViewById(R.id.covid_update_btn);
        mStatusImage = itemView.findViewById(R.id.status_icon);
    }

    public void bind(Context context) {

        mStatusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bacteria));
        mEmptyTitle.setText("Your status");
        mEmptyTitle.setTextColor(ColorService.getColor(AppColor.UI_TITLE));

        // Each tap issues its own office-names request, and the callbacks capture the context
        // passed to this bind call.
        ViewExtensionsKt.javaClickAction(mEmptyUpdate, view -> {

            Call<OfficeNamesResponse> callNames = AppSingleton.getInstance().mOldAPIService.getOfficeNames();
            callNames.enqueue(new Callback<OfficeNamesResponse>() {

                @Override
                public void onResponse(@NonNull Call<OfficeNamesResponse> call, @NonNull Response<OfficeNamesResponse> response) {
                    // A non-success HTTP response is ignored, with no toast and no navigation;
                    // only failures that produce no response reach onFailure.
                    if (response.isSuccessful()) {
                        Intent intent = new Intent(context, UpdateCOVIDFormActivity.class);
                        intent.putStringArrayListExtra("offices", response.body().getOfficeNames());
                        mActivity.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OfficeNamesResponse> call, @NonNull Throwable t) {
                    Log.e("CovidStatusEmpty", "Loading office names failed", t);
                    Toast.makeText(context, "Could not load offices. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
