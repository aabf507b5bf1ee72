/*
 * Binds the free-text question layout, whose RelativeLayout root contains the question text, an
 * EditText for the answer, a text view named maxLength and a divider view. inflate inflates the
 * layout and delegates to bind. bind resolves all four children by id in order and builds the
 * object only when every one is found; otherwise it throws with the missing id's resource name.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

/**
 * Fragment_questionnaire_question_text
 */
public final class FragmentQuestionnaireQuestionTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText answerText;

    @NonNull
    public final TextView maxLength;

    @NonNull
    public final TextView question;

    /**
     * Typed as plain View, so any view class under the top_divider id satisfies the lookup.
     */
    @NonNull
    public final View topDivider;

    private FragmentQuestionnaireQuestionTextBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText answerText, @NonNull TextView maxLength, @NonNull TextView question,
            @NonNull View topDivider) {
        this.rootView = rootView;
        this.answerText = answerText;
        this.maxLength = maxLength;
        this.question = question;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionnaireQuestionTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuestionnaireQuestionTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null. The explicit addView then attaches
        // the root once, after the inflater has built its layout params from parent.
        View root = inflater.inflate(R.layout.fragment_questionnaire_question_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionnaireQuestionTextBinding bind(@NonNull View rootView) {
        int id;
        // The int id outside this block keeps the last id tried, which the throw below turns into
        // a resource name.
        missingId: {
            id = R.id.answer_text;
            EditText answerText = ViewBindings.findChildViewById(rootView, id);
            if (answerText == null) {
                break missingId;
            }

            id = R.id.max_length;
            TextView maxLength = ViewBindings.findChildViewById(rootView, id);
            if (maxLength == null) {
                break missingId;
            }

            id = R.id.question;
            TextView question = ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast fails with ClassCastException
            // if the root is not a RelativeLayout.
            return new FragmentQuestionnaireQuestionTextBinding((RelativeLayout) rootView,
                    answerText, maxLength, question, topDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
