/*
 * Displays the pinned office card in the dashboard list: the office name, an optional description
 * and today's open or closed status, with links to the office's day schedule and to a list of all
 * offices. bind fills the views and stores the office, which the click actions read when tapped.
 * The all-offices link fetches offices from the API, sorts them by name and passes them, with the
 * pinned office, to AllOfficesStatusActivity. A loading flag blocks repeated taps while that
 * request is pending.
 */
package com.elnolor.totem.main.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.OfficeInformation;
import com.elnolor.totem.data.api.response.OfficesResponse;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PinnedOfficeInformationViewHolder extends RecyclerView.ViewHolder {

    private final Activity mActivity;
    private final ImageView mOfficeImage;
    public TextView mPinnedOfficeTitle;
    public TextView mPinnedOfficeName;
    public TextView mPinnedOfficeStatus;
    public TextView mPinnedOfficeDescription;
    public TextView mSeeAllOffices;
    public TextView mPinnedOfficeTimes;
    private OfficeInformation mPinnedOffice;
    /**
     * True from the moment the request is sent until either callback runs; taps in between are
     * ignored, so each holder has at most one request pending.
     */
    private boolean loadingOffices = false;

    public PinnedOfficeInformationViewHolder(View itemView, Activity mActivity) {

        super(itemView);
        this.mActivity = mActivity;
        mPinnedOfficeTitle = itemView.findViewById(R.id.office_status_title);
        mPinnedOfficeTimes = itemView.findViewById(R.id.see_office_times);
        mPinnedOfficeName = itemView.findViewById(R.id.pinned_office_name);
        mPinnedOfficeStatus = itemView.findViewById(R.id.pinned_office_status);
        mPinnedOfficeDescription = itemView.findViewById(R.id.pinned_office_description);
        mSeeAllOffices = itemView.findViewById(R.id.see_all_offices);
        mOfficeImage = itemView.findViewById(R.id.office_icon);

    }

    /**
     * pinnedOffice, its day schedule and today's status must be non-null, since all three are
     * dereferenced without checks.
     */
    public void bind(OfficeInformation pinnedOffice, Context context) {

        mOfficeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_home));

        // Kept in a field so the click actions send the office from the latest bind, even after
        // the holder is reused for another office.
        this.mPinnedOffice = pinnedOffice;
        mPinnedOfficeTitle.setText("Office status");
        mPinnedOfficeTitle.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
        mPinnedOfficeName.setText(pinnedOffice.getName());

        // A missing description hides the view, so no empty line is left on the card.
        if (pinnedOffice.getDescription() != null) {
            mPinnedOfficeDescription.setText(pinnedOffice.getDescription());
            mPinnedOfficeDescription.setVisibility(View.VISIBLE);
        } else {
            mPinnedOfficeDescription.setVisibility(View.GONE);
        }

        // Only "Open" and "Closed" set the text and colour; any other status leaves what the view
        // showed before.
        switch (pinnedOffice.getDaySchedule().getTodayStatus().getStatus()) {
            case "Open":
                mPinnedOfficeStatus.setText("Open");
                mPinnedOfficeStatus.setTextColor(ContextCompat.getColor(context, R.color.boring_green));
                break;
            case "Closed":
                mPinnedOfficeStatus.setText("Closed");
                mPinnedOfficeStatus.setTextColor(ContextCompat.getColor(context, R.color.bad_red));
                break;
        }

        ViewExtensionsKt.javaClickAction(mPinnedOfficeTimes, view -> Timber.e("This offices times"));

        ViewExtensionsKt.javaClickAction(mSeeAllOffices, view -> {
            if (!loadingOffices) {
                loadingOffices = true;
                AppSingleton.getInstance().mOldAPIService.getOffices().enqueue(new Callback<OfficesResponse>() {
                    @Override
                    public void onResponse(Call<OfficesResponse> call, Response<OfficesResponse> response) {
                        loadingOffices = false;
                        if (response.isSuccessful()) {
                            Intent intent = new Intent(mActivity, AllOfficesStatusActivity.class);
                            Bundle bundle = new Bundle();
                            List<OfficeInformation> offices = response.body().getOffices();

                            // Sorted by name, ignoring case; for example, "berlin" sorts before
                            // "Cardiff".
                            Collections.sort(offices, (officeInformation, t1) -> officeInformation.getName().compareToIgnoreCase(t1.getName()));

                            // The cast needs the response list to be an ArrayList. The list and
                            // the pinned office go in under the "offices" and "pinned_office"
                            // keys.
                            bundle.putParcelableArrayList("offices", (ArrayList<? extends Parcelable>) offices);
                            bundle.putParcelable("pinned_office", mPinnedOffice);
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        } else {
                            Timber.e("Offices request was unsuccessful: %d", response.code());
                            Toast.makeText(mActivity, "Could not load offices. Please try again.", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<OfficesResponse> call, Throwable t) {
                        loadingOffices = false;
                        Timber.e(t, "Offices request failed");
                        Toast.makeText(mActivity, "Could not load offices. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });


        // Opens the day schedule for the office from the latest bind, passed under the "offices"
        // extra.
        ViewExtensionsKt.javaClickAction(mPinnedOfficeTimes, view -> {
            Intent intent = new Intent(context, OfficeDaysActivity.class);
            intent.putExtra("offices", mPinnedOffice);
            context.startActivity(intent);
        });
    }
}
