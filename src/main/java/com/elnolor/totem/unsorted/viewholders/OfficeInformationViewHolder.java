/*
 * Card summarising one office. The constructor binds every view. bind sets the name, the optional
 * description and today's open or closed status. The pin, arrow, pin-office and office-times views
 * are only exposed as fields for the caller to handle.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.OfficeInformation;

public class OfficeInformationViewHolder extends RecyclerView.ViewHolder {

    public CardView mOfficeCardView;
    public ImageView mPinIcon;
    public ImageView mNextArrow;
    public TextView mOfficeName;
    public TextView mOfficeStatus;
    public TextView mOfficeDescription;
    public TextView mPinOfficeView;
    public TextView mOfficeTimesView;

    public OfficeInformationViewHolder(View itemView, Activity activity) {
        super(itemView);
        mOfficeCardView = itemView.findViewById(R.id.office_card_view);
        mPinIcon = itemView.findViewById(R.id.pin_icon);
        mNextArrow = itemView.findViewById(R.id.next_arrow);
        mOfficeName = itemView.findViewById(R.id.office_name);
        mOfficeStatus = itemView.findViewById(R.id.office_status);
        mOfficeDescription = itemView.findViewById(R.id.office_description);
        mPinOfficeView = itemView.findViewById(R.id.pin_office_view);
        mOfficeTimesView = itemView.findViewById(R.id.view_office_times_view);
    }

    public void bind(OfficeInformation information, Context context) {
        // A null information leaves the card unchanged.
        if (information != null) {
            mOfficeName.setText(information.getName());
            // When the description is missing it is hidden rather than left empty, so the card
            // collapses that line.
            if (information.getDescription() != null) {
                mOfficeDescription.setText(information.getDescription());
                mOfficeDescription.setVisibility(View.VISIBLE);
            } else {
                mOfficeDescription.setVisibility(View.GONE);
            }
            // Today's status is read through the day schedule, so the schedule, today's entry and
            // the status string must all be non-null.
            String status = information.getDaySchedule().getTodayStatus().getStatus();
            // Same mapping as the day cards: "Open" is green and "Closed" is red, while any other
            // value keeps the previous text and colour.
            switch (status) {
                case "Open":
                    mOfficeStatus.setText("Open");
                    mOfficeStatus.setTextColor(ContextCompat.getColor(context, R.color.boring_green));
                    break;
                case "Closed":
                    mOfficeStatus.setText("Closed");
                    mOfficeStatus.setTextColor(ContextCompat.getColor(context, R.color.bad_red));
                    break;
            }
        }
    }
}
