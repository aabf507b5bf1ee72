/*
 * Runs a questionnaire as a swipeable sequence of pages, taking it from the launching intent or
 * fetching it through the repository, then building the pages and their adapter in init. Each page
 * change goes through setPages, which sets the footer, title, progress bar and stored step and
 * then updates swipe control, while answer callbacks from the page fragments re-check whether Next
 * is enabled. Back and Next move one page at a time through goToStep: below the first page it
 * closes the questionnaire, past the last it submits the answers with sync. The result code tells
 * the caller how the questionnaire ended, and the held questionnaire is saved through the
 * repository on every pause.
 */
package com.elnolor.totem.feature.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.questionnaire.model.Questionnaire;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireOption;
import com.elnolor.totem.feature.questionnaire.model.QuestionnairePage;
import com.elnolor.totem.feature.questionnaire.model.QuestionnaireQuestion;
import com.elnolor.totem.uikit.dialogs.AlertDialog;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.callback.AlertDialogInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.SwipeControlViewPager;

import java.util.List;

public class QuestionnaireActivity extends TotemActivity implements QuestionnaireInterface, AlertDialogInterface {

	/**
	 * Result code set when the server reports that the submission did not succeed; it differs from
	 * RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public static final int RESULT_FAILED = -2;
	public static final String QUESTIONNAIRE_ID = "questionnaire_id";
	public static final String ORIGIN = "come_from";

	//Template fields
	private ToolbarViewHolder toolbarViewHolder;
	private SwipeControlViewPager viewPager;
	private RoundCornerProgressBar progressBar;
	private View footer;
	private TextView nextButton;
	private TextView backButton;

	//Questionnaire fields
	private Questionnaire questionnaire;
	/**
	 * Read from the intent on each start, defaulting to 0; it is used to fetch the questionnaire
	 * and is returned in the result intent after submission.
	 */
	private int questionnaireId;
	private List<QuestionnairePage> questionnairePages;

	//Sync Data
	private QuestionnaireRepository repository;
	/**
	 * Set in sync before the request and cleared when a completed response arrives, so a second
	 * press of Next on the last page does not submit again.
	 */
	private boolean questionnaireIsSending;
	/**
	 * Stays null unless the intent carries subject_user_id; it is passed along with the answers
	 * when submitting.
	 */
	private Integer subjectUserId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No fragment state is restored: the page fragments hold their page and listener only in
		// fields, and init builds them again from the questionnaire on start.
		super.onCreate(null);
		setContentView(R.layout.activity_questionnaire);

		viewPager = findViewById(R.id.container);
		viewPager.addOnPageChangeListener(onPageChangeListener);
		footer = findViewById(R.id.footer);
		backButton = findViewById(R.id.back_button);
		nextButton = findViewById(R.id.next_button);
		ViewExtensionsKt.javaClickAction(backButton, (btn) -> {
			goToStep(viewPager.getCurrentItem() - 1);
		});
		ViewExtensionsKt.javaClickAction(nextButton, (btn) -> {
			goToStep(viewPager.getCurrentItem() + 1);
		});
		// Next starts disabled; showFooter sets its real state from the current page's answer, and
		// setSwipeControl reads this flag to choose the allowed swipe direction.
		nextButton.setClickable(false);

