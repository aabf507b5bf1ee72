/*
 * Card for one day of an office schedule. The constructor hides the pin icon and binds the name,
 * status, description and card views. bind fills them from an OfficeDay and colours the status by
 * its value.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.OfficeDay;

public class OfficeDaysViewHolder extends RecyclerView.ViewHolder {

    public TextView mDayName;
    public TextView mDayStatus;
    public TextView mDayDescription;
    public CardView mOfficeDayCardView;

    public OfficeDaysViewHolder(View itemView) {
        super(itemView);
        (itemView.findViewById(R.id.pin_icon)).setVisibility(View.GONE);
        mDayName = itemView.findViewById(R.id.office_name);
        mDayStatus = itemView.findViewById(R.id.office_status);
        mDayDescription = itemView.findViewById(R.id.office_description);
        mOfficeDayCardView = itemView.findViewById(R.id.office_card_view);

    }

    public void bind(OfficeDay day, Context context) {
        // A null day leaves the views exactly as they were.
        if (day != null) {
            mDayName.setText(day.getDayName());
            // The description is hidden rather than left blank when missing, so the card shrinks.
            if (day.getDescription() != null) {
                mDayDescription.setText(day.getDescription());
                mDayDescription.setVisibility(View.VISIBLE);
            } else {
                mDayDescription.setVisibility(View.GONE);
            }
            // Only "Open" (green) and "Closed" (red) change the status view; any other value keeps
            // the text and colour from an earlier bind.
            switch (day.getStatus()) {
                case "Open":
                    mDayStatus.setText("Open");
                    mDayStatus.setTextColor(ContextCompat.getColor(context, R.color.boring_green));
                    break;
                case "Closed":
                    mDayStatus.setText("Closed");
                    mDayStatus.setTextColor(ContextCompat.getColor(context, R.color.bad_red));
                    break;
            }
        }
    }
}
