/*
 * Shows one user's profile by hosting a ProfileFragment under a toolbar, and records awarded kudos
 * for the current team. The user comes from the launching intent, either as a parcelable "user" or
 * as a "user_id" looked up in the local database. The fragment gets this activity as its listener,
 * so its progress calls reach the toolbar. When the kudos award screen returns a result, the
 * receivers, value, reason and mentions in that result are handed to KudosService.
 */
package com.elnolor.totem.main.profile;

import android.content.Intent;
import android.os.Bundle;

import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.KudosValue;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.kudos.KudosAwardActivity;
import com.elnolor.totem.feature.kudos.KudosService;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.callback.FeedServiceListener;
import com.elnolor.totem.utils.callback.FragmentToMainInterface;
import com.elnolor.totem.utils.legacy.Constants;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends TotemActivity implements FragmentToMainInterface {
    /**
     * Toolbar wrapper; its title stays blank and its spinner visible until a user is resolved in
     * onStart.
     */
    protected ToolbarViewHolder mToolbarViewHolder;
    /**
     * Stays null until onStart has resolved a user, and doubles as the guard against adding the
     * fragment twice.
     */
    private ProfileFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // The layout must contain a toolbar view and a fragment_container view, or the lookups
        // here and in onStart fail.
        mToolbarViewHolder = new ToolbarViewHolder(findViewById(R.id.toolbar));
        mToolbarViewHolder.setBackButtonClickListener(view -> finish());
        mToolbarViewHolder.setTitleText("");

        // The spinner is shown from creation and stays until hideProgressBar is called on this
        // activity.
        mToolbarViewHolder.showProgressBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful NEW_KUDOS_REQUEST result sends kudos; cancelled results and other
        // request codes are ignored.
        if (requestCode == Constants.NEW_KUDOS_REQUEST && resultCode == RESULT_OK) {
            sendNewKudos(data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs again each time the activity returns to the foreground, so the null check
        // keeps a second fragment from being added on top of the first.
        if (fragment == null) {

            User user = getIntent().getParcelableExtra("user");

            // Zero means no id was given; the database lookup below runs only for a positive id.
            int userId = 0;

            if (user == null) {
                // The id is read only when no parcelable user came with the intent, so a passed
                // user always wins over a passed id.
                userId = getIntent().getIntExtra("user_id", 0);
            }

            if (userId > 0) {
                user = DatabaseHelper.getProfile(userId);
            }

            // With neither a user extra nor a stored profile for the id, no fragment is added and
            // a generic error is shown.
            if (user != null) {

                String fromWhere = getIntent().getStringExtra("fromWhere");
                // The analytics event is "own" when the profile's id equals the signed-in user's
                // stored id, else "other"; fromWhere may be null if the launcher gave none.
                if (user.getUserId() == TotemSharedPreferences.getPrefs().getUserId())
                    EventsHelper.viewProfile("own",
                            fromWhere);
                else
                    EventsHelper.viewProfile("other",
                            fromWhere);

                fragment = ProfileFragment.newInstance();
                fragment.setUser(user);
                fragment.setMainListener(this);

                mToolbarViewHolder.setTitleText(user.getName());

                // onStart can run after the state has been saved or while the activity is closing,
                // so the commit skips finishing activities and allows state loss instead of
                // throwing.
                if (!isFinishing()) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commitAllowingStateLoss();
                }
            } else
                showGenericServerError();
        }
    }

    @Override
    public void updateKudosOnDashboard() {

    }

    @Override
    public void updateKudos(List<Kudos> likes_kudos) {

    }


    @Override
    public void sendNewKudos(Intent data) {
        // The team id is captured now, so callbacks arriving after a team switch can tell that the
        // result belongs to the old team.
        final int teamId = TotemSharedPreferences.getPrefs().getTeamId();
        Team team = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId());
        ArrayList<User> kudosReceivers = data.getParcelableArrayListExtra(KudosAwardActivity.RESULT_LABEL_RECEIVERS);
        // The fund drops by one per receiver; for example a fund of 10 with 3 receivers becomes 7.
        team.setKudosFund(team.getKudosFund() - kudosReceivers.size());
        KudosService kudosService = new KudosService(new FeedServiceListener() {
            @Override
            public void newsPostsHasReceivedTopFeed(List posts, List kudos) {
                // Feed updates are applied only if the signed-in team still matches the team the
                // kudos were sent for.
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId())
                    updateKudos(posts);
            }

            @Override
            public void hasReceivedLocalFeed(List posts, List kudos) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId())
                    updateKudos(posts);
            }

            @Override
            public void errorTalkingToServerUpdate(List posts, List kudos) {
                if (teamId == TotemSharedPreferences.getPrefs().getTeamId())
                    updateKudos(posts);
            }

            @Override
            public void errorTalkingToServer() {

            }
        }, teamId, getApplicationContext());
        ArrayList<UserMention> mentions = data.getParcelableArrayListExtra(CreatePostActivity.USER_MENTIONS);
        KudosValue kudosValue = data.getParcelableExtra(KudosAwardActivity.RESULT_LABEL_KUDOS_VALUE);
        // Logs the receiver count, the source screen, whether a value was picked, and the value's
        // title or "No Value" when none was.
        EventsHelper.giveKudos(kudosReceivers.size(), data.getStringExtra(KudosAwardActivity.KUDOS_COME_FROM),
                kudosValue != null, kudosValue != null ? kudosValue.getTitle() : "No Value");

        // The reason, value, receivers and mentions all come from the award screen's result
        // intent; the value and mentions may be null.
        kudosService.addNewKudos(
                data.getStringExtra(KudosAwardActivity.RESULT_LABEL_REASON),
                kudosValue, kudosReceivers, mentions);

    }

    @Override
    public void showProgressBar() {
        // Route by which the hosted fragment can show the toolbar spinner through the listener
        // interface.
        mToolbarViewHolder.showProgressBar();
    }

    @Override
    public void hideProgressBar() {
        mToolbarViewHolder.hideProgressBar();
    }
}
