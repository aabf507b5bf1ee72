/*
 * Shows a server-sent notification as a modal dialog and reports which button closed it. The
 * Notify given to newInstance fills the title, message, image and two buttons, and its type string
 * picks what each button does: close, open the kudos award screen, or open a questionnaire. While
 * the dialog is up, PopupManager's displaying flag is true; back press, dismiss, detach and view
 * teardown set it to false. Whenever dismiss runs it reports the text held in dismissText through
 * EventsHelper, so paths that have already reported their own press clear it first.
 */
package com.elnolor.totem.uikit.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.model.Notify;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.feature.kudos.KudosAwardActivity;
import com.elnolor.totem.feature.questionnaire.QuestionnaireActivity;
import com.elnolor.totem.unsorted.PopupManager;
import com.elnolor.totem.utils.legacy.Constants;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class CustomDialog extends DialogFragment {

    /**
     * Set only by newInstance; each lifecycle method checks it for null and builds nothing when it
     * is absent.
     */
    private Notify notifyObject;
    /**
     * Button text that dismiss() reports. Null means no report, which handlers use after reporting
     * their own press.
     */
    private String dismissText;
    /**
     * Burst image behind the content, made visible only by the questionnaire and unknown-type
     * branch.
     */
    private RoundishImageView backgroundImage;

    /**
     * Returns null instead of an empty dialog when notify is null, so callers must check the
     * result before showing it.
     */
    public static CustomDialog newInstance(Notify notify){

        CustomDialog customDialog = new CustomDialog();
        customDialog.notifyObject = notify;
        if (notify != null){
            return customDialog;
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous Dialog hooks the back key: it clears the displaying flag and reports
        // "[BACK_BUTTON]" before the normal back handling runs.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                PopupManager.getInstance().setIsDisplaying(false);
                onButtonPressed("[BACK_BUTTON]");
                super.onBackPressed();
            }
        };
    }

    @Override
    public void onResume(){

        super.onResume();

        if (notifyObject != null){
            // A transparent window background lets only the inflated layout's own shape show.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (notifyObject != null){

            View view = inflater.inflate(R.layout.dialog_notify, container);
            getDialog().setCanceledOnTouchOutside(true);
            return view;
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        TextView mOkButton;
        TextView mExtraButton;

        if (notifyObject != null){

            // The matching false is set on back, dismiss, detach and destroyed view.
            PopupManager.getInstance().setIsDisplaying(true);
            SimpleDraweeView mImageFromServer = (SimpleDraweeView) view.findViewById(R.id.image_from_server);
            TextView mTitle = (TextView) view.findViewById(R.id.titleTextView);
            TextView mFeedBackMessage = (TextView) view.findViewById(R.id.feedback_message);
            mOkButton = (TextView) view.findViewById(R.id.ok_button);
            mExtraButton = (TextView) view.findViewById(R.id.extra_button);

            backgroundImage = (RoundishImageView) view.findViewById(R.id.image_burst);

            mTitle.setText(notifyObject.getTitle());
            mTitle.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
            mFeedBackMessage.setText(notifyObject.getText());
            mImageFromServer.setImageURI(Uri.parse(notifyObject.getImageUrl()));
            // The ok button carries the alternative text and the extra button the main text, so
            // the main action sits on the extra button in every branch.
            mOkButton.setText(notifyObject.getAltButtonText());
            mExtraButton.setText(notifyObject.getButtonText());
            customiseAccordingToType(mOkButton, mExtraButton);
        }


    }

    private void customiseAccordingToType(TextView mOkButton, TextView mExtraButton) {

        // A null type leaves both buttons without click actions and dismissText null.
        String type = notifyObject.getType();


        if (type != null){

            switch (type) {

                case "team":
                case "default":
                    // Only the extra button shows here, and its text is what dismiss later
                    // reports.
                    dismissText = mExtraButton.getText().toString();
                    mOkButton.setVisibility(View.GONE);
                    ViewExtensionsKt.javaClickAction(mExtraButton, v -> dismiss());
                    break;

                case "kudos":
                    // Ok closes the dialog and reports its own text. The extra button reports
                    // immediately, then starts the award screen and leaves the dialog open until a
                    // result arrives.
                    dismissText = mOkButton.getText().toString();
                    ViewExtensionsKt.javaClickAction(mOkButton, view -> dismiss());

                    ViewExtensionsKt.javaClickAction(mExtraButton, view -> {
                        onButtonPressed(mExtraButton.getText().toString());
                        EventsHelper.awardKudos("modal");
                        Intent intent = new Intent(getActivity().getApplicationContext(), KudosAwardActivity.class);
                        intent.putExtra(KudosAwardActivity.KUDOS_COME_FROM, "modal");
                        startActivityForResult(intent, Constants.NEW_KUDOS_REQUEST);
                    });

                    break;

                // Unknown types are shown like a questionnaire
                case "questionnaire":
                default:

                    backgroundImage.setVisibility(View.VISIBLE);
                    mOkButton.setVisibility(View.VISIBLE);
                    mExtraButton.setVisibility(View.VISIBLE);
                    ViewExtensionsKt.javaClickAction(mExtraButton, view -> {
                        onButtonPressed(mExtraButton.getText().toString());
                        Intent mIntent = new Intent(getActivity().getApplicationContext(), QuestionnaireActivity.class);
                        mIntent.putExtra("come_from", "modal");
                        mIntent.putExtra("questionnaire_id", notifyObject.getResouceId());
                        getActivity().startActivityForResult(mIntent, Constants.QUESTIONNAIRE_STARTED);
                        // The press was just reported, so dismissText is cleared to stop dismiss
                        // from also reporting the ok text.
                        dismissText = null;
                        CustomDialog.this.dismiss();
                    });

                    ViewExtensionsKt.javaClickAction(mOkButton, v -> CustomDialog.this.dismiss());
                    dismissText = mOkButton.getText().toString();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The award itself is sent by the host activity, as when it started the screen itself.
        if (requestCode == Constants.NEW_KUDOS_REQUEST && getActivity() instanceof TotemActivity) {
            ((TotemActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
        }

        // A successful award closes the dialog without a report, because the press was already
        // reported when the award screen opened.
        if (requestCode == Constants.NEW_KUDOS_REQUEST &&
                resultCode == Activity.RESULT_OK){

            dismissText = null;
            this.dismiss();
        }
    }

    private void onButtonPressed(String buttonText){

        // Sends the button text with the notification type; notifyObject must be non-null here.
        EventsHelper.modalButtonPressed(buttonText, notifyObject.getType());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        PopupManager.getInstance().setIsDisplaying(false);

        // With dismissText null, nothing is reported.
        if (dismissText != null){
            onButtonPressed(dismissText);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the flag here and in onDestroyView too, so it is reset even when the dialog goes
        // away without dismiss().
        PopupManager.getInstance().setIsDisplaying(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PopupManager.getInstance().setIsDisplaying(false);
    }
}
