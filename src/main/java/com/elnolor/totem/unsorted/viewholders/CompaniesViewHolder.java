/*
 * Binds one company entry from a Token into a list row and turns its user state into status text,
 * colour and click behaviour. bind first resets every view, the background and the click listener
 * because the holder may be reused. It then shows the notification badge when the company id is in
 * the given list and branches on the state. A deactivated entry offers a two-tap leave action that
 * edits the core user stored in shared preferences. A verified entry highlights the current
 * company and selects a company by saving the row position, and changes are reported through
 * CompaniesInterface.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.CoreUser;
import com.elnolor.totem.data.api.response.Token;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.unsorted.adapters.CompaniesInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.List;

public class CompaniesViewHolder extends RecyclerView.ViewHolder {

    private final Context context;

    private final SimpleDraweeView mCompanyImage;
    private final TextView mCompanyName;
    private final TextView mCompanyStatus;
    private final ImageView mCompanySelectedState;
    private final TextView mCompanyActions;
    private final TextView mCompanyNotification;

    public CompaniesViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;
        mCompanyImage = itemView.findViewById(R.id.company_image);
        mCompanyName = itemView.findViewById(R.id.company_name);
        mCompanyStatus = itemView.findViewById(R.id.company_status);
        mCompanySelectedState = itemView.findViewById(R.id.company_select_state);
        mCompanyActions = itemView.findViewById(R.id.company_action);
        mCompanyNotification = itemView.findViewById(R.id.company_notification_icon);
    }

    public void bind(Token token, CompaniesInterface companiesInterface, List<Integer> notifications) {

        // Both labels are underlined along their whole length. confirmText is later compared with
        // the button's text to tell the first tap from the second.
        final SpannableString confirmText = new SpannableString("Are you sure?");
        confirmText.setSpan(new UnderlineSpan(), 0, confirmText.length(), 0);

        final SpannableString leaveText = new SpannableString(context.getString(R.string.leave));
        leaveText.setSpan(new UnderlineSpan(), 0, leaveText.length(), 0);

        mCompanyImage.setImageURI(Uri.parse(token.getCompanyLogo()));
        mCompanyName.setText(token.getCompanyName());
        mCompanyActions.setVisibility(View.GONE);
        mCompanyActions.setText(leaveText);
        mCompanySelectedState.setVisibility(View.GONE);
        mCompanyNotification.setVisibility(View.GONE);
        mCompanyStatus.setVisibility(View.VISIBLE);
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        itemView.setOnClickListener(null);

        if (notifications.contains(token.getCompanyId())) {
            mCompanyNotification.setVisibility(View.VISIBLE);
        }

        switch (token.getUserState()) {
            case AWAITING_VERIFICATION:
                mCompanyStatus.setText("Pending");
                mCompanyStatus.setTextColor(ContextCompat.getColor(context, R.color.yellowGolden));
                break;
            case DEACTIVATED:
                mCompanyStatus.setText("Disabled");
                mCompanyStatus.setTextColor(ContextCompat.getColor(context, R.color.bad_red));
                mCompanyActions.setVisibility(View.VISIBLE);
                // The first tap swaps the label to the confirmation text. A second tap while that
                // text is shown removes the sub-user at this row's adapter position from the
                // stored core user, saves it and reports the removal. Every tap also schedules the
                // label to go back to the leave text after 3000 ms, so an unanswered confirmation
                // expires.
                ViewExtensionsKt.javaClickAction(mCompanyActions, view -> {

                    new Handler().postDelayed(() -> mCompanyActions.setText(leaveText), 3000);

                    if (mCompanyActions.getText().equals(confirmText)) {
                        List<Token> tokens = TotemSharedPreferences.getPrefs().getCoreUser().getSubUsers();
                        tokens.remove(getAdapterPosition());
                        CoreUser coreUser = TotemSharedPreferences.getPrefs().getCoreUser();
                        coreUser.setSubUsers(tokens);
                        TotemSharedPreferences.getPrefs().saveCoreUser(coreUser);

                        companiesInterface.companyRemoved(getAdapterPosition());
                    }

                    mCompanyActions.setText(confirmText);
                });
                break;
            case VERIFIED:
                mCompanySelectedState.setVisibility(View.VISIBLE);
                // The row that matches the current company gets the highlight background and the
                // green check. Other rows are reset to white with the unselected icon.
                if (token.getCompanyId() == TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyId()) {
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.duck_egg_blue));
                    mCompanySelectedState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_company_selected_green));
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    mCompanySelectedState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_company_unselected));
                }
                mCompanyStatus.setVisibility(View.GONE);
                // The value saved is the row's adapter position, not the company id.
                ViewExtensionsKt.javaClickAction(itemView, view -> {
                    TotemSharedPreferences.getPrefs().saveCompanyIndex(getAdapterPosition());
                    companiesInterface.companySelected();
                });
                break;
            // Any other state keeps the reset done at the top of bind: status shown, action hidden
            // and no click handler.
            default:
                break;
        }
    }
}
