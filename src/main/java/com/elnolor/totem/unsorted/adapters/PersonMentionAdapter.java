/*
 * Renders @-mention suggestions under a MentionsEditText and acts as its query receiver. The
 * constructor sets up the edit text with the tokenizer, the mention styling and watchers. As the
 * user types, the library calls onQueryReceived, which pushes local suggestions to the listener at
 * once, adding a "Team" entry for "@" tokens, and for longer "@" tokens schedules a server search
 * 500 ms later. A server reply is passed on only if its query is still the latest one. The adapter
 * draws the suggestions list it was given; after results are handed to the listener, it calls
 * notifyDataSetChanged to redraw.
 */
package com.elnolor.totem.unsorted.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.UsersResponse;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.unsorted.MentionService;
import com.elnolor.totem.unsorted.viewholders.PersonMentionViewHolder;
import com.elnolor.totem.utils.callback.PersonMentionInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PersonMentionAdapter extends RecyclerView.Adapter<PersonMentionViewHolder> implements QueryTokenReceiver {
    /**
     * The pending delayed server search, if there is one. It is replaced on each qualifying query
     * and cancelled on any text change.
     */
    private Runnable searchForUsers;
    /**
     * The token string most recently received, used to drop replies for older queries.
     */
    private String latestQuery;
    /**
     * Bound to the main looper, so the delayed searches run on the UI thread.
     */
    private final Handler mainHandler;
    private final PersonMentionInterface mentionsListener;
    private final MentionService mentionsService;

    /**
     * Words are split at a comma or a space, and "@" marks an explicit mention. Up to 2 keywords
     * are allowed, and a query starts after 1 character. The config is static, so all instances
     * share it.
     */
    private static WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars(", ")
            .setExplicitChars("@")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();

    private final Context context;
    private final MentionsEditText mentionsEditText;
    /**
     * The caller's list of suggestions, shown as is; the adapter never adds to it or removes from
     * it.
     */
    private final List<? extends Suggestible> suggestions;

    public PersonMentionAdapter(List<? extends Suggestible> suggestions, PersonMentionInterface mentionsListener, MentionsEditText mentionsEditText, MentionService mentionsService, Context context) {
        this.mainHandler = new Handler(context.getMainLooper());
        this.suggestions = suggestions;
        this.mentionsListener = mentionsListener;
        this.mentionsService = mentionsService;
        this.mentionsEditText = mentionsEditText;
        this.context = context;
        // Must come after the field assignments, since the setup uses mentionsService, context and
        // mentionsListener.
        setupMentionsEditText();
    }

    /**
     * Captures the token string at posting time, so the delayed search uses the query as it was
     * when scheduled.
     */
    private Runnable createRunnable(String queryToken) {
        return () -> searchForUsers(queryToken);
    }

    private void setupMentionsEditText() {
        mentionsEditText.addMentionWatcher(new MentionsEditText.MentionWatcher() {

            @Override
            public void onMentionAdded(Mentionable mention, String text, int start, int end) {
                mentionsService.mentionAdded(mention);
            }

            @Override
            public void onMentionPartiallyDeleted(Mentionable mention, String text, int start, int end) {
            }

            @Override
            public void onMentionDeleted(Mentionable mention, String text, int start, int end) {
                // The service drops the removed mention, then the whole list is redrawn.
                mentionsService.mentionRemoved(mention);
                notifyDataSetChanged();
            }
        });

        // Define our mention format
        MentionSpanConfig mentionSpanConfig = new MentionSpanConfig.Builder()
                .setMentionTextColor(ColorService.getColor(AppColor.UI_TITLE))
                .setMentionTextBackgroundColor(context.getResources().getColor(R.color.white))
                .setSelectedMentionTextColor(context.getResources().getColor(R.color.blackish))
                .setSelectedMentionTextBackgroundColor(context.getResources().getColor(R.color.white))
                .build();

        // Assign our tokenizer
        mentionsEditText.setTokenizer(new WordTokenizer(tokenizerConfig));
        mentionsEditText.setMentionSpanConfig(mentionSpanConfig);
        // Registering this adapter makes the library call onQueryReceived for each new token.
        mentionsEditText.setQueryTokenReceiver(this);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tokenizerConfig = new WordTokenizerConfig.Builder()
                        .setWordBreakChars(", ")
                        .setExplicitChars("@")
                        .setMaxNumKeywords(2)
                        .setThreshold(1)
                        .build();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit cancels a search that has not run yet. A new one is posted only if
                // onQueryReceived schedules it again.
                mainHandler.removeCallbacks(searchForUsers);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the listener can re-check the field's content.
                mentionsListener.validateTextField();
            }
        };

        mentionsEditText.addTextChangedListener(watcher);
    }


    @Override
    public PersonMentionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_item, parent, false);
        return new PersonMentionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PersonMentionViewHolder personMentionHolder, int position) {
        final Suggestible suggestion = suggestions.get(position);

        // Other suggestion types leave the holder untouched, so a recycled row keeps whatever it
        // showed before.
        if(!(suggestion instanceof UserMention))
            return;

        final UserMention person = (UserMention) suggestion;

        // A mention without a user is drawn as the "Team" row: bold text, no picture, and the
        // notify-everyone indicator shown.
        if(person.user != null) {
            personMentionHolder.name.setText(person.getName());
            TextViewCompat.setTextAppearance(personMentionHolder.name, R.style.TextAppearance_Font_Volkswagen_Light);
            Glide.with(personMentionHolder.picture.getContext())
                    .load(Uri.parse(person.user.getImageUrl()))
                    .into(personMentionHolder.picture);
            personMentionHolder.picture.setVisibility(View.VISIBLE);
            personMentionHolder.notifyEveryone.setVisibility(View.GONE);
        } else {
            TextViewCompat.setTextAppearance(personMentionHolder.name, R.style.TextAppearance_Font_Volkswagen_Bold);
            personMentionHolder.name.setText("Team");
            personMentionHolder.picture.setVisibility(View.GONE);
            personMentionHolder.notifyEveryone.setVisibility(View.VISIBLE);
        }
        ViewExtensionsKt.javaClickAction(personMentionHolder.itemView, view -> mentionsListener.onMentionClicked(person));

    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public List<String> onQueryReceived(QueryToken queryToken) {
        // Recorded before anything else, so any server reply for an earlier token is dropped from
        // this point on.
        latestQuery = queryToken.getTokenString();
        List<UserMention> usersToShow = mentionsService.getSuggestions(queryToken);

        //Need to account for option of "Team" mention as well
        if((queryToken.getTokenString().startsWith("@")) && !(mentionsService.getMentionedUsed().contains(mentionsService.createTeamMention()))) {
            // The copy keeps the inserted Team entry out of the list returned by getSuggestions.
            usersToShow = new ArrayList<>(usersToShow);
            usersToShow.add(0, mentionsService.createTeamMention());
            onReceiveSuggestionsResult(new SuggestionsResult(queryToken, usersToShow), "random");
        } else {
            onReceiveSuggestionsResult(new SuggestionsResult(queryToken, usersToShow), "random");
        }

        // Server search is done only for "@" tokens longer than 3 characters: "@ann" (4)
        // qualifies, "@an" (3) does not.
        if(queryToken.getTokenString().length() > 3 && queryToken.getTokenString().startsWith("@")) {
           if(searchForUsers != null) {
               mainHandler.removeCallbacks(searchForUsers);
           }
           searchForUsers = createRunnable(queryToken.getTokenString());
           // Acts as a debounce: each qualifying token cancels the earlier search and posts a new
           // one, so only a token followed by 500 ms without typing reaches the server.
           mainHandler.postDelayed(searchForUsers, 500);
        }
        // Results go out through onReceiveSuggestionsResult, so no bucket names are returned to
        // the library.
        return Collections.emptyList();
    }

    /**
     * The bucket argument is not used. Every result, local or from the server, takes the same path
     * to the listener.
     */
    public void onReceiveSuggestionsResult(SuggestionsResult result, String bucket) {
        mentionsListener.resultsReceived(result.getSuggestions());
        notifyDataSetChanged();
    }

    private void searchForUsers(String queryToken) {
        // Calls from onQueryReceived already have more than 3 characters, so they always pass this
        // check.
        if(queryToken.length() > 2) {
            // Every "@" is stripped from the token before the first results page (0) is requested.
            AppSingleton.getInstance().mOldAPIService.searchForUser(queryToken.replace("@", ""), 0).enqueue(new Callback<UsersResponse>() {
                @Override
                public void onResponse(Call<UsersResponse> call, Response<UsersResponse> response) {
                    // A reply for a query that is no longer the current one is dropped.
                    if(!queryToken.equals(latestQuery)) {
                        return;
                    }
                    try {
                        // Any exception in this block, including one from a missing body, is
                        // caught below and the reply is dropped.
                        List<UserMention> users = mentionsService.getUserListWithoutCurrentUser(response.body().getUsers());

                        // An empty server result leaves the local suggestions that were already
                        // shown in place.
                        if(response.body().getUsers().isEmpty()) {
                            return;
                        }
                        QueryToken token = new QueryToken(queryToken);
                        // Users already mentioned in the text are taken out, so they are not
                        // suggested twice.
                        users.removeAll(mentionsService.getMentionedUsed());

                        SuggestionsResult result = new SuggestionsResult(token, users);
                        onReceiveSuggestionsResult(result, "random");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<UsersResponse> call, Throwable t) {
                    // A network failure is only logged, and the local suggestions stay as they
                    // were.
                    Timber.e("FAILED TO SEARCH");
                }
            });
        }
    }

}
