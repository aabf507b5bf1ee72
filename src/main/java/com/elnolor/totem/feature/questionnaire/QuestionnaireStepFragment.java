/*
 * Renders one questionnaire page and writes the user's answers straight into that page's model.
 * The layout depends on the page type: an introduction with a title, a description, a list of text
 * and image items and a start button; a free-text question with a remaining-characters counter; or
 * a single-choice question built from option rows. The host is told about events through the
 * listener: start clicked, answer typed or answer clicked. newInstance assigns the page and the
 * listener directly on the new fragment. Choosing an option plays a chain of animations, and
 * option clicks are ignored while that chain runs.
 */
package com.elnolor.totem.feature.questionnaire;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireIntroduction;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireIntroductionElement;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireOption;
import com.elnolor.totem.feature.questionnaire.model.QuestionnairePage;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireQuestion;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for a single questionnaire page
 */
public class QuestionnaireStepFragment extends Fragment {

    /**
     * Page being shown and edited. It is cast to QuestionnaireIntroduction or
     * QuestionnaireQuestion according to its page type, so the type must match the concrete class.
     */
    private QuestionnairePage questionnairePage;
    /**
     * Rows for the non-null options, in option order. Built by setupMultiOptionQuestion and read
     * by setAllAnswersToFalse.
     */
    private List<View> answersViewList;
    private QuestionnaireInterface mListener;
    /**
     * Set to false when the pop-in animation starts and back to true at the last step of the
     * chain. While it is false, option clicks do nothing.
     */
    boolean animationCompleted = true;

    /**
     * Both values go into plain fields, so they must be set before the view is created.
     */
    public static QuestionnaireStepFragment newInstance(QuestionnairePage questionnairePage, QuestionnaireInterface mListener) {
        QuestionnaireStepFragment fragment = new QuestionnaireStepFragment();
        fragment.questionnairePage = questionnairePage;
        fragment.mListener = mListener;
        return fragment;
    }

