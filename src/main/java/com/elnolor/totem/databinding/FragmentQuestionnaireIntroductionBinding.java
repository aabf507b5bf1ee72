/*
 * Wraps the inflated questionnaire introduction layout so callers reach its root RelativeLayout
 * and four child views through typed fields. inflate builds the view tree and passes its root to
 * bind, and bind can also be called on a tree that already exists. bind fetches every required
 * child in a fixed order and either returns a complete instance or throws, so no field is ever
 * null.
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
 * Fragment_questionnaire_introduction
 */
public final class FragmentQuestionnaireIntroductionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout introInfoContainer;

    @NonNull
    public final TextView questionnaireDescription;

    @NonNull
    public final TextView questionnaireTitle;

    @NonNull
    public final TextView start;

    private FragmentQuestionnaireIntroductionBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout introInfoContainer, @NonNull TextView questionnaireDescription,
            @NonNull TextView questionnaireTitle, @NonNull TextView start) {
        this.rootView = rootView;
        this.introInfoContainer = introInfoContainer;
        this.questionnaireDescription = questionnaireDescription;
        this.questionnaireTitle = questionnaireTitle;
        this.start = start;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionnaireIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuestionnaireIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater give the root layout params from parent
        // without attaching it. When asked, addView below does the attaching, so parent must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.fragment_questionnaire_introduction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionnaireIntroductionBinding bind(@NonNull View rootView) {
        int id;
        // Any lookup that returns null breaks to the throw after this block, and id still names
        // the view that was missing.
        missingId: {
            id = R.id.intro_info_container;
            // findChildViewById searches the descendants of rootView, not rootView itself.
            LinearLayout introInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (introInfoContainer == null) {
                break missingId;
            }

            id = R.id.questionnaire_description;
            TextView questionnaireDescription = ViewBindings.findChildViewById(rootView, id);
            if (questionnaireDescription == null) {
                break missingId;
            }

            id = R.id.questionnaire_title;
            TextView questionnaireTitle = ViewBindings.findChildViewById(rootView, id);
            if (questionnaireTitle == null) {
                break missingId;
            }

            id = R.id.start;
            TextView start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a RelativeLayout.
            return new FragmentQuestionnaireIntroductionBinding((RelativeLayout) rootView,
                    introInfoContainer, questionnaireDescription, questionnaireTitle, start);
        }
        // For example, with questionnaire_title absent, id is R.id.questionnaire_title and the
        // message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
