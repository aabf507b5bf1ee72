/*
 * Runs a two-mode search screen that shares one RecyclerView between people results and content
 * posts. In people mode, each keystroke filters the held list locally by case-insensitive name
 * substring. Once the query has three or more characters, a server search is posted 500 ms later,
 * and any further keystroke cancels it; more pages load when the list reaches its bottom. In
 * content mode, a search runs only on the keyboard's done action. pageNumber and the result lists
 * are shared by the text handlers, the scroll listener and the network callbacks: page 0 replaces
 * lists and later pages append.
 */
package com.elnolor.totem.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.PostListResponse;
import com.elnolor.totem.data.api.response.UsersResponse;
import com.elnolor.totem.data.api.service.LikeService;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.newsfeed.NewsFeedAdapter;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.adapters.ProfilesAdapter;
import com.elnolor.totem.utils.callback.LikeInterface;
import com.elnolor.totem.utils.callback.ProfilePostFeedAdapterInterface;
import com.elnolor.totem.utils.callback.ProfileSelectionInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as the click target for profile rows, the post feed adapter and like responses, so the
 * adapters built here receive this activity as their callback.
 */
public class SearchActivity extends TotemActivity implements
        ProfileSelectionInterface,
        ProfilePostFeedAdapterInterface,
        LikeInterface {

    /**
     * Posts shown in content mode; a page-0 response replaces this reference, while later pages
     * add to it in place.
     */
    private List<Post> mContent = new ArrayList<>();
    private CardView mUserSearchButton, mContentSearchButton;
    private View mUserSearchSelector, mContentSearchSelector;
    private TextView mUserSearchText, mContentSearchText;
    private ImageView mUserSearchImage, mContentSearchImage;
    private ProfilesAdapter mProfilesAdapter;
    private NewsFeedAdapter mContentAdapter;
    /**
     * The single list for both modes; switching modes swaps its adapter rather than its view.
     */
    private RecyclerView mProfilesRV;

    /**
     * Unfiltered people snapshot that filter() searches and the clear button restores; set by
     * orderList() when it builds a new adapter and rebuilt by page-0 user searches.
     */
    private List<UserMention> mProfilesBaseList;

    /**
     * People currently listed. filter() and page-0 searches assign a new list here, so any code
     * holding the old reference keeps seeing the old contents.
     */
    private List<UserMention> mProfiles;
    private StartActivitiesInterface startActivitiesInterface;
    private RelativeLayout noResults;
    private ImageView resultsImage, clear;
    private TextView resultTitle, resultDetails;
    /**
     * Replaced in onCreate by a handler on the main looper; the debounced user search is posted to
     * and removed from it.
     */
    private Handler mainHandler = new Handler();
    private EditText searchBar;
    /**
     * searchTypeIsContent picks the mode for every handler. currentlySearching, once a user-search
     * response arrives, is true only when that page was empty, which stops scroll-driven paging.
     */
    private Boolean searchTypeIsContent = false, currentlySearching = false;
    /**
     * The pending debounced user search, kept so later keystrokes, scrolls and onDestroy can
     * cancel it.
     */
    private Runnable searchForUsers;
    private RecyclerView.OnScrollListener mProfilesScrollListener;
    /**
     * Zero-based page requested next, shared by both modes and reset to 0 whenever a mode is
     * entered or a new query starts.
     */
    private int pageNumber = 0;
    /**
     * Set by the layout listener on noResults and read by the mode buttons to decide whether to
     * toggle the soft keyboard.
     */
    private Boolean showKeyboard = false;
    /**
     * Set when a started activity returns RESULT_OK (-1), so later resumes redraw the content
     * adapter.
     */
    private boolean refreshContents = false;

    /**
     * Set when a content page is requested from the scroll listener and cleared when a page
     * arrives or the request fails, so reaching the bottom sends only one page request at a time.
     */
    private boolean readyForMoreContent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById below, or each lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        clear = findViewById(R.id.close);

        // Supplies this activity to the shared navigation helper that opens profiles from both
        // modes.
        startActivitiesInterface = new StartActivitiesInterface() {
            @Override
            protected Activity getCurrentActivity() {
                return SearchActivity.this;
            }
        };
        noResults = findViewById(R.id.no_results);
        resultsImage = findViewById(R.id.results_image);
        resultTitle = findViewById(R.id.no_news_title);
        resultTitle.setText(TotemApplication.Companion.getAppContext().getString(R.string.searching_results));
        resultDetails = findViewById(R.id.no_results_text);
        resultDetails.setText(TotemApplication.Companion.getAppContext().getString(R.string.searching_results_details));
        mProfilesRV = findViewById(R.id.profiles_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mProfilesRV.setLayoutManager(llm);
        ImageView backArrow = findViewById(R.id.back_arrow);
        searchBar = findViewById(R.id.profile_search);
        searchBar.addTextChangedListener(mSearchTextWatcher);
        RelativeLayout searchContainer = findViewById(R.id.search_container);
        searchContainer.setBackgroundColor(ColorService.getColor(AppColor.TOOLBAR_BACKGROUND));
        // The back arrow closes the screen directly, the same as the overridden back press.
        ViewExtensionsKt.javaClickAction(backArrow, view -> finish());
        mContentSearchButton = findViewById(R.id.search_content);
        mContentSearchSelector = findViewById(R.id.content_selector);
        mContentSearchImage = findViewById(R.id.content_image);
        mContentSearchText = findViewById(R.id.content_text);
        mUserSearchButton = findViewById(R.id.search_users);
        mUserSearchSelector = findViewById(R.id.people_selector);
        mUserSearchImage = findViewById(R.id.people_image);
        mUserSearchText = findViewById(R.id.people_text);
        // Clearing the text first runs the text watcher while the mode is still the old one; only
        // then is people mode set and its list rebuilt.
        ViewExtensionsKt.javaClickAction(mUserSearchButton, view -> {
            searchBar.setText("");
            searchTypeIsContent = false;
            searchBar.requestFocus();
            if (showKeyboard) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            }
            initProfilesList();
        });
        // Same order as the people button, but it switches to content mode and installs the
        // done-action search.
        ViewExtensionsKt.javaClickAction(mContentSearchButton, view -> {
            searchBar.setText("");
            searchTypeIsContent = true;
            searchBar.requestFocus();
            if (showKeyboard) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            initContentList();
        });
        mUserSearchButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mContentSearchButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        clear.setVisibility(View.INVISIBLE);
        // Restores the full snapshot into the shown list. setText("") then triggers
        // afterTextChanged with length 0, which in people mode rebuilds the list.
        ViewExtensionsKt.javaClickAction(clear, view -> {
            mProfiles.clear();
            mProfiles.addAll(mProfilesBaseList);
            searchBar.setText("");
            mProfilesAdapter.notifyDataSetChanged();
        });
        // While the search bar has focus, a taller noResults view sets showKeyboard and a shorter
        // one clears it; any other layout change leaves the flag alone.
        noResults.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (searchBar.hasFocus()) {
                if (bottom > oldBottom) {
                    showKeyboard = true;
                } else if (bottom < oldBottom) {
                    showKeyboard = false;
                }
            }
        });

        searchBar.setHintTextColor(ColorService.getColor(AppColor.TAB_DESELECTED));
        searchBar.setTextColor(ColorService.getColor(AppColor.TOOLBAR_TEXT));
        searchBar.setBackgroundColor(0x00000000);
        backArrow.getDrawable().setColorFilter(ColorService.getColor(AppColor.TOOLBAR_BUTTON), PorterDuff.Mode.SRC_ATOP);
        // Starts in people mode, which also installs the paging scroll listener that both modes
        // use.
        initProfilesList();
        searchBar.requestFocus();
        // requestFocus returns true when the bar takes focus; only then is the window told to keep
        // the soft keyboard visible.
        if (searchBar.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Must run before any search is posted, since onTextChanged and onDestroy remove callbacks
        // from this handler.
        mainHandler = new Handler(getMainLooper());
    }

    @Override
    public void onProfileItemViewClicked(int position) {
        // Both modes list people through mProfiles; only the source label passed to the profile
        // screen differs.
        if (!searchTypeIsContent) {
            startActivitiesInterface.startProfileActivity(mProfiles.get(position).getUserId(), "people search");
        } else {
            startActivitiesInterface.startProfileActivity(mProfiles.get(position).getUserId(), "post search");
        }
    }

    @Override
    public void onPostLikedButtonClicked(int position) {
        // The liked flag is flipped first, and the helper chosen reads it; without a connection
        // the like helper sets the flag back to false.
        Post post = mContent.get(position);
        post.setIsLiked(!post.isLiked());
        if (post.isLiked()) {
            sendLikePostToBackend(position);
        } else {
            sendUnlikePostToBackend(position);
        }
    }

    @Override
    public void startAwardKudosActivity(String nomineeIds) {
        // Do nothing
    }

    @Override
    public void onLoadNewerComments(FeedObjectContent object, String remoteId) {
        // Do nothing
    }

    @Override
    public void onLoadOlderComments(FeedObjectContent object, String remoteId) {
        // Do nothing
    }

    @Override
    public void onRefreshClicked(FeedObjectContent object) {
        // Do nothing
    }

    @Override
    public void onMoreMenuClicked(FeedObjectContent object) {
        // Do nothing
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a debounced user search still waiting, so it cannot run after the activity is
        // gone.
        mainHandler.removeCallbacks(searchForUsers);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                searchBar.getWindowToken(), 0);
    }

    TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence usernameFilter, int i, int i1, int i2) {
            // Debounce: dropping the pending search on every change means only the last query run
            // gets sent, 500 ms after typing stops.
            mainHandler.removeCallbacks(searchForUsers);
            if (!searchTypeIsContent) {
                mProfilesRV.smoothScrollToPosition(0);
                // The clear button shows only while there is text to clear.
                if (searchBar.getText().length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.INVISIBLE);
                }
                String query = searchBar.getText().toString();
                Collections.sort(mProfiles, (profile, profile2) -> profile.getName().compareToIgnoreCase(profile2.getName()));
                // Trimmed so leading or trailing spaces do not stop a name from matching; " ann "
                // filters as "ann".
                filterList(query.trim());
            }
        }

        @Override
        public void afterTextChanged(Editable query) {
            if (!searchTypeIsContent) {
                // Remote search starts at three characters. Typing "a" and "an" only filters
                // locally; "ann" schedules a page-0 request for "ann" after 500 ms.
                if (query.length() > 2) {
                    if (TotemApplication.Companion.isTotemApp()) {
                        resultsImage.setImageDrawable(getApplicationContext().getDrawable(R.drawable.monkey_waiting_2));
                    } else {
                        resultsImage.setImageDrawable(getApplicationContext().getDrawable(R.drawable.ic_search_users));
                    }
                    resultTitle.setText(TotemApplication.Companion.getAppContext().getString(R.string.searching_results));
                    resultDetails.setText(TotemApplication.Companion.getAppContext().getString(R.string.searching_results_details));
                    pageNumber = 0;
                    // The runnable captures this query text now, so the request sent later uses
                    // the query that scheduled it.
                    searchForUsers = createRunnable(query.toString());
                    mainHandler.postDelayed(searchForUsers, 500);
                }
                // An emptied bar drops the adapter so initProfilesList's orderList builds a fresh
                // adapter and snapshot; the second orderList call then only re-sorts and notifies
                // that new adapter.
                if (query.length() == 0) {
                    mProfilesAdapter = null;
                    initProfilesList();
                    orderList();
                }
            }
        }
    };

    /**
     * Sorts people by name ignoring case and attaches their adapter. Only when no adapter exists
     * does it copy the sorted list into mProfilesBaseList, so the snapshot used by filter() and
     * the clear button is taken at adapter creation.
     */
    public void orderList() {
        if (mProfilesAdapter == null) {
            Collections.sort(mProfiles, (profile, profile2) -> profile.getName().compareToIgnoreCase(profile2.getName()));
            mProfilesBaseList = new ArrayList<>();
            mProfilesBaseList.addAll(mProfiles);
            mProfilesAdapter = new ProfilesAdapter(SearchActivity.this, mProfiles, this, false);
        } else {
            Collections.sort(mProfiles, (profile, profile2) -> profile.getName().compareToIgnoreCase(profile2.getName()));
            mProfilesAdapter.notifyDataSetChanged();
        }
        mProfilesRV.setAdapter(mProfilesAdapter);
        mProfilesRV.smoothScrollToPosition(0);
    }

    /**
     * Switches to content mode: highlights the content tab, shows an empty feed and installs the
     * done-action listener that starts searches.
     */
    private void initContentList() {
        pageNumber = 0;
        mUserSearchButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mUserSearchText.setTextColor(ContextCompat.getColor(this, R.color.gray));
        mUserSearchImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.people_grey));
        mUserSearchSelector.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mContentSearchButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mContentSearchText.setTextColor(ContextCompat.getColor(this, R.color.blackish));
        mContentSearchImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_content_black));
        mContentSearchSelector.setBackgroundColor(ContextCompat.getColor(this, R.color.blackish));
        // Starting from an empty adapter means the earlier people rows disappear until a content
        // search returns.
        setupContentAdapter(new ArrayList<>());
        mProfilesRV.setAdapter(mContentAdapter);
        if (TotemApplication.Companion.isTotemApp()) {
            resultsImage.setImageDrawable(getApplicationContext().getDrawable(R.drawable.monkey_peacesign));
        } else {
            resultsImage.setImageDrawable(getApplicationContext().getDrawable(R.drawable.ic_search_users));
        }
        resultTitle.setText(TotemApplication.Companion.getAppContext().getString(R.string.begin_content_search));
        resultDetails.setText(TotemApplication.Companion.getAppContext().getString(R.string.start_typing_content));
        // Content searches run only on the done action, not per keystroke; initProfilesList
        // removes this listener again.
        searchBar.setOnEditorActionListener((editTextView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Each submitted query restarts at page 0, so its response replaces mContent
                // instead of appending.
                pageNumber = 0;
                // An empty query shows the prompt again and an empty feed, and sends no request.
                if (searchBar.getText().toString().length() == 0) {
                    mContent = new ArrayList<>();
                    noResults.setVisibility(View.VISIBLE);
                    if (searchTypeIsContent) {
                        resultTitle.setText(getString(R.string.begin_content_search));
                        resultDetails.setText(TotemApplication.Companion.getAppContext().getString(R.string.start_typing_content));
                    } else {
                        resultTitle.setText(TotemApplication.Companion.getAppContext().getString(R.string.begin_search));
                        resultDetails.setText(TotemApplication.Companion.getAppContext().getString(R.string.start_typing));
                    }
                    setupContentAdapter(mContent);
                } else {
                    searchForContent(searchBar.getText().toString());
                    resultTitle.setText(getString(R.string.started_content_search));
                    resultDetails.setText("");
                }
            }
            // Returning false lets the default done-action behaviour also run.
            return false;
        });
    }

    /**
     * Builds a new feed adapter around the given list and attaches it. Later pages append to that
     * same list, which is why the page-0 response passes mContent here.
     */
    private void setupContentAdapter(List<Post> posts) {
        mContentAdapter = new NewsFeedAdapter(this, posts, null, this, startActivitiesInterface);
        mProfilesRV.setAdapter(mContentAdapter);
        mContentAdapter.notifyDataSetChanged();
        mProfilesRV.smoothScrollToPosition(0);
    }

    /**
     * Switches to people mode. Each call also replaces the scroll listener that loads the next page when
     * the list can no longer scroll down.
     */
    private void initProfilesList() {
        pageNumber = 0;
        mUserSearchButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mUserSearchText.setTextColor(ContextCompat.getColor(this, R.color.blackish));
        mUserSearchImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.people_black));
        mUserSearchSelector.setBackgroundColor(ContextCompat.getColor(this, R.color.blackish));
        mContentSearchButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mContentSearchText.setTextColor(ContextCompat.getColor(this, R.color.gray));
        mContentSearchImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_content_grey));
        mContentSearchSelector.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        noResults.setVisibility(View.VISIBLE);
        clear.setVisibility(View.INVISIBLE);
        if (TotemApplication.Companion.isTotemApp()) {
            resultsImage.setImageDrawable(getApplicationContext().getDrawable(R.drawable.monkey_peacesign));
        } else {
            resultsImage.setImageDrawable(getApplicationContext().getDrawable(R.drawable.ic_search_users));
        }

        // The old listener is removed first; otherwise every mode switch would stack another
        // listener and each bottom reached would send several requests.
        if (mProfilesScrollListener != null) {
            mProfilesRV.removeOnScrollListener(mProfilesScrollListener);
        }
        mProfilesScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list can move no further down, so
                // paging fires whenever a scroll state change happens at the bottom, including on
                // short lists.
                if (!recyclerView.canScrollVertically(1)) {
                    if (searchTypeIsContent) {
                        // Content paging waits until the previous page answers or fails.
                        if (!readyForMoreContent) {
                            readyForMoreContent = true;
                            searchForContent(searchBar.getText().toString());
                        }
                    } else {
                        // Drops any pending typed search so the paging request is not followed by
                        // a stale page-0 request that would replace the loaded pages.
                        mainHandler.removeCallbacks(searchForUsers);
                        // After an empty page currentlySearching stays true, so scrolling stops
                        // asking; a non-empty response to a typed search clears it again.
                        if (!currentlySearching) {
                            pageNumber++;
                            searchForUsers(searchBar.getText().toString());
                        }
                    }
                }
            }
        };
        mProfilesRV.addOnScrollListener(mProfilesScrollListener);
        resultTitle.setText(TotemApplication.Companion.getAppContext().getString(R.string.begin_search));
        resultDetails.setText(TotemApplication.Companion.getAppContext().getString(R.string.start_typing));
        int mCurrentUserId = TotemSharedPreferences.getPrefs().getUserId();
        List<User> allUsers = new ArrayList<>();
        // Keeps only users who are not disabled and are not the signed-in user, wrapped as
        // mentions for the adapter.
        mProfiles = new ArrayList<>();
        for (User user : allUsers) {
            if (!user.isDisabled() && user.getUserId() != mCurrentUserId) {
                UserMention userMention = new UserMention();
                userMention.setUserId(user.getUserId());
                userMention.setUser(user);
                mProfiles.add(userMention);
            }
        }
        // Removes the done-action content search so people mode reacts only to keystrokes.
        searchBar.setOnEditorActionListener(null);
        orderList();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Once a started activity has returned RESULT_OK, every later resume redraws the content
        // feed.
        if (refreshContents) {
            mContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            refreshContents = true;
        }
    }

    /**
     * Hands the filtered list to the adapter, then shows the no-results panel only when nothing
     * matched.
     */
    private void filterList(CharSequence query) {
        Timber.d("query = %s", query);
        List<UserMention> filteredList = filter(query);
        mProfilesAdapter.removeNoAnimation(filteredList);
        mProfilesAdapter.notifyDataSetChanged();
        if (filteredList.isEmpty()) {
            noResults.setVisibility(View.VISIBLE);
        } else {
            noResults.setVisibility(View.GONE);
        }
    }

    /**
     * Matches each snapshot name case-insensitively as a substring and records where the match
     * sits. For "Anna Smith" and "sm", indexOf in "anna smith" gives 5, so the indices are [5, 7].
     * Matches keep the snapshot's order. With no snapshot it returns an empty list and leaves
     * mProfiles unchanged; an empty query matches every name at [0, 0].
     */
    private List<UserMention> filter(CharSequence text) {
        if (mProfilesBaseList != null) {
            String filterString = text.toString().toLowerCase();
            List<UserMention> searchResults = new ArrayList<>();
            for (UserMention userMention : mProfilesBaseList) {
                String actualStringToCompare = userMention.getName().toLowerCase();
                if (actualStringToCompare.contains(filterString)) {
                    int filterStringLength = filterString.length(); // get string length, with size StringLength we are going to add that number to the start index calculated down
                    int[] realIndexesToBold = new int[2];
                    realIndexesToBold[0] = actualStringToCompare.indexOf(filterString.toString().toLowerCase());
                    realIndexesToBold[1] = realIndexesToBold[0] + filterStringLength;
                    userMention.setRealIndices(realIndexesToBold);
                    searchResults.add(userMention);
                }
            }
            // The filtered list becomes the shown list, so row clicks index into the filtered
            // positions.
            mProfiles = searchResults;
            return searchResults;
        } else {
            return new ArrayList<>();
        }
    }

    private void searchForContent(String filterQuery) {
        // Uses the shared pageNumber at send time; the callback reads it again when the answer
        // arrives.
        AppSingleton.getInstance().mOldAPIService.searchForContent(filterQuery, pageNumber).enqueue(new Callback<PostListResponse>() {
            @Override
            public void onResponse(Call<PostListResponse> call, Response<PostListResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getPostList() != null) {
                        // Page 0 replaces the list and adapter. Later pages append to the same
                        // list. Both clear readyForMoreContent.
                        if (pageNumber == 0) {
                            mContent = response.body().getPostList();
                            setupContentAdapter(mContent);
                            readyForMoreContent = false;
                        } else {
                            mContent.addAll(response.body().getPostList());
                            mContentAdapter.notifyDataSetChanged();
                            readyForMoreContent = false;
                        }
                        // The page counter moves on only after a non-empty page, so after an empty
                        // page the next scroll requests that same page again.
                        if (response.body().getPostList().size() > 0) {
                            pageNumber++;
                        }
                        if (searchBar.getText().toString().length() > 0) {
                            clear.setVisibility(View.VISIBLE);
                        } else {
                            clear.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Runs even when the body or its post list was null; then the earlier mContent
                    // decides which panel shows.
                    if (mContent.isEmpty()) {
                        noResults.setVisibility(View.VISIBLE);
                        resultTitle.setText("No Results");
                        resultDetails.setText(TotemApplication.Companion.getAppContext().getString(R.string.search_far_and_wide_content));

                    } else {
                        noResults.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<PostListResponse> call, Throwable t) {
                // Clearing the flag lets the next scroll to the bottom try again.
                readyForMoreContent = false;
            }
        });
    }

    private void searchForUsers(String usernameFilter) {
        // Queries of two characters or fewer send nothing, whether from the debounce or from
        // scrolling.
        if (usernameFilter.length() > 2) {
            AppSingleton.getInstance().mOldAPIService.searchForUser(usernameFilter, pageNumber).enqueue(new Callback<UsersResponse>() {
                @Override
                public void onResponse(Call<UsersResponse> call, Response<UsersResponse> response) {
                    if (response.isSuccessful()) {
                        // Set to true while this response is handled; the final assignment below
                        // leaves it true only when the page held no users.
                        currentlySearching = true;
                        List<User> users = response.body().getUsers();
                        List<User> usersToDelete = new ArrayList<>();
                        // Page 0 rebuilds both lists from this response alone.
                        if (pageNumber == 0) {
                            // Make sure that the current user is not included in search results.
                            for (User user : users) {
                                if (user.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
                                    usersToDelete.add(user);
                                }
                            }
                            users.removeAll(usersToDelete);

                            mProfiles = new ArrayList<>();
                            mProfilesBaseList = new ArrayList<>();
                            for (User user : users) {
                                // Duplicate ids within a page are kept once, and disabled users
                                // are left out.
                                if (!containsUser(mProfiles, user)) {
                                    if (!user.isDisabled()) {
                                        UserMention userMention = new UserMention();
                                        userMention.setUserId(user.getUserId());
                                        userMention.setUser(user);
                                        mProfiles.add(userMention);
                                    }
                                }
                            }
                            mProfilesBaseList.addAll(mProfiles);
                            // The adapter is handed the rebuilt snapshot; mProfiles holds the same
                            // entries in a separate list.
                            mProfilesAdapter.removeNoAnimation(mProfilesBaseList);
                            mProfilesAdapter.notifyDataSetChanged();
                            mProfilesRV.smoothScrollToPosition(0);
                            if (searchBar.getText().length() > 0) {
                                clear.setVisibility(View.VISIBLE);
                            } else {
                                clear.setVisibility(View.INVISIBLE);
                            }
                            // An empty result swaps in the no-results texts and image; the message
                            // names the current user's current team.
                            if (mProfiles.size() == 0) {
                                noResults.setVisibility(View.VISIBLE);
                                resultTitle.setText("No Results");
                                resultDetails.setText(TotemApplication.Companion.getAppContext().getString(R.string.search_far_and_wide, DatabaseHelper.getCurrentUser().getTeamByCurrentTeamId().getName()));
                                if (TotemApplication.Companion.isTotemApp()) {
                                    resultsImage.setImageDrawable(getApplicationContext().getDrawable(R.drawable.monkey_uh_oh_copy));
                                } else {
                                    resultsImage.setImageDrawable(getApplicationContext().getDrawable(R.drawable.ic_search_no_results));
                                }
                            } else {
                                noResults.setVisibility(View.GONE);
                            }
                        } else {
                            for (User user : users) {
                                if (user.getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
                                    usersToDelete.add(user);
                                }
                            }
                            users.removeAll(usersToDelete);
                            // Marks where this page's new entries start. With 20 listed and 15 new
                            // users added, the subList (20, 35) below appends just those 15 to the
                            // snapshot.
                            int previousSize = mProfiles.size();

                            for (User user : users) {
                                // Users already listed from earlier pages are skipped, so
                                // overlapping pages do not duplicate rows.
                                if (!containsUser(mProfiles, user)) {
                                    if (!user.isDisabled()) {
                                        UserMention userMention = new UserMention();
                                        userMention.setUserId(user.getUserId());
                                        userMention.setUser(user);
                                        mProfiles.add(userMention);
                                    }
                                }
                            }
                            // Hides the keyboard after a further page loads and records
                            // showKeyboard as true for the mode buttons.
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    searchBar.getWindowToken(), 0);
                            showKeyboard = true;
                            mProfilesBaseList.addAll(mProfiles.subList(previousSize, mProfiles.size()));
                            mProfilesAdapter.applyAndAnimateAdditions(mProfiles);
                            mProfilesAdapter.notifyDataSetChanged();
                            if (searchBar.getText().length() > 0) {
                                clear.setVisibility(View.VISIBLE);
                            } else {
                                clear.setVisibility(View.INVISIBLE);
                            }
                        }
                        // An empty page leaves currentlySearching true, which blocks scroll-driven
                        // paging.
                        currentlySearching = response.body().getUsers().size() > 0 ? false : true;
                    } else {
                        // A non-success status changes only the texts and image; it does not
                        // change the panel's visibility.
                        resultTitle.setText("No Results");
                        resultDetails.setText(TotemApplication.Companion.getAppContext().getString(R.string.search_far_and_wide, DatabaseHelper.getCurrentUser().getTeamByCurrentTeamId().getName()));
                        if (TotemApplication.Companion.isTotemApp()) {
                            resultsImage.setImageDrawable(getApplicationContext().getDrawable(R.drawable.monkey_uh_oh_copy));
                        } else {
                            resultsImage.setImageDrawable(getApplicationContext().getDrawable(R.drawable.ic_search_no_results));
                        }
                    }
                }

                @Override
                public void onFailure(Call<UsersResponse> call, Throwable t) {
                    // Failures are only logged; the lists and currentlySearching keep their
                    // previous values.
                    Timber.e("FAILED TO SEARCH");
                }
            });
        }
    }


    private void sendLikePostToBackend(int position) {
        Like like;
        // Without a connection nothing is saved or sent, and the liked flag set by the click
        // handler is reverted.
        if (checkConnection()) {
            like = new Like();
            // The like is keyed by the post's remote id and the post object type.
            like.setAsLocalLike(mContent.get(position).getRemoteId(), FeedObjectContent.FeedObjectType.POST);
            Post post = mContent.get(position);
            post.addLike(TotemSharedPreferences.getPrefs().getUserId());
            post.setIsLiked(true);
            // The post is saved locally and redrawn before the backend call, so the row shows the
            // like at once.
            DatabaseHelper.savePostAndLike(post);
            mContentAdapter.notifyItemChanged(position);
            EventsHelper.likePostOrKudos(mContent.get(position), like);
            LikeService.getInstance().likeItem(like, this);
        } else {
            mContent.get(position).setIsLiked(false);
        }
    }

    private void sendUnlikePostToBackend(int position) {
        Post post = mContent.get(position);
        // The unlike is saved and shown locally whether or not a connection exists; only the
        // backend call needs one.
        post.removeUserLike();
        DatabaseHelper.savePost(post);
        mContentAdapter.notifyItemChanged(position);
        if (checkConnection()) {
            int postRemoteId = mContent.get(position).getRemoteId();
            // The last key string is the post type's text followed by its remote id.
            LikeService.getInstance().unLikeItem(FeedObjectContent.FeedObjectType.POST, postRemoteId, FeedObjectContent.FeedObjectType.POST.toString() + postRemoteId, this);
        }
    }

    @Override
    public void onLikeResponse() {
        // Do nothing
    }

    @Override
    public void onUnLikeResponse() {
        // Do nothing
    }

    /**
     * Linear scan by user id, so adding a page costs its size times the number already listed.
     */
    private boolean containsUser(List<UserMention> mentions, User user) {
        int userId = user.getUserId();
        for (UserMention mention : mentions) {
            if (mention.getUserId() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds the query text at scheduling time, so the delayed run does not read the bar's later
     * contents.
     */
    private Runnable createRunnable(String query) {
        return () -> searchForUsers(query);
    }
}
