/*
 * Shows a full-screen dialog that pages through newly received kudos, records them as seen, and
 * lets the user comment on the kudos currently shown, with @-mentions, or open the award screen.
 * onCreateView builds everything in order: the pager and its indicator, the click handlers, the
 * mention suggestion list, and finally the CommentService (through setUpCommenting) that the post
 * handler needs. The kudos list sits in a static field that newInstance fills before the dialog is
 * shown. The PopupManager displaying flag is set to true when the view is created and cleared in
 * dismiss, onDetach and onDestroy. Mention results come in through resultsReceived, are applied on
 * the UI thread, and a tapped suggestion is inserted into the text and the list is hidden.
 */
package com.elnolor.totem.feature.kudos;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.service.CommentService;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Comment;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.uikit.view.MentionsRecyclerView;
import com.elnolor.totem.unsorted.MentionService;
import com.elnolor.totem.unsorted.PopupManager;
import com.elnolor.totem.unsorted.adapters.PersonMentionAdapter;
import com.elnolor.totem.utils.callback.PersonMentionInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.Constants;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ShowKudosWinPage extends DialogFragment implements SuggestionsVisibilityManager, PersonMentionInterface {

    /**
     * Static, so every instance shares one list, and a later newInstance or setKudos replaces it
     * for any dialog still open; onCreateView reads it, so it must be set before the dialog is
     * shown.
     */
    private static List<Kudos> _kudosList;
    ViewPager _viewPager;
    public LinearLayout dismissButton;
    public TextView awardKudos;
    public TextView howManyKudos;
    public CirclePageIndicator indicators;
    public View dialogV;
    public RelativeLayout mPostAndMentionsContainer;
    public RelativeLayout mPostContainer;
    public MentionsEditText postText;
    private TextView mPostButtonTV;
    private PersonMentionAdapter mentionsAdapter;
    private MentionsRecyclerView mentionsRV;
    private MentionService mentionService;
    private Activity activity;
    public final String TYPE_NAME = "win_page";

    CommentService commentService;


    /**
     * The stored activity is only a placeholder until onCreateView overwrites it with
     * getActivity().
     */
    public static ShowKudosWinPage newInstance(List<Kudos> kudos, Activity activity) {
        ShowKudosWinPage showKudosWinPage = new ShowKudosWinPage();
        showKudosWinPage.activity = activity;
        showKudosWinPage.setKudos(kudos);
        return showKudosWinPage;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventsHelper.showKudosWin();
        dialogV = inflater.inflate(R.layout.kudos_win_screen, container, false);
        activity = getActivity();
        PopupManager.getInstance().setIsDisplaying(true);

        // Runs each time the view is built, so a recreated view records the same list again.
        KudosUserService.setLastKudosSeen(_kudosList);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dismissButton = (LinearLayout) dialogV.findViewById(R.id.dismiss_button);

        awardKudos = (TextView) dialogV.findViewById(R.id.give_kudos);
        // The award button and the "grateful" view are shown only when the team's kudos fund is
        // non-zero; a fund of 0 hides both.
        boolean hasKudos = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() != 0;

        awardKudos.setVisibility(hasKudos ? View.VISIBLE : View.GONE);
        dialogV.findViewById(R.id.grateful).setVisibility(hasKudos ? View.VISIBLE : View.GONE);
        mPostAndMentionsContainer = (RelativeLayout) dialogV.findViewById(R.id.post_and_mentions_container);

        howManyKudos = (TextView) dialogV.findViewById(R.id.how_many_new_kudos);
        // The count is formatted into the string resource; for example, 3 kudos passes 3 to
        // new_kudos.
        howManyKudos.setText(TotemApplication.Companion.getAppContext().getString(R.string.new_kudos, _kudosList.size()));
        // The cast requires the layout to give the award button a GradientDrawable background,
        // which is then tinted green.
        GradientDrawable drawable = (GradientDrawable) awardKudos.getBackground();
        drawable.setColor(ContextCompat.getColor(inflater.getContext(), R.color.boring_green));

        KudosWinPagerAdapter adapter = new KudosWinPagerAdapter();
        // dismiss is passed as a callback so that a page in the adapter can close the dialog.
        adapter.setUpWithKudos(_kudosList, getActivity(), ShowKudosWinPage.this::dismiss);
        _viewPager = (ViewPager) dialogV.findViewById(R.id.view_pager);
        // The values are pixels, not dp: 80 px of side padding with clipping off lets the
        // neighbouring pages show at the edges, and 40 px separates the pages.
        _viewPager.setPadding(80, 0, 80, 0);
        _viewPager.setClipToPadding(false);
        _viewPager.setPageMargin(40);
        _viewPager.setAdapter(adapter);

        mPostContainer = (RelativeLayout) dialogV.findViewById(R.id.post_container);



        setAnimation();

        indicators = (CirclePageIndicator) dialogV.findViewById(R.id.step_indicator);
        indicators.setViewPager(_viewPager);
        // With a single kudos there is nothing to page through, so the dots are hidden.
        if (_kudosList.size() == 1) {
            indicators.setVisibility(View.GONE);
        }
        _viewPager.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        ViewExtensionsKt.javaClickAction(dismissButton, view -> {
            dismiss();
            hideSoftKeyBoard();
        });
        ViewExtensionsKt.javaClickAction(awardKudos, view -> {
            hideSoftKeyBoard();
            EventsHelper.awardKudos("kudos_win");
            Intent intent = new Intent(getActivity().getApplicationContext(), KudosAwardActivity.class);
            intent.putExtra(KudosAwardActivity.KUDOS_COME_FROM, "kudos_win");
            // Started through the activity, so the result goes to the activity's onActivityResult;
            // this fragment's handler sees it only if the activity forwards it.
            getActivity().startActivityForResult(intent, Constants.NEW_KUDOS_REQUEST);
        });




        postText = (MentionsEditText) mPostContainer.findViewById(R.id.comment_et);

        mentionsRV = (MentionsRecyclerView) dialogV.findViewById(R.id.mentions_recyclerview);

        // Set the Layout Manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mentionsRV.setLayoutManager(linearLayoutManager);

        // Set up the mention service
        mentionService = new MentionService();
        mentionService.setupMentions();

        postText.setSuggestionsVisibilityManager(this);

        // The adapter starts empty; resultsReceived later swaps in adapters filled with results.
        mentionsAdapter = new PersonMentionAdapter(new ArrayList<Mentionable>(), this, postText, mentionService, activity);
        mentionsRV.setAdapter(mentionsAdapter);
        // Add the suggestion visibility manager to the post text field
        postText.setSuggestionsVisibilityManager(this);



        mPostButtonTV = (TextView) mPostContainer.findViewById(R.id.post);
        ViewExtensionsKt.javaClickAction(mPostButtonTV, view -> {

            // The pager adapter was built from the same list, so the current page index selects
            // the kudos being viewed.
            Kudos kudos = _kudosList.get(_viewPager.getCurrentItem());
            Comment comment = new Comment();

            // Builds the comment from the typed text, the KUDOS type, the kudos remote id and the
            // mentions taken from the text, and reuses the new comment's own liked and like-count
            // values.
            comment.init(
                    postText.getText().toString(),
                    FeedObjectContent.FeedObjectType.KUDOS,
                    kudos.getRemoteId(),
                    mentionService.getUserMentions(postText),
                    comment.getIsLiked(),
                    comment.getLikes(),
                    null,
                    null);

            // The text is read before it is cleared, and the comment is added to the kudos locally
            // before it is handed to the service.
            postText.setText("");
            kudos.getComments().add(comment);
            commentService.sendComment(comment, kudos);

        });
        // This must come after postText is found, because the CommentService holds that field, and
        // the post handler above uses commentService.
        setUpCommenting();


        return dialogV;
    }

    /**
     * The flag is cleared here and also in onDetach and onDestroy, so it is reset even when the
     * dialog goes away without dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        PopupManager.getInstance().setIsDisplaying(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PopupManager.getInstance().setIsDisplaying(false);
    }

    protected void hideSoftKeyBoard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Uses the comment field's window token; a flags value of 0 means no hide conditions.
            imm.hideSoftInputFromWindow(postText.getWindowToken(), 0);
        }
    }
    public void setUpCommenting() {
        commentService = new CommentService(null, TotemApplication.Companion.getAppContext(), postText);
    }

    public void setKudos (List<Kudos> kudos) {
        _kudosList = kudos;
    }



    /**
     * Needs dialogV to be inflated, so it is only called from onCreateView after inflation.
     */
    public void setAnimation() {
        Animation rotationAnimation = android.view.animation.AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.rotation);
        ((ImageView)dialogV.findViewById(R.id.rotated_image_view)).startAnimation(rotationAnimation);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // getDialog() is null when the fragment is not shown as a dialog, so the window is only
        // sized when a dialog exists.
        if (dialog != null)
        {
            // The window is stretched to full screen with a transparent background, so only the
            // layout's own content is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PopupManager.getInstance().setIsDisplaying(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful award from the award screen closes this dialog.
        if (requestCode == Constants.NEW_KUDOS_REQUEST && resultCode == Activity.RESULT_OK) {
            dismiss();
        }
    }


    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            mentionsRV.setVisibility(View.VISIBLE);
        } else {
            mentionsRV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDisplayingSuggestions() {
        // The list's visibility is the only record of whether suggestions are showing.
        return mentionsRV.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMentionClicked(Mentionable mentionable) {
        postText.insertMention(mentionable);



        // Swapping in an empty adapter clears the old suggestions before the list is hidden.
        mentionsRV.swapAdapter(new PersonMentionAdapter(new ArrayList<Mentionable>(), this, postText, mentionService, activity), true);
        displaySuggestions(false);

        postText.requestFocus();
    }

    @Override
    public void validateTextField() {
        // Post is enabled only when the trimmed text is between 1 and 1000 characters; for
        // example, "   " or 1001 characters disables it.
        boolean enablePost = !postText.getText().toString().trim().isEmpty() && postText.getText().toString().trim().length() <= 1000;
        mPostButtonTV.setClickable(enablePost);

        if (enablePost) {
            // Valid Text
            mPostButtonTV.setTextColor(ContextCompat.getColor(activity, R.color.white));
            mPostButtonTV.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_green));
        } else {
            // Invalid Text
            mPostButtonTV.setTextColor(ContextCompat.getColor(activity, R.color.silver_two));
            mPostButtonTV.setBackground(ContextCompat.getDrawable(activity, R.drawable.noactive_button_background_and_borders));
        }
    }

    @Override
    public void resultsReceived(List<? extends Suggestible> results) {
        // The adapter is built on the calling thread, but the swap, the refresh and the visibility
        // change run on the UI thread; null or empty results hide the list.
        mentionsAdapter = new PersonMentionAdapter(results, ShowKudosWinPage.this, postText, mentionService, activity);

        // Update the mentions results list with the new mentions
        activity.runOnUiThread(() -> {
            mentionsRV.swapAdapter(mentionsAdapter, true);
            mentionsAdapter.notifyDataSetChanged();
            displaySuggestions(results != null && results.size() > 0);
        });
    }
}
