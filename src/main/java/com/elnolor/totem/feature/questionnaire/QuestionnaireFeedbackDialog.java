/*
 * Shows a questionnaire feedback's title, message and completion text in a dialog with a
 * transparent window and a fixed width taken from a dimension resource. newInstance places the
 * feedback in the fragment arguments, and onViewCreated reads it back from there; tapping anywhere
 * on the dialog's root view dismisses it.
 */
package com.elnolor.totem.feature.questionnaire;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elnolor.totem.R;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireFeedback;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class QuestionnaireFeedbackDialog extends DialogFragment {

	private static final String ARG_FEEDBACK = "feedback";

	private QuestionnaireFeedback mQuestionnaireFeedback;

	public static QuestionnaireFeedbackDialog newInstance(final QuestionnaireFeedback questionnaireFeedback) {

		QuestionnaireFeedbackDialog frag = new QuestionnaireFeedbackDialog();
		// The feedback is kept in the arguments, so a dialog that the system recreates shows it
		// again.
		Bundle args = new Bundle();
		args.putParcelable(ARG_FEEDBACK, questionnaireFeedback);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only the height of these params is used, which is WRAP_CONTENT; the width comes from the
		// dimension resource.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The window's own background is made transparent, so only the inflated layout is drawn.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setLayout(
			getResources().getDimensionPixelSize(R.dimen.questionnaire_feedback_dialog_width), params.height);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

        /* Request a window without the title */
		View rootView = inflater.inflate(R.layout.dialog_questionnaire_feedback, container);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The whole root view is the click target, so a tap on the text or the button closes the
		// dialog.
		ViewExtensionsKt.javaClickAction(rootView, view -> dismiss());
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextView titleText = view.findViewById(R.id.feedback_title);
		TextView messageText = view.findViewById(R.id.feedback_message);
		TextView buttonText = view.findViewById(R.id.feedback_button);

		// The arguments are expected to come from newInstance; the feedback stays in this field
		// only for the view's lifetime.
		mQuestionnaireFeedback = getArguments().getParcelable(ARG_FEEDBACK);

		titleText.setText(mQuestionnaireFeedback.getTitle());
		messageText.setText(mQuestionnaireFeedback.getMessage());
		buttonText.setText(mQuestionnaireFeedback.getComplete());
	}
}
