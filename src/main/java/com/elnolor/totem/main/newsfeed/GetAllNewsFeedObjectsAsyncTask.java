/*
 * Loads a team's news feed off the main thread. doInBackground fetches the team's next
 * questionnaire and its posts. onPostExecute then delivers both, with the team id, to the
 * NewsFeedAdapterInterface listener.
 */
package com.elnolor.totem.main.newsfeed;

import android.os.AsyncTask;

import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.feature.questionnaire.model.Questionnaire;
import com.elnolor.totem.utils.callback.NewsFeedAdapterInterface;

import java.util.List;

public class GetAllNewsFeedObjectsAsyncTask extends AsyncTask<String, Void, List<Post>> {

    private final NewsFeedAdapterInterface listener;
    private final int teamId;
    /**
     * Written in doInBackground and read in onPostExecute, so the questionnaire crosses threads
     * alongside the returned posts.
     */
    private Questionnaire currentQuestionnaire;

    public GetAllNewsFeedObjectsAsyncTask(NewsFeedAdapterInterface aListener, int aTeamId) {
        listener = aListener;
        teamId = aTeamId;
    }

    @Override
    protected List<Post> doInBackground(String... args) {
        // in thread
        currentQuestionnaire = DatabaseHelper.Questionnaires.getNextByTeamId(teamId);
        return PostService.getPosts(teamId);
    }

    @Override
    protected void onPostExecute(List<Post> posts) {
        // in main thread
        listener.onNewsFeedElementsReady(teamId, currentQuestionnaire, posts);
    }

}