		progressBar = findViewById(R.id.questionnaire_progress_bar);
		setupToolbar();
		repository = new QuestionnaireRepository();
		questionnaireIsSending = false;
	}

	private void setupToolbar() {
		View toolbar = findViewById(R.id.toolbar);
		toolbarViewHolder = new ToolbarViewHolder(toolbar);
		toolbarViewHolder.setTitleText(getString(R.string.questionnaire));
		toolbarViewHolder.setBackButtonImage(R.drawable.ic_close_white);
		// Closing from the toolbar takes the same path as pressing back on the first page.
		toolbarViewHolder.setBackButtonClickListener(view -> closeUnfinishedQuestionnaire());
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (questionnaire != null) {
			// Hands the held questionnaire, including the step that setPages recorded, to the
			// repository whenever the screen leaves the foreground.
			repository.save(questionnaire);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so init rebuilds the adapter each time; the questionnaire extra is
		// read only while none is held.
		Intent intent = getIntent();
		if (questionnaire == null && intent.hasExtra("questionnaire")) {
			questionnaire = intent.getExtras().getParcelable("questionnaire");
		}
		// Read on every start, independent of whether a questionnaire is already held.
		if (intent.hasExtra("subject_user_id")) {
			subjectUserId = intent.getExtras().getInt("subject_user_id");
		}
		int teamId = TotemSharedPreferences.getPrefs().getTeamId();
		this.questionnaireId = intent.getIntExtra(QUESTIONNAIRE_ID, 0);
		if (questionnaire == null) {
			// Fetching happens only when no questionnaire came from the intent; a null result
			// shows a server error and closes the screen instead of building pages.
			repository.fetch(questionnaireId, teamId).observe(this, questionnaire -> {
				if (questionnaire != null) {
					this.questionnaire = questionnaire;
					init();
				} else {
					showGenericServerError();
					finish();
				}
			});
		} else {
			init();
		}
	}

	private void init() {
		if (questionnaire == null) {
			finish();
			return;
		}
		int lastStepToNotify = questionnaire.getStep();
		questionnairePages = questionnaire.createQuestionnairePages();
		QuestionnaireFragmentsAdapter customPagerAdapter = new QuestionnaireFragmentsAdapter(getSupportFragmentManager(),
		                                                                                     questionnairePages, this);
		viewPager.setAdapter(customPagerAdapter);
		// Opens at the stored step without animation; setPages is then called explicitly for that
		// step, so footer, title and swipe state match it.
		viewPager.setCurrentItem(questionnaire.getStep(), false);
		// The maximum is the number of questions while progress is a page position; for example,
		// with an intro page followed by 5 questions, the maximum is 5 and the last question at
		// position 5 fills the bar.
		progressBar.setMax(questionnaire.getQuestionnaireFlow().getQuestions().size());
		progressBar.setSecondaryProgress(questionnaire.getQuestionnaireFlow().getQuestions().size());
		progressBar.setProgress(viewPager.getCurrentItem());
		setPages(questionnaire.getStep());
		EventsHelper.questionnaireStarted(questionnaire);
	}

	@Override
	public void onBackPressed() {
		// The system back button moves back one page, so on the first page goToStep receives -1
		// and closes the questionnaire.
		goToStep(viewPager.getCurrentItem() - 1);
	}

	private void closeUnfinishedQuestionnaire() {
		closeQuestionnaire(false, true);
	}

	/**
	 * fromFinish is true only after a submission, where succeed picks between RESULT_OK and
	 * RESULT_FAILED; when false, a user_profile questionnaire asks for confirmation first, and any
	 * other type is stored and cancelled at once.
	 */
	private void closeQuestionnaire(boolean fromFinish, boolean succeed) {
		if (questionnaire != null) {
			if (fromFinish) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra(QUESTIONNAIRE_ID, questionnaireId);
				int resultCode;
				if (succeed) {
					resultCode = RESULT_OK;
				} else {
					resultCode = RESULT_FAILED;
				}
				EventsHelper.questionnaireFinished(questionnaire);
				setResult(resultCode, returnIntent);
				finish();
			} else {
				if (questionnaire.getType().equals("user_profile")) {
					AlertDialog.newInstance(getString(R.string.cancel_submission_title),
					                        getString(R.string.cancel_submission_body),
					                        getString(R.string.yes_button), getString(R.string.no_button),
					                        this).show(getSupportFragmentManager(), "alert_dialog");
				} else {
					EventsHelper.questionnaireClosed(questionnaire);
					questionnaire.save();
					Intent returnIntent = new Intent();
					// This path returns the questionnaire's remote id, while the finished path
					// returns the id read from the intent.
					returnIntent.putExtra(QUESTIONNAIRE_ID, questionnaire.getRemoteId());
					setResult(RESULT_CANCELED, returnIntent);
					finish();
				}
			}
		}
	}

	@Override
	public void onAlertDialogConfirm() {
		// Confirming the cancel dialog finishes without setting a result, so the caller receives
		// RESULT_CANCELED with no data.
		finish();
	}

	private void setTitlePage(int progress) {

		// The index is zero-based, so the question at index 2 of 5 is shown with the numbers 3 and
		// 5.
		toolbarViewHolder.setTitleText(getString(R.string.questionnaire_title_progress, progress + 1,
		                                         questionnaire.getQuestionnaireFlow().getQuestions().size()));
	}

	/**
	 * Registered on the pager in onCreate, so every page selection, whether by swipe or by
	 * setCurrentItem, runs setPages.
	 */
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			setPages(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * The position must index questionnairePages, which init fills before any call; intro pages
	 * hide the footer, question pages show it and record the step, and any other page type only
	 * updates swipe control.
	 */
	private void setPages(int position) {
		QuestionnairePage actualPage = questionnairePages.get(position);
		switch (actualPage.getPageType()) {
			case INTRO:
				hideFooter();
				// The keyboard is hidden on intro and select-one pages but left open on text
				// pages, where typing continues.
				hideSoftKeyBoard();
				break;
			case QUESTION_TEXT: {
				showFooter();
				QuestionnaireQuestion actualPageQuestion = (QuestionnaireQuestion) actualPage;
				setTitlePage(questionnaire.getQuestionnaireFlow().getQuestions().indexOf(actualPageQuestion));
				progressBar.setProgress(position);
				// The step is recorded only on question pages, so reaching the intro never
				// overwrites the saved position.
				questionnaire.setStep(position);
				break;
			}
			case QUESTION_SELECT_ONE: {
				QuestionnaireQuestion actualPageQuestion = (QuestionnaireQuestion) actualPage;
				setTitlePage(questionnaire.getQuestionnaireFlow().getQuestions().indexOf(actualPageQuestion));
				showFooter();
				hideSoftKeyBoard();
				progressBar.setProgress(position);
				questionnaire.setStep(position);
				break;
			}
			default:
				break;
		}
		setSwipeControl();
	}

	/**
	 * Swiping is unrestricted on the intro page or once Next is enabled; otherwise it is limited
	 * to the LEFT direction, so an unanswered required question holds the pager in place in the
	 * other direction.
	 */
	private void setSwipeControl() {
		if (questionnairePages.get(viewPager.getCurrentItem()).getPageType() == QuestionnairePage.PageType.INTRO) {
			viewPager.setAllowedSwipeDirection(SwipeControlViewPager.ALL);
		} else if (nextButton.isClickable()) {
			viewPager.setAllowedSwipeDirection(SwipeControlViewPager.ALL);
		} else {
			viewPager.setAllowedSwipeDirection(SwipeControlViewPager.LEFT);
		}
	}

	private void hideFooter() {
		footer.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	private void showFooter() {
		RelativeLayout anonymousContainer = footer.findViewById(R.id.anonymous_container);
		// The anonymous marker in the footer follows the questionnaire's own flag on every
		// question page.
		if (questionnaire.getIsAnonymous()) {
			anonymousContainer.setVisibility(View.VISIBLE);
		} else {
			anonymousContainer.setVisibility(View.GONE);
		}
		backButton.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_white_borders_green));
		backButton.setTextColor(ContextCompat.getColor(this, R.color.boring_green));
		checkNextButtonState();

		footer.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Text answers enable Next when their length is between 1 and maxCharacters (a 201-character
	 * answer with a maximum of 200 disables it), and an empty or null answer enables it only for
	 * an optional question.
	 */
	private void checkNextButtonState() {
		switch (questionnairePages.get(viewPager.getCurrentItem()).getPageType()) {
			case QUESTION_TEXT: {
				QuestionnaireQuestion question = (QuestionnaireQuestion) questionnairePages.get(
					viewPager.getCurrentItem());
				if (question.getAnswerText() != null && !question.getAnswerText().isEmpty()) {
					setNextButtonState(
						question.getAnswerText().length() > 0 && question.getAnswerText().length() <= question.getMaxCharacters());
				} else {
					setNextButtonState(question.isOptional());
				}
				break;
			}
			case QUESTION_SELECT_ONE: {
				QuestionnaireQuestion question = (QuestionnaireQuestion) questionnairePages.get(
					viewPager.getCurrentItem());

				// The loop stops at the first selected option with Next enabled; if no option is
				// selected it ends disabled, and with no non-null options the previous state is
				// left unchanged.
				for (QuestionnaireOption option : question.getOptions()) {
					if (option != null) {
						if (option.isSelected()) {
							setNextButtonState(true);
							break;
						} else {
							setNextButtonState(false);
						}
					}
				}
				break;
			}
			default:
				break;
		}

		// With 6 pages, the page at index 5 is the last one, so Next reads Finish there and
		// pressing it leads goToStep past the end into sync.
		if (viewPager.getCurrentItem() + 1 == questionnairePages.size()) {
			nextButton.setText(getString(R.string.finish));
		} else {
			nextButton.setText(getString(R.string.next));
		}
	}

	private void setNextButtonState(boolean state) {
		if (state) {
			nextButton.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_green));
			nextButton.setTextColor(ContextCompat.getColor(this, R.color.white));
		} else {
			nextButton.setBackground(
				ContextCompat.getDrawable(this, R.drawable.noactive_button_background_and_borders));
			nextButton.setTextColor(ContextCompat.getColor(this, R.color.silver));
		}
		// setSwipeControl reads this clickable flag, so enabling Next also lets the pager swipe
		// freely.
		nextButton.setClickable(state);
	}

	@Override
	public void onStartClicked() {
		// Start on the intro page jumps to page 1; the page-change listener then runs setPages for
		// it.
		viewPager.setCurrentItem(1, true);
	}

	/**
	 * Steps below 0 close the questionnaire, steps inside the page list change pages with
	 * animation, and any step at or beyond the page count submits the answers unless a submission
	 * is already running.
	 */
	private void goToStep(int step) {
		if (step < 0) {
			closeUnfinishedQuestionnaire();
		} else {
			if (step < questionnairePages.size()) {
				viewPager.setCurrentItem(step, true);
			} else {
				if (!questionnaireIsSending) {
					sync();
				}
			}
		}
	}

	@Override
	public void answerClicked() {
		// Any answer change re-evaluates Next and then swipe control, in that order, because swipe
		// control depends on whether Next is clickable.
		checkNextButtonState();
		setSwipeControl();
	}

	@Override
	public void answerTyped() {
		checkNextButtonState();
		setSwipeControl();
	}

	private void sync() {
		// Without a connection nothing is sent and the flags stay as they were, so pressing Finish
		// again retries.
		if (checkConnection()) {
			questionnaireIsSending = true;
			nextButton.setClickable(false);

			repository.submitAnswers(questionnaire, subjectUserId).observe(this, responseResult -> {
				// The observer can fire before the request is done; only a completed result is
				// handled, and its error message is a string resource id.
				if (responseResult.getCompleted()) {
					if (!responseResult.getSuccess()) {
						Context context = getApplicationContext();
						Resources r = context.getResources();
						showToast(r.getString(responseResult.getErrorMessage()));
							}
					// The questionnaire is marked completed whether or not the server accepted it.
					questionnaire.setCompleted(true);

					// For user_profile questionnaires the answers are cleared and the step reset,
					// so the next run starts empty on the first page.
					if (questionnaire.getType().equals("user_profile")) {
						for (QuestionnaireQuestion question : questionnaire.getQuestionnaireFlow().getQuestions())
							question.setAnswerText(null);
						questionnaire.setStep(0);
					}

					DatabaseHelper.Questionnaires.save(questionnaire);
					questionnaireIsSending = false;
					// Storing and clearing the sending flag happen before closing, and the
					// server's success flag decides the result code.
					closeQuestionnaire(true, responseResult.getSuccess());
				}
			});
		}
	}
}
