/*
 * View holder for a dashboard list row that displays a COVIDStatus's symptoms, risk factors and
 * location, plus an update button. Tapping the button fetches office names asynchronously through
 * Retrofit. On a successful response it opens UpdateCOVIDFormActivity with the names under
 * "offices" and the bound status under "status". A failure shows a toast, and a non-success
 * response does nothing.
 */
package com.elnolor.totem.main.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.COVIDStatus;
import com.elnolor.totem.data.api.response.OfficeNamesResponse;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.unsorted.UpdateCOVIDFormActivity;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CovidStatusForm extends RecyclerView.ViewHolder {

    private final TextView mCovidFormTitle;
    private final TextView mUpdateButton;
    private final TextView mSymptomsState;
    private final TextView mRiskFactorsState;
    private final TextView mLocationState;

    private final ImageView mStatusImage;

    private final Activity mActivity;

    public CovidStatusForm(@NonNull View itemView, final Activity activity) {
        super(itemView);
        mCovidFormTitle = itemView.findViewById(R.id.covid_status_title);
        mUpdateButton = itemView.findViewById(R.id.covid_update_btn);
        mSymptomsState = itemView.findViewById(R.id.covid_symptoms_state);
        mRiskFactorsState = itemView.findViewById(R.id.covid_riskfactors_state);
        mLocationState = itemView.findViewById(R.id.covid_location_state);
        mActivity = activity;
        mStatusImage = itemView.findViewById(R.id.status_icon);
    }

    public void bind(COVIDStatus status, Context context) {

        mStatusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bacteria));
        mCovidFormTitle.setText("Your status");
        mCovidFormTitle.setTextColor(ColorService.getColor(AppColor.UI_TITLE));

        // The lambda captures the status and context from this bind call, so a tap sends the
        // status the row was bound with.
        ViewExtensionsKt.javaClickAction(mUpdateButton, view -> {

            Call<OfficeNamesResponse> callNames = AppSingleton.getInstance().mOldAPIService.getOfficeNames();
            callNames.enqueue(new Callback<OfficeNamesResponse>() {

                @Override
                public void onResponse(@NonNull Call<OfficeNamesResponse> call, @NonNull Response<OfficeNamesResponse> response) {
                    if (response.isSuccessful()) {
                        Intent intent = new Intent(context, UpdateCOVIDFormActivity.class);
                        intent.putStringArrayListExtra("offices", response.body().getOfficeNames());
                        // The status goes in through one of Intent's putExtra overloads, so the
                        // receiving activity must read "status" back with the matching getter.
                        intent.putExtra("status", status);
                        mActivity.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OfficeNamesResponse> call, @NonNull Throwable t) {
                    // Unlike the status-less row, a failure here is not logged, only shown as a
                    // toast.
                    Toast.makeText(context, "Could not load offices. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        });

        // The fields are copied straight from the status getters on every bind, so a recycled row
        // always shows the status it was last bound to.
        mSymptomsState.setText(status.getSymptoms());
        mRiskFactorsState.setText(status.getRiskFactors());
        mLocationState.setText(status.getLocation());

    }
}