    public QuestionnaireStepFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // INTRO and QUESTION_TEXT get their own layouts. Every other page type falls through to
        // the select-one layout and setQuestionFragment.
        switch (questionnairePage.getPageType()){
            case INTRO:
                return setIntroductionFragment(inflater.inflate(R.layout.fragment_questionnaire_introduction, container, false));
            case QUESTION_TEXT:
                return setQuestionFragment(inflater.inflate(R.layout.fragment_questionnaire_question_text, container, false));
            default:
                return setQuestionFragment(inflater.inflate(R.layout.fragment_questionnaire_question_select_one, container, false));
        }
    }

    /**
     * Fills the introduction layout from the page. It adds one inflated row per element and wires
     * the start button to the listener.
     */
    private View setIntroductionFragment(View view){

        TextView titleTextView = view.findViewById(R.id.questionnaire_title);
        TextView descriptionTextView = view.findViewById(R.id.questionnaire_description);
        LinearLayout infoContainer = view.findViewById(R.id.intro_info_container);

        QuestionnaireIntroduction introPage = (QuestionnaireIntroduction) questionnairePage;
        titleTextView.setText(introPage.getTitle());
        descriptionTextView.setText(introPage.getDescription());

        // Clears the container first so it holds only this page's elements.
        infoContainer.removeAllViews();

        //Add introduction elements
        for(QuestionnaireIntroductionElement element : introPage.getElements()){
            // The row is inflated without a parent and then attached to the container below.
            View child = LayoutInflater.from(getContext()).inflate(R.layout.questionnaire_introduction_item, null);

            TextView infoText = child.findViewById(R.id.info_text);
            SimpleDraweeView imageView = child.findViewById(R.id.info_image);

            infoText.setText(element.getText());

            // With no image URL the image view keeps whatever the layout gives it.
            if(element.getImageUrl() != null)
                imageView.setImageURI(Uri.parse(element.getImageUrl()));

            infoContainer.addView(child);
        }

        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.start), v -> mListener.onStartClicked());

        return view;
    }

    /**
     * Sets the question text, then adds type-specific input. Page types other than the two handled
     * cases show only the question.
     */
    private View setQuestionFragment(View view){
        TextView question = view.findViewById(R.id.question);

        QuestionnaireQuestion mQuestion = (QuestionnaireQuestion) questionnairePage;

        question.setText(mQuestion.getQuestion());

        switch (mQuestion.getPageType()){
            case QUESTION_TEXT:
                setupTextQuestion(view, mQuestion);
                break;
            case QUESTION_SELECT_ONE:
                setupMultiOptionQuestion(view, mQuestion);
                break;
        }

        return view;
    }

    /**
     * Wires the text field to the model. Each change stores the trimmed text, tells the listener,
     * updates the counter and may change the completed flag.
     */
    private void setupTextQuestion(View view, QuestionnaireQuestion mQuestion){
        EditText answerText = view.findViewById(R.id.answer_text);
        TextView mMaxLength = view.findViewById(R.id.max_length);

        answerText.setHint(mQuestion.getHint());

        // The watcher is added before the stored answer is restored. The setText below therefore
        // also runs onTextChanged: it stores the text again, calls answerTyped and marks the
        // question completed.
        answerText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // The counter uses the trimmed length. For example, with a maximum of 100 and the
                // text "  hi ", the model stores "hi" and the counter shows 98.
                mQuestion.setAnswerText(text.toString().trim());
                mListener.answerTyped();
                //Update character counts
                mMaxLength.setText(String.valueOf(mQuestion.getMaxCharacters() - text.toString().trim().length()));

                // Clearing the text resets completion unless the question is optional.
                if(text.toString().trim().length() > 0)
                    mQuestion.setCompleted(true);
                else if(!mQuestion.isOptional())
                    mQuestion.setCompleted(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // Restores an earlier answer and its counter. With no stored text, the counter shows the
        // full maximum.
        if(mQuestion.getAnswerText() != null && !mQuestion.getAnswerText().isEmpty()) {
            answerText.setText(mQuestion.getAnswerText());
            //Update character counts
            mMaxLength.setText(String.valueOf(mQuestion.getMaxCharacters() - mQuestion.getAnswerText().length()));
            // This is a second answerTyped call, because the restoring setText has already
            // triggered one through the watcher.
            mListener.answerTyped();
        }
        else mMaxLength.setText(String.valueOf(mQuestion.getMaxCharacters()));

        // Optional questions count as completed as soon as they are set up. The watcher never
        // clears that flag for them.
        if(mQuestion.isOptional())
            mQuestion.setCompleted(true);
    }

    /**
     * Builds one clickable row per non-null option, styled from each option's selected flag. A
     * click on a row that is not yet selected clears every option and then selects the clicked
     * one.
     */
    private void setupMultiOptionQuestion(View view, QuestionnaireQuestion mQuestion){
        LinearLayout answersContainer = view.findViewById(R.id.answers_container);

        answersContainer.removeAllViews();

        // Starts a new list on each setup, so the list holds only the rows currently in the
        // container.
        answersViewList = new ArrayList<>();

        //Add all the question options
        for(QuestionnaireOption option : mQuestion.getOptions()){
            // Null options get no row. Row positions can therefore differ from option positions,
            // and setAllAnswersToFalse accounts for that.
            if(option != null) {
                QuestionnaireOption nestedOption = option;
                View child = LayoutInflater.from(getContext()).inflate(R.layout.questionnaire_answer_item, null);

                TextView answerText = child.findViewById(R.id.answer_text);
                answerText.setText(nestedOption.getText());

                // An option that is already selected is drawn selected at once, so its animation
                // chain plays when the page is built.
                setAnswerViewSelected(nestedOption.isSelected(), child);

                answersContainer.addView(child);

                answersViewList.add(child);

                ViewExtensionsKt.javaClickAction(child, v -> {

                    // While an animation is running, a click is dropped completely, including the
                    // answerClicked call.
                    if(animationCompleted) {

                        //only if the clicked option is not yet selected, run the following code
                        if (!nestedOption.isSelected()) {
                            // Everything is cleared before the new choice is marked. This resets
                            // the other rows, and their clearAnimation, before this row starts its
                            // own animation.
                            setAllAnswersToFalse(mQuestion);
                            nestedOption.setSelected(true);
                            mQuestion.setCompleted(true);
                            setAnswerViewSelected(true, child);
                            // The index is the option's position in the full list, nulls included.
                            // For example, with options [A, null, C], picking C stores 2 even
                            // though its row is the second one.
                            mQuestion.setAnswerIndex(mQuestion.getOptions().indexOf(nestedOption));
                        }

                        // Runs on every accepted click, including a click on the option that is
                        // already selected.
                        mListener.answerClicked();
                    }
                });
            }
        }
    }

    /**
     * Styles one row as selected or unselected. Selecting also starts a nested animation chain,
     * and the animationCompleted flag tracks that chain.
     */
    private void setAnswerViewSelected(boolean selected, View view){
        TextView answerText = view.findViewById(R.id.answer_text);
        RelativeLayout shadow = view.findViewById(R.id.shadow);
        ImageView noAnswer = view.findViewById(R.id.answer_icon_unselected);
        ImageView answerIcon = view.findViewById(R.id.answer_icon);

        // Loaded in both branches but used only for the selected style.
        Drawable backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_green);

        if(selected) {
            // The chain runs in this order: pop_in then pop_out1 on the row, pop_in2 then pop_out2
            // on the empty marker, then the tick is set and pop_in3 and pop_out3 play on the
            // answer icon. Each step starts from the previous step's onAnimationEnd.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.questionnaire_pop_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Blocks option clicks from the moment the first animation begins.
                    animationCompleted = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.questionnaire_pop_out1);
                    view.startAnimation(animation1);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.questionnaire_pop_in2);
                            noAnswer.startAnimation(animation1);
                            animation1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.questionnaire_pop_out2);
                                    noAnswer.startAnimation(animation1);
                                    animation1.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // The tick appears only near the end of the chain. The
                                            // selected styling below removes the icon background
                                            // when the chain starts.
                                            answerIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_tick_green));
                                            Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.questionnaire_pop_in3);
                                            answerIcon.startAnimation(animation1);
                                            animation1.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.questionnaire_pop_out3);
                                                    answerIcon.startAnimation(animation1);
                                                    // The flag is reset right after the last animation
                                                    // starts, not when it finishes, so clicks are
                                                    // accepted again during pop_out3.
                                                    animationCompleted = true;
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }


                                    });
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }


                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The selected colours are applied at once, before the row's first animation starts on
            // the next line.
            view.setBackground(backgroundDrawable);
            answerIcon.setBackground(null);
            noAnswer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white));
            answerText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            view.startAnimation(animation);
        }
        else {
            // Stops the animation running on the row itself, then restores the unselected look.
            view.clearAnimation();
            answerIcon.setBackground(null);
            view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_borders_black));
            noAnswer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_borders_black));
            answerText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_aqua));
        }
    }

    /**
     * Set selected to false and answerView to unselected for all options
     */
    private void setAllAnswersToFalse(QuestionnaireQuestion mQuestion){
        //Null options have no view, so views are counted separately
        int viewIndex = 0;
        // Walks every option but moves forward in the row list only for non-null options. For
        // example, with [A, null, C], A maps to row 0 and C maps to row 1.
        for(int i = 0; i < mQuestion.getOptions().size(); i++){
            if(mQuestion.getOptions().get(i) != null) {
                mQuestion.getOptions().get(i).setSelected(false);
                setAnswerViewSelected(false, answersViewList.get(viewIndex));
                viewIndex++;
            }
        }
    }
}
