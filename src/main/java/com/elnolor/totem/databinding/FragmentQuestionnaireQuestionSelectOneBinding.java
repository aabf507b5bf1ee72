/*
 * Binds the single-choice question layout: its RelativeLayout root, a text view for the question
 * and a LinearLayout that holds the answers. An instance comes from inflate, which inflates the
 * layout and then calls bind, or from bind on an existing tree. bind finds both children before
 * building the object, and throws naming the first one not found.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

/**
 * Fragment_questionnaire_question_select_one
 */
public final class FragmentQuestionnaireQuestionSelectOneBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Obtained by id lookup in bind and non-null for the lifetime of the binding; this class never
     * adds children to it.
     */
    @NonNull
    public final LinearLayout answersContainer;

    @NonNull
    public final TextView question;

    private FragmentQuestionnaireQuestionSelectOneBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout answersContainer, @NonNull TextView question) {
        this.rootView = rootView;
        this.answersContainer = answersContainer;
        this.question = question;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionnaireQuestionSelectOneBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuestionnaireQuestionSelectOneBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so it gets layout params from parent, then added
        // explicitly when attachToParent is true. A null parent with true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_questionnaire_question_select_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionnaireQuestionSelectOneBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is answers_container then question, so when both are absent the error names
        // answers_container.
        missingId: {
            id = R.id.answers_container;
            LinearLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
            if (answersContainer == null) {
                break missingId;
            }

            id = R.id.question;
            TextView question = ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            return new FragmentQuestionnaireQuestionSelectOneBinding((RelativeLayout) rootView,
                    answersContainer, question);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
