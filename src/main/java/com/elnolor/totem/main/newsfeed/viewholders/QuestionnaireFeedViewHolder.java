/*
 * Fills one news-feed card for a questionnaire flow. bind counts the flow's questions and the
 * completed ones, and turns them into a percentage with calculateProgress. That percentage drives
 * the progress label and the button text, while the raw counts drive the bar itself. The icon, the
 * progress bar with its label, and the footer depend on the flow's feed data; when the feed is
 * null, the bar and footer are hidden and the icon is left alone. Views are looked up once in the
 * constructor and rebound on each bind, so anything a bind does not set keeps the previous item's
 * value.
 */
package com.elnolor.totem.main.newsfeed.viewholders;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireButtonLabel;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireFlow;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireQuestion;
import com.elnolor.totem.utils.callback.NewsFeedAdapterInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.List;
import java.util.Locale;

public class QuestionnaireFeedViewHolder extends RecyclerView.ViewHolder {

    /**
     * View references are resolved once from the card layout and reused each time the holder is
     * rebound to another flow.
     */
    private final TextView mTitleTV;
    private final SimpleDraweeView mImageSD;
    private final TextView mDescriptionTV;
    private final RoundCornerProgressBar mProgressBar;
    private final TextView mProgressBarTV;
    private final TextView mButtonTV;
    private final TextView mFooter;

    public QuestionnaireFeedViewHolder(View itemView) {
        super(itemView);

        mTitleTV = itemView.findViewById(R.id.questionnaire_title);
        mImageSD = itemView.findViewById(R.id.questionnaire_icon);
        mDescriptionTV = itemView.findViewById(R.id.questionnaire_description);
        mProgressBar = itemView.findViewById(R.id.questionnaire_progress_bar);
        mProgressBarTV = itemView.findViewById(R.id.questionnaire_progress_value);
        mButtonTV = itemView.findViewById(R.id.questionnaire_button);
        mFooter = itemView.findViewById(R.id.questionnaire_footer);
    }

    /**
     * The click lambda captures the questionnaire id at bind time, so the listener receives the id
     * this card was last bound with.
     */
    public void bind(final QuestionnaireFlow model, final NewsFeedAdapterInterface listener, final int questionnaireId) {

        int questionCount = model.getQuestions().size();

        int questionsAnsweredCount = countAnsweredQuestions(model);

        if (model.getFeed() != null) {
            setIcon(model.getFeed().getImageUrl());
        }

        ViewExtensionsKt.javaClickAction(mButtonTV, view -> listener.onQuestionnaireButtonClicked(questionnaireId));

        // The percentage is computed before the visibility checks because the button text needs it
        // even when the progress bar is hidden.
        int progress = calculateProgress(questionCount, questionsAnsweredCount);

        if (model.getFeed() != null && model.getFeed().getShowProgress()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBarTV.setVisibility(View.VISIBLE);
            setProgressBar(progress, questionCount, questionsAnsweredCount);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mProgressBarTV.setVisibility(View.GONE);
        }

        if (model.getFeed() != null && model.getFeed().getFooter() != null) {
            mFooter.setVisibility(View.VISIBLE);
            mFooter.setText(model.getFeed().getFooter());
        } else {
            mFooter.setVisibility(View.GONE);
        }

        setButtonText(progress, model.getFeed() != null ? model.getFeed().getButtonLabels() : null);

        setDescription(model.getDescription());

        setTitle(model.getTitle());
    }

    /**
     * A null url leaves the previous image in place, so a recycled card can keep an earlier flow's
     * icon.
     */
    public void setIcon(String url) {
        if (url != null) {
            mImageSD.setImageURI(Uri.parse(url));
        }
    }

    /**
     * With labels present, the first label in list order whose value is at least progress wins, so
     * list order matters; for example, labels valued 0, 50 and 99 with progress 40 pick the 50
     * label. If no label qualifies, the button keeps its old text. Without labels, fixed
     * thresholds apply: 80 and above shows almost done, 1 to 79 shows continue, and 0 shows get
     * started.
     */
    private void setButtonText(int progress, List<QuestionnaireButtonLabel> buttonLabels) {
        if (buttonLabels != null && buttonLabels.size() > 0) {
            for (int i = 0; i < buttonLabels.size(); i++) {
                final QuestionnaireButtonLabel buttonLabel = buttonLabels.get(i);
                if (progress <= buttonLabel.getValue()) {
                    mButtonTV.setText(buttonLabel.getLabel());
                    break;
                }
            }
        } else if (progress >= 80) {
            mButtonTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.almost_done));
        } else if (progress > 0) {
            mButtonTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.continue_text));
        } else {
            mButtonTV.setText(TotemApplication.Companion.getAppContext().getString(R.string.get_started));
        }
    }

    public void setDescription(String description) {
        mDescriptionTV.setText(description);
    }

    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    /**
     * Counts questions whose isCompleted is true, so the result never exceeds the list size.
     */
    private int countAnsweredQuestions(QuestionnaireFlow model) {
        int questionsAnsweredCount = 0;
        for (final QuestionnaireQuestion question : model.getQuestions()) {
            if (question.isCompleted()) {
                questionsAnsweredCount++;
            }
        }
        return questionsAnsweredCount;
    }

    /**
     * The bar is scaled in question counts, not percent. For 3 of 4 answered, max is 4, secondary
     * progress is the full 4 and progress is 3, while the label shows the truncated percentage,
     * here "75 %".
     */
    private void setProgressBar(int progress, int questionCount, int questionsAnsweredCount) {
        mProgressBar.setMax(questionCount);
        mProgressBar.setSecondaryProgress(questionCount);
        mProgressBar.setProgress(questionsAnsweredCount);
        final String percents = String.format(Locale.getDefault(), "%d %%", progress);
        mProgressBarTV.setText(percents);
    }

    /**
     * Truncates rather than rounds, so 1 of 3 gives 33. A fully answered flow gives 100, which is
     * reported as 99, keeping the result in 0..99. With no questions, the float division 0/0 is
     * NaN, which Java casts to 0.
     */
    private int calculateProgress(int questionCount, int questionsAnsweredCount) {
        int progress = (int) (((float) questionsAnsweredCount / (float) questionCount) * 100);
        return progress == 100 ? progress - 1 : progress;
    }
}
