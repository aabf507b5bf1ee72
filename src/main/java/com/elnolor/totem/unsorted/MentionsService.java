/*
 * Tracks @mentions in an editable text: each edit goes through onTextChanged or checkDeletingText,
 * which find the "@" being typed, filter a suggestion list built from local users with the team
 * entry first and, after 500 ms idle, ask the server for more users. Picking a suggestion rewrites
 * currentText, stores the mention and hands a styled SpannableStringBuilder back through
 * MentionsInterface.updateText. Shared state is currentText, the mentions list and three profile
 * lists: mentionProfiles (given to the adapter), mentionProfilesBaseList (candidates not yet
 * mentioned) and mentionProfilesOriginal (every profile that passed through orderList, used to
 * restore removed mentions). Each mention keeps Java char ("fake") indices into currentText and
 * grapheme ("real") indices, refreshed by recalculateIndices after text changes. A static helper
 * styles saved text from Entities for display.
 */
package com.elnolor.totem.unsorted;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.Entities;
import com.elnolor.totem.data.api.response.UsersResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.unsorted.adapters.ProfilesAdapter;
import com.elnolor.totem.utils.callback.MentionsInterface;
import com.elnolor.totem.utils.callback.ProfileSelectionInterface;
import com.elnolor.totem.utils.legacy.NoUnderlineSpan;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MentionsService implements ProfileSelectionInterface {
    private final Context context;
    private final MentionsInterface listener;
    private final View layout;
    private final RecyclerView profilesRV;
    /**
     * Read once at construction; keeps the logged-in user out of local suggestions.
     */
    private final int currentUserId;
    /**
     * Team entry with userId 0; orderList always puts it at position 0 of the list it orders.
     */
    private final UserMention teamMention;
    /**
     * Mentions present in the text, in insertion order; returned live by getMentions and
     * getEntitiesObject.
     */
    private final List<UserMention> mentions;
    /**
     * Created on the constructing thread's looper; used only to delay and cancel server searches.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Service copy of the field text that all mention indices refer to; set by the second
     * constructor or by text edits.
     */
    private String currentText;
    private List<UserMention> mentionProfiles;
    /**
     * Java index of the "@" being completed; with endIndex (last typed query char, inclusive) it
     * is set by checkTextForSuggestions and read by onProfileItemViewClicked.
     */
    private int startIndex;
    private int endIndex;
    private ProfilesAdapter profilesAdapter;
    /**
     * Grapheme index of the same "@", used for the real indices of a picked mention.
     */
    private int realStartIndex;
    /**
     * Pending delayed search, removed at the start of every onTextChanged so only the last pause
     * triggers a request.
     */
    private Runnable searchForUsers;
    private List<UserMention> mentionProfilesBaseList;
    private List<UserMention> mentionProfilesOriginal;

    /**
     * Only sets up UI and team entry; the profile lists stay null until initProfilesList runs, so
     * filter returns an empty list before that.
     */
    public MentionsService(Context context, MentionsInterface listener) {
        this.context = context;
        this.listener = listener;

        // UI
        layout = LayoutInflater.from(context).inflate(R.layout.mentions_layout, null, false);
        profilesRV = layout.findViewById(R.id.profiles_list);

        // Team mention object
        teamMention = new UserMention();
        teamMention.setTeamId(new TotemSharedPreferences().getTeamId());
        teamMention.setUserId(0);

        currentUserId = new TotemSharedPreferences().getUserId();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Item 0 is drawn at the bottom, next to the text field, and the list grows upward.
        manager.setReverseLayout(true);
        profilesRV.setLayoutManager(manager);

        mentions = new ArrayList<>();
    }


    /**
     * Restores state for editing saved text: each mentioned user gets its stored profile, the
     * suggestion list is built without them, their indices are found by searching existingText,
     * and the listener receives the styled text with cursor 1. mentionedUsers must be non-null.
     */
    public MentionsService(Context context, MentionsInterface mentionsListener, List<UserMention> mentionedUsers, String existingText) {
        this(context, mentionsListener);

        currentText = existingText;

        // Add any existing mentions
        if (mentionedUsers.size() > 0) {
            for (UserMention user : mentionedUsers) {
                mentions.add(attachProfile(user));
            }

            // Init profiles
            initProfilesList();

            recalculateIndices();
            listener.updateText(getTextSpanFilter(), 1, mentions);
        }
    }

    /**
     * Counts user-perceived characters, so a character made of two Java chars (a surrogate pair)
     * counts as 1 where String.length gives 2.
     */
    private static int graphemeLength(String text) {
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(text);
        int length = 0;

        while (it.next() != BreakIterator.DONE) {
            length++;
        }
        return length;
    }

    private static int graphemeGetIndex(String text, int javaIndex) {
        BreakIterator it = BreakIterator.getCharacterInstance();
        int length = 0;

        // Negative indices count as 0
        if (javaIndex < 0) {
            javaIndex = 0;
        }

        it.setText(text.substring(0, javaIndex));

        while (it.next() != BreakIterator.DONE) {
            length++;
        }
        return length;
    }


    /**
     * Styles saved text for display using each mention's real indices from entities: the team gets
     * a bold typeface in black_90, enabled users get the typeface, a colour, a click that opens
     * their profile and no underline, and other users are shown in silver_two. Null text yields an
     * empty SpannableString.
     */
    public static SpannableString getTextSpanFilter(Context context, String spannableText, Entities entities, StartActivitiesInterface profileImageInterface, boolean forEventCard) {
        SpannableString spann;
        ForegroundColorSpan fcsBlack = null;

        if (spannableText == null) {
            return new SpannableString("");

        } else {
            try {
                spann = new SpannableString(spannableText);
            } catch (Exception e) {
                Timber.e("spannableText is null");
                return new SpannableString("");
            }
        }

        if (entities != null && entities.getMentions() != null) {
            for (final UserMention mention : entities.getMentions()) {
                CalligraphyTypefaceSpan cts = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), "fonts/Volkswagen-Serial-Xbold.ttf"));
                int startIndex = mention.getRealStartIndex();
                int endIndex = mention.getRealEndIndex();

                // Mentions are resolved against the local database, not the server.
                User user = DatabaseHelper.getUserByUserId(mention.getUserId());

                // A mention whose user is missing from the local database is left unstyled. The
                // team (userId 0) needs no stored user.
                if (user == null && mention.getUserId() != 0) {
                    continue;
                }

                if (mention.getUserId() == 0) {
                    spann.setSpan(cts, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fcsBlack = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_90));
                    spann.setSpan(fcsBlack, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (mention.getUserId() > 0 && user.isDisabled() != true) {
                    ForegroundColorSpan fcsBlue;

                    // Event cards show white mentions; elsewhere the themed UI_TITLE colour is
                    // used.
                    if (forEventCard) {
                        fcsBlue = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
                    } else {
                        fcsBlue = new ForegroundColorSpan(ColorService.getColor(AppColor.UI_TITLE));
                    }

                    // Index errors are logged and only this mention stays unstyled; the others are
                    // still processed.
                    try {
                        spann.setSpan(cts, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The span captures this mention; clicks do nothing when
                        // profileImageInterface is null.
                        ClickableSpan clickSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (profileImageInterface != null) {
                                    profileImageInterface.startProfileActivity(mention.getUserId(), "mention");
                                }
                            }
                        };

                        spann.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spann.setSpan(new NoUnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spann.setSpan(fcsBlue, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IndexOutOfBoundsException e) {
                        Timber.e("IndexOutOfBoundsException error");
                    }

                } else {
                    try {
                        spann.setSpan(cts, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fcsBlack = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.silver_two));
                        spann.setSpan(fcsBlack, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IndexOutOfBoundsException e) {
                        Timber.e("IndexOutOfBoundsException error");
                    }
                }
            }
        }

        return spann;
    }

    /**
     * Converts the given arrays to a list of mentions.
     */
    public static List<UserMention> buildMentions(int teamId, int[] mentionUserIds, int[] mentionIndicesStart, int[] mentionIndicesEnd) {
        List<UserMention> mentionList = new ArrayList<>();

        if (mentionUserIds == null) {
            return mentionList;
        }

        for (int i = 0; i < mentionUserIds.length; i++) {
            if (mentionUserIds[i] == 0) {
                UserMention mention = new UserMention(teamId, mentionIndicesStart[i], mentionIndicesEnd[i]);
                mentionList.add(mention);
            } else {
                UserMention mention = new UserMention(DatabaseHelper.getProfile(mentionUserIds[i]), mentionIndicesStart[i], mentionIndicesEnd[i]);
                mentionList.add(mention);
            }
        }

        return mentionList;
    }

    /**
     * Binds the term at scheduling time, so the delayed search uses the query as it was then.
     */
    private Runnable createRunnable(final String searchTerm) {
        return () -> {
            searchForUsers(searchTerm);
        };
    }

    /**
     * Mutates the given mention in place and returns the same object.
     */
    private UserMention attachProfile(UserMention user) {
        user.setUser(DatabaseHelper.getProfile(user.getUserId()));
        return user;
    }

    // MENTIONS

    public View getLayout() {
        return this.layout;
    }

    /**
     * Posted to the main looper so it can be called from the filter worker thread; visibility
     * changes apply in post order.
     */
    public void hideSuggestions() {
        new Handler(Looper.getMainLooper()).post(() -> layout.setVisibility(View.GONE));
    }

    private void showSuggestions() {
        new Handler(Looper.getMainLooper()).post(() -> layout.setVisibility(View.VISIBLE));
    }

    /**
     * Rebuilds suggestions from all stored users minus disabled users, the current user and
     * anything already mentioned (removal relies on UserMention equality). mentionProfiles is
     * assigned the same list object that orderList then reorders in place.
     */
    private void initProfilesList() {
        // Profiles UI
        List<UserMention> profiles = getUserListWithoutCurrentUser(DatabaseHelper.getAllUsers());

        if (mentions != null) {
            for (UserMention m : mentions) {
                profiles.remove(m);
            }
        }

        mentionProfiles = profiles;
        orderList(profiles);
    }

    private List<UserMention> getUserListWithoutCurrentUser(List<User> users) {
        List<UserMention> userMentions = new ArrayList<>();

        for (User u : users) {
            if (u.isDisabled() != true && u.getUserId() != currentUserId) {
                UserMention user = new UserMention();
                user.setUserId(u.getUserId());
                user.setUser(u);
                userMentions.add(user);
            }
        }

        return userMentions;
    }

    /**
     * Works in place on the given list: the team is removed wherever it is, the rest sorted by
     * name ignoring case, and the team put first. It then refreshes the backing lists and builds a
     * new adapter, so every reorder replaces the adapter.
     */
    private void orderList(List<UserMention> users) {
        // Take the team out, it is put back at the beginning below
        users.remove(teamMention);

        // Sort the rest of users
        Collections.sort(users, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));

        // Add team again
        users.add(0, teamMention);

        populateBackingLists(users);
        setupAdapter();
    }

    /**
     * The adapter is built on the calling thread but attached on the main thread; it wraps
     * mentionProfiles directly.
     */
    private void setupAdapter() {
        profilesAdapter = new ProfilesAdapter(context, mentionProfiles, this, false);
        new Handler(Looper.getMainLooper()).post(() -> profilesRV.setAdapter(profilesAdapter));
    }

    /**
     * The base list is copied from full. Profiles in full that the original list lacks are added
     * to it.
     */
    private void populateBackingLists(List<UserMention> full) {
        // This backing list removes the entries once they're mentions
        mentionProfilesBaseList = new ArrayList<>(full);

        // This backing list keeps the original data
        if (mentionProfilesOriginal == null) {
            mentionProfilesOriginal = new ArrayList<>();
        }
        for (UserMention u : full) {
            if (!mentionProfilesOriginal.contains(u)) {
                mentionProfilesOriginal.add(u);
            }
        }
    }

    /**
     * When a suggestion is clicked, the typed query is replaced with the mention and the user
     * is added to the mentions list.
     */
    @Override
    public void onProfileItemViewClicked(int position) {
        // position indexes mentionProfiles, the list the adapter was built on; startIndex and
        // endIndex must already hold the current query.
        UserMention mention = mentionProfiles.get(position);

        // Replaces everything from the "@" through the last typed query character with "@Name ".
        // For example, "hi @jo" with startIndex 3 and endIndex 5 becomes "hi @John ".
        currentText = currentText.substring(0, startIndex) + "@" + mention.getName() + " " + currentText.substring(endIndex + 1);

        // Java indices start at the "@" and end on the last name char: for startIndex 3 and "John"
        // they are {3, 7}. Real indices use the grapheme start of the "@" plus the name's grapheme
        // count.
        mention.setRealIndices(new int[] {realStartIndex, realStartIndex + graphemeLength(mention.getName())});
        mention.setJavaFakeIndices(new int[] {startIndex, startIndex + mention.getName().length()});

        // Runs before the new mention is added, so it refreshes only earlier mentions against the
        // rewritten text; the new one keeps the indices set just above.
        recalculateIndices();

        // Update profiles list
        profilesAdapter.removeItem(position);

        // Update the mentions
        mentions.add(mention);

        // Cursor goes past the name and the added space: end 7 plus 2 gives 9, the end of "hi
        // @John ".
        listener.updateText(getTextSpanFilter(), mention.getJavaFakeGraphemeEndIndex() + 2, mentions);

        hideSuggestions();

        // Update base list
        mentionProfilesBaseList.remove(mention);
    }

    /**
     * Searches only for terms longer than 2 chars, with any "@" stripped. Users not already
     * candidates or mentions are appended to mentionProfiles and stored locally, the base list is
     * extended and sorted by name, and the suggestions are filtered again. Any exception, such as
     * a missing response body, is printed and the lists keep whatever was added so far.
     */
    private void searchForUsers(String search) {
        if (search.length() > 2) {
            AppSingleton.getInstance().mOldAPIService.searchForUser(search.replace("@", ""), 0).enqueue(new Callback<UsersResponse>() {
                @Override
                public void onResponse(Call<UsersResponse> call, Response<UsersResponse> response) {
                    try {
                        List<User> users = response.body().getUsers();

                        // Remove matching logged user
                        Iterator<User> userIterator = users.iterator();
                        while (userIterator.hasNext()) {
                            // Removes the logged-in user from the server results, matching the
                            // local list built in getUserListWithoutCurrentUser.
                            if (userIterator.next().getUserId() == TotemSharedPreferences.getPrefs().getUserId()) {
                                userIterator.remove();
                            }
                        }

                        // Check returned elements with the current list
                        for (User user : users) {
                            UserMention mention = new UserMention();
                            mention.setUserId(user.getUserId());
                            mention.setUser(user);

                            if (!mentionProfilesBaseList.contains(mention) && !mentions.contains(mention)) {
                                mentionProfiles.add(mention);
                                DatabaseHelper.saveUserAndWait(user, null);
                            }
                        }

                        // Update UI and add to base list
                        profilesRV.smoothScrollToPosition(0);

                        for (UserMention m : mentionProfiles) {
                            if (!mentionProfilesBaseList.contains(m)) {
                                mentionProfilesBaseList.add(m);
                            }
                        }

                        Collections.sort(mentionProfilesBaseList, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));

                        filterList(search);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<UsersResponse> call, Throwable t) {
                    Timber.e("FAILED TO SEARCH");
                }
            });
        }
    }

    /**
     * Receives the new text, the edit position and the inserted char count (0 for a deletion).
     * Returns the cursor position set when a broken mention is collapsed, otherwise -1.
     * Suggestions run only when the edit follows an "@" that opens the text or comes after a space
     * or newline.
     */
    public int onTextChanged(final CharSequence s, final int start, final int count) {
        boolean doNotForceProfileUpdate = false;
        boolean hasFoundATag = false;
        // One-element array so the anonymous Thread bodies can write the result.
        int[] newPosition = {-1};
        char lastTestedChar = ' ';

        mainHandler.removeCallbacks(searchForUsers);

        if (!s.toString().isEmpty()) {
            int iter = start;

            // A deletion after position 0 tests the char before the edit and marks the call as
            // deleting, which skips the index refresh; a deletion at 0 shifts the indices instead
            // and suppresses suggestions.
            if (count == 0) {
                if (start - 1 >= 0) {
                    lastTestedChar = s.charAt(start - 1);
                    doNotForceProfileUpdate = true; /* In here, we are deleting some text */
                } else {
                    lastTestedChar = s.charAt(start);
                    calculateBackspaceIndices();
                    hasFoundATag = true;
                }
            } else {
                lastTestedChar = s.charAt(start);
            }

            // Char at the edited position, passed on to the suggestions check
            char firstTestedChar = lastTestedChar;

            // Look for the starting position of the previous "@"
            while (("@".indexOf(lastTestedChar) == -1) && iter != 0) {
                lastTestedChar = s.charAt(iter - 1);
                iter--;
            }

            // If we found the "@" tag, look for suggestions
            if (("@".indexOf(lastTestedChar) > -1) && !hasFoundATag) {
                if (iter == 0) {
                    // Beginning of text
                    int finalIter = iter;
                    char finalFirstTestedChar = firstTestedChar;
                    boolean finalDoNotForceProfileUpdate = doNotForceProfileUpdate;
                    // checkTextForSuggestions writes currentText and mentions and calls the
                    // listener, so it runs on the calling thread.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            try {
                                newPosition[0] = checkTextForSuggestions(s.toString(), finalIter, start + count - 1, finalFirstTestedChar, finalDoNotForceProfileUpdate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    thread.run();
                } else {
                    char charBeforeAt = s.charAt(iter - 1);

                    // Requiring a space or newline before "@" leaves text like "a@b" without
                    // suggestions.
                    if (" ".indexOf(charBeforeAt) != -1 || "\n".indexOf(charBeforeAt) != -1) {
                        // Middle or end of text
                        int finalIter = iter;
                        char finalFirstTestedChar = firstTestedChar;
                        boolean finalDoNotForceProfileUpdate = doNotForceProfileUpdate;
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();

                                try {
                                    newPosition[0] = checkTextForSuggestions(s.toString(), finalIter, start + count - 1, finalFirstTestedChar, finalDoNotForceProfileUpdate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };

                        thread.run();
                    }
                }
            } else if (!doNotForceProfileUpdate) {
                currentText = s.toString();
                recalculateIndices();
            }
        }

        return newPosition[0];
    }

    /**
     * Makes sequence the current text and checks the mention list against the "@" at
     * lastPositionFound. If a mention already starts there, suggestions are hidden. Otherwise the
     * query runs from the char after "@" through currentPosition inclusive: it is filtered at once
     * and, when longer than 2 chars, also searched on the server after 500 ms. Returns the new
     * cursor position when a broken mention was collapsed, otherwise -1.
     */
    private int checkTextForSuggestions(String sequence, int lastPositionFound, int currentPosition, char firstTestedChar, boolean doNotForceProfileUpdate) {
        final int startIndex = lastPositionFound;
        final int endIndex = currentPosition;

        boolean positionSetAt = false;
        currentText = sequence;

        if (!doNotForceProfileUpdate) {
            recalculateIndices();
        }

        // Check if the current iterating mentions are yet inserted and valid
        int newIndexPosition = -1;

        Iterator<UserMention> iterator = mentions.iterator();
        while (iterator.hasNext()) {
            UserMention user = iterator.next();

            // A mention starting at this "@" means the user is editing an existing mention, not
            // typing a new one.
            if (user.getJavaFakeGraphemeStartIndex() == startIndex) {
                positionSetAt = true;
            }

            // A start of -1 means recalculateIndices no longer found its "@Name" in the text, so
            // the mention is collapsed into the typed char. For "hi @Joxhn " with the "@" at 3 and
            // name "John", chars 3 to 8 become "x", giving "hi x " and cursor 4.
            if (user.getJavaFakeGraphemeStartIndex() == -1) {
                StringBuilder builder = new StringBuilder(currentText);
                builder.replace(startIndex, startIndex + user.getName().length() + 2, Character.toString(firstTestedChar));

                newIndexPosition = startIndex + 1;
                currentText = builder.toString();

                positionSetAt = true;

                // The mention is no longer in the text: give the profile back to the
                // suggestions list
                addProfileToList(user.getUserId());

                iterator.remove();
                listener.updateText(getTextSpanFilter(), startIndex, mentions);
            }
        }

        // Refresh the profiles list
        initProfilesList();

        /* Here, @ has been found. If no mention starts at it, we look for suggestions. */

        if (!positionSetAt) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;

            // For "hi @jo" the query is "jo" (2 chars) and only local filtering runs; "hi @joh"
            // also schedules a server search.
            if (currentText.substring(this.startIndex + 1, this.endIndex + 1).length() > 2) {
                // We add the call to the servers in order to search for the users after some
                // time idle
                searchForUsers = createRunnable(currentText.substring(this.startIndex + 1, this.endIndex + 1));
                mainHandler.postDelayed(searchForUsers, 500);
            }

            filterList(currentText.substring(this.startIndex + 1, this.endIndex + 1));

            realStartIndex = graphemeGetIndex(currentText, this.startIndex);
        } else {
            hideSuggestions();
        }

        if (!doNotForceProfileUpdate) {
            recalculateIndices();
        }

        return newIndexPosition;
    }

    public void checkDeletingText(String sequence, int start, int count) {
        int start2 = start;
        StringBuilder builder = new StringBuilder(sequence);

        // Prevent delete first item
        if (start > 0) {
            boolean found = false;
            Iterator<UserMention> iterator = mentions.iterator();

            while (iterator.hasNext()) {
                UserMention user = iterator.next();
                int length;

                if (Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD).contains("swiftkey")) {
                    length = 1;
                } else {
                    length = 2;
                }

                if (start >= user.getJavaFakeGraphemeStartIndex() && start + count <= user.getJavaFakeGraphemeEndIndex() + length) {
                    try {
                        switch (length) {
                            case 1:
                                builder.delete(user.getJavaFakeGraphemeStartIndex(), user.getJavaFakeGraphemeEndIndex());
                                break;
                            case 2:
                                builder.delete(user.getJavaFakeGraphemeStartIndex(), user.getJavaFakeGraphemeEndIndex() + 1);
                                break;
                        }
                        start2 = user.getJavaFakeGraphemeStartIndex();
                    } catch (IndexOutOfBoundsException e) {
                        Timber.e("IndexOutOfBoundsException error");
                        // An index error leaves the text and mentions unchanged for this call.
                        found = false;
                        break;
                    }

                    try {
                        addProfileToList(user.getUserId());

                        iterator.remove();
                        found = true;

                        break;
                    } catch (IndexOutOfBoundsException e) {
                        Timber.e("IndexOutOfBoundsException error");
                        found = true;
                        break;
                    }
                }
            }

            // The text and listener change only when a mention was removed; indices are recomputed
            // either way.
            if (found) {
                currentText = builder.toString();
                listener.updateText(getTextSpanFilter(), start2, mentions);
            }

            recalculateIndices();
        }
    }

    private void recalculateIndices() {
        for (UserMention user : mentions) {
            int fakeStartIndex = currentText.indexOf("@" + user.getName());
            int fakeEndIndex = fakeStartIndex + user.getName().length();

            int realStartIndex = graphemeGetIndex(currentText, fakeStartIndex);
            int realEndIndex = realStartIndex + graphemeLength(user.getName());

            user.setRealIndices(new int[] {realStartIndex, realEndIndex});
            user.setJavaFakeIndices(new int[] {fakeStartIndex, fakeEndIndex});
        }
    }

    /**
     * Same search as recalculateIndices but shifted one char earlier, computed on currentText as
     * it stood before the edit at position 0.
     */
    private void calculateBackspaceIndices() {
        for (UserMention user : mentions) {
            int fakeStartIndex = currentText.indexOf("@" + user.getName()) - 1;
            int fakeEndIndex = fakeStartIndex + user.getName().length();

            int realStartIndex = graphemeGetIndex(currentText, fakeStartIndex);
            int realEndIndex = realStartIndex + graphemeLength(user.getName());

            user.setRealIndices(new int[] {realStartIndex, realEndIndex});
            user.setJavaFakeIndices(new int[] {fakeStartIndex, fakeEndIndex});
        }
    }

    /**
     * Restores a removed mention's profile from the original list; orderList then resorts the base
     * list and puts the team first.
     */
    private void addProfileToList(int userId) {
        for (UserMention u : mentionProfilesOriginal) {
            if (u.getUserId() == userId) {
                mentionProfilesBaseList.add(u);
                // orderList sorts the base list in place and then rebuilds the backing lists from
                // it. A userId missing from the original list adds nothing back.
                orderList(mentionProfilesBaseList);
                break;
            }
        }
    }

    /**
     * Filters the user list according to the inputted string. Search priority is by "name startsWith",
     * and "name contains".
     */
    private void filterList(CharSequence sequence) {
        Thread filterListThread = new Thread() {
            @Override
            public void run() {
                super.run();

                final List<UserMention> filtered = filter(sequence);

                if (profilesAdapter != null) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        setupAdapter();
                        profilesAdapter.animateTo(filtered, profilesRV);
                        profilesAdapter.notifyDataSetChanged();
                    });
                }

                new Handler(Looper.getMainLooper()).post(() -> {
                    if (filtered.isEmpty()) {
                        // No suggestions
                        hideSuggestions();
                    } else {
                        showSuggestions();
                    }
                });
            }
        };

        filterListThread.start();
    }

    /**
     * Prefix matches come first in base-list order, then names containing the query that were not
     * already added; an empty query matches every candidate. For "an" over [Anna, Dan, Joan] this
     * builds [Anna, Dan, Joan], reversed to [Joan, Dan, Anna], which the reversed layout shows as
     * Anna at top and Joan at the bottom.
     */
    private List<UserMention> filter(CharSequence charSequence) {
        // Validation
        if (mentionProfilesBaseList == null) {
            return new ArrayList<>();
        }

        String sequenceFiltered = charSequence.toString().toLowerCase().replace("@", "");
        List<UserMention> filteredProfiles = new ArrayList<>();

        // Filter according to entry point
        for (UserMention profile : mentionProfilesBaseList) {
            try {
                // Extract the text from 0 to the inputted string mathching both strings
                String namePrefix = profile.getName().substring(0, sequenceFiltered.length());

                // If both start stings match, we add the profile to the first layer
                if (namePrefix.equalsIgnoreCase(sequenceFiltered.toString())) {
                    filteredProfiles.add(profile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (UserMention user : mentionProfilesBaseList) {
            String name = user.getName().toLowerCase();

            if (name.contains(sequenceFiltered)) {
                int realStartIndex = name.indexOf(sequenceFiltered.toString().toLowerCase());
                int realEndIndex = realStartIndex + sequenceFiltered.length();

                // Records where the query sits in the lowercased name on the shared profile
                // object, overwriting its real indices.
                user.setRealIndices(new int[] {realStartIndex, realEndIndex});

                if (!filteredProfiles.contains(user)) {
                    filteredProfiles.add(user);
                }
            }
        }

        Collections.reverse(filteredProfiles);

        return filteredProfiles;
    }

    /**
     * Styles currentText using Java indices: each span covers the "@" through the last name char,
     * hence end + 1 as the exclusive bound. A mention whose end is not before the text end is left
     * unstyled. The team text uses black_90; users use UI_TITLE.
     */
    private SpannableStringBuilder getTextSpanFilter() {
        SpannableStringBuilder builder = new SpannableStringBuilder(currentText);

        for (UserMention user : mentions) {
            CalligraphyTypefaceSpan cts;
            ForegroundColorSpan fcsBlack;
            ForegroundColorSpan fcsBlue;

            cts = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), "fonts/Volkswagen-Serial-Xbold.ttf"));

            fcsBlue = new ForegroundColorSpan(ColorService.getColor(AppColor.UI_TITLE));
            fcsBlack = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_90));

            if (user.getJavaFakeGraphemeEndIndex() < builder.length()) {
                builder.setSpan(cts, user.getJavaFakeGraphemeStartIndex(), user.getJavaFakeGraphemeEndIndex() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

                if (user.getName().equals(UserMention.TEAM_STRING)) {
                    builder.setSpan(fcsBlack, user.getJavaFakeGraphemeStartIndex(), user.getJavaFakeGraphemeEndIndex() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(fcsBlue, user.getJavaFakeGraphemeStartIndex(), user.getJavaFakeGraphemeEndIndex() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return builder;
    }

    /**
     * Returns the entities to be used as model.
     */
    public Entities getEntitiesObject() {
        // Null signals no mentions; otherwise the live mentions list is wrapped.
        if (mentions.isEmpty()) {
            return null;
        }

        return new Entities(mentions, null);
    }

    public List<UserMention> getMentions() {
        return mentions;
    }
}
