/*
 * Shows a team's dashboard as a scrolling list and fills it twice on each refresh: first from rows
 * cached in the local database, then from a fresh network response. refresh starts both loads
 * together. mNetworkDataShown and the team id read from preferences decide which result may reach
 * the list, so a cache read finishing late never overwrites network data, and results for a team
 * no longer selected are ignored. A successful response is turned into DashboardElement rows,
 * handed to the adapter and saved as JSON for that team. Refreshes run on resume, on swipe, on tab
 * reselection and after the kudos callback.
 */
package com.elnolor.totem.main.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemFragment;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.COVIDStatus;
import com.elnolor.totem.data.api.response.DashboardResponse;
import com.elnolor.totem.data.api.response.Event;
import com.elnolor.totem.data.api.response.Graph;
import com.elnolor.totem.data.api.response.Information;
import com.elnolor.totem.data.api.response.OfficeInformation;
import com.elnolor.totem.data.api.response.Sticky;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.callback.DashboardDBInterface;
import com.elnolor.totem.data.database.model.DashboardJson;
import com.elnolor.totem.data.database.model.GraphDataSet;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.kudos.KudosAwardActivity;
import com.elnolor.totem.utils.callback.MainToFragmentInterface;
import com.elnolor.totem.utils.legacy.Constants;
import com.elnolor.totem.utils.legacy.Converters;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends TotemFragment implements MainToFragmentInterface, DashboardDBInterface {

    private View mRootView;
    private RecyclerView mDashboardContainer;
    /**
     * Reads the team id when the swipe happens, not when the fragment is built, so a team switch
     * made since then is picked up.
     */
    private final SwipeRefreshLayout.OnRefreshListener mRefreshListener = () -> refresh(TotemSharedPreferences.getPrefs().getTeamId());
    private SwipeRefreshLayout mSwipeContainer;
    private DashboardAdapter graphAdapter;
    private COVIDStatus mCovidStatus;
    private OfficeInformation mPinnedOffice;
    /**
     * Replaced wholesale, either by a new list built from each successful response or by a cached
     * list, and handed to the adapter whenever setDashboardData runs.
     */
    private List<DashboardElement> mDashboardElements;
    private List<Information> mInformations;
    private List<Sticky> mStickies;
    private List<Event> mEvents;
    /**
     * Cleared at the start of each refresh and set once network rows for the current team are
     * built, so a cache read finishing afterwards is dropped in onDashboardListReady.
     */
    private boolean mNetworkDataShown;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is created and the dashboard layout inflated into its stub only on the
        // first call; later calls return the same view, so the list and swipe container stay
        // bound.
        if ( mRootView == null ) {
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            if ( mRootView != null ) {
                ViewStub stub = mRootView.findViewById(R.id.fragment);
                stub.setLayoutResource(R.layout.fragment_dashboard);
                stub.inflate();

                mDashboardContainer = mRootView.findViewById(R.id.graphs_container);
                mSwipeContainer = mRootView.findViewById(R.id.swipe_container);
                mSwipeContainer.setOnRefreshListener(mRefreshListener);
                mSwipeContainer.setColorSchemeColors(ColorService.getColor(AppColor.UI_TINT));
            }
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from cache and network for the team selected at that moment.
        refresh(TotemSharedPreferences.getPrefs().getTeamId());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Both loads run at the same time. Resetting mNetworkDataShown before either starts lets this
     * refresh's cache result through until network rows for the team are shown; if the network
     * rows come first, the cache result is dropped.
     */
    private void refresh(int teamId) {
        showLoadingProgress();
        mNetworkDataShown = false;
        new GetAllDashboardAsyncTask(this, teamId).execute();
        combineAPIcalls(teamId);
    }

    @Override
    public void showLoadingProgress() {
        super.showLoadingProgress();
        if ( mSwipeContainer != null ) mSwipeContainer.setRefreshing(true);
    }

    @Override
    public void hideLoadingProgress() {
        if ( mSwipeContainer != null ) mSwipeContainer.setRefreshing(false);
    }

    /**
     * Results for a team that is no longer selected are ignored. The first call creates the
     * adapter and layout manager; later calls push the new list into the existing adapter and
     * redraw every row.
     */
    private void setDashboardData(int teamId) {
        if (TotemSharedPreferences.getPrefs().getTeamId() == teamId) {
            if (graphAdapter == null) {
                graphAdapter = new DashboardAdapter(getContext(), mDashboardElements, getActivity(), mDashboardContainer, this);
                mDashboardContainer.setLayoutManager(new LinearLayoutManager(getContext()));
                mDashboardContainer.setAdapter(graphAdapter);
            } else {
                graphAdapter.updateGraphs(mDashboardElements);
                graphAdapter.notifyDataSetChanged();
            }
        }
    }

    private void combineAPIcalls(int teamId) {
        showLoadingProgress();

        // Without a connection only the spinner is cleared, so whatever the cache task delivers
        // stays on screen.
        if (checkConnection()) {
            AppSingleton.getInstance().mOldAPIService.getDashboard(teamId).enqueue(new Callback<DashboardResponse>() {
                @Override
                public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                    if ( response.isSuccessful() ) {
                        DashboardResponse dashboardResponse = response.body();
                        // A new list for each response, so no rows from the previous refresh are
                        // carried over.
                        mDashboardElements = new ArrayList<>();

                        mStickies = dashboardResponse.getStickies();
                        mEvents = dashboardResponse.getEvents();
                        mInformations = dashboardResponse.getInformations();
                        mCovidStatus = dashboardResponse.getCovidStatus();
                        mPinnedOffice = dashboardResponse.getPinnedOffice();

                        // Each event records its position in the response list and its team; for
                        // example, the third event gets index 2.
                        for (Event event : mEvents) {
                            event.setIndex(mEvents.indexOf(event));
                            event.setTeamId(teamId);
                        }

                        for (Sticky sticky : mStickies) {
                            sticky.setTeamId(teamId);
                        }

                        for (Information information : mInformations) {
                            information.setTeamId(teamId);
                        }


                        // Line graphs are padded before they become rows and before the response
                        // is serialised, so the saved JSON holds the padded labels too.
                        addSpacesToLabels(dashboardResponse.getGraphs());

                        // Rows are appended in display order: COVID rows only when enabled in
                        // preferences, then the pinned office, stickies with events, graphs, the
                        // kudos streak, and information last.
                        if (TotemSharedPreferences.getPrefs().getIsCOVIDEnabled()) {
                            List<DashboardElement> covidItems = DashboardElement.initCovidItems(mCovidStatus);
                            mDashboardElements.addAll(covidItems);
                        }

                        List<DashboardElement> officeItems = DashboardElement.initOfficeItems(mPinnedOffice);
                        mDashboardElements.addAll(officeItems);

                        List<DashboardElement> eventItems = DashboardElement.initEventsItems(mStickies, mEvents);
                        mDashboardElements.addAll(eventItems);

                        mDashboardElements.addAll(DashboardElement.initGraphs(dashboardResponse.getGraphs(), true));

                        List<DashboardElement> informationItems = DashboardElement.initInformationsLayout(mInformations);
                        Graph kudosGraph = dashboardResponse.getKudosGraph();
                        mDashboardElements.addAll(DashboardElement.initKudosSteaks(kudosGraph, dashboardResponse.getKudosSteak()));
                        mDashboardElements.addAll(informationItems);

                        // The kudos graph is wrapped as a one-row list of lists so
                        // addSpacesToLabels can index and pad it like the other graphs; it gets 0
                        // for both its row and its position in that row.
                        List<Graph> kudosRow = new ArrayList<>();
                        kudosRow.add(kudosGraph);
                        if (kudosGraph != null) {
                            kudosGraph.setIsKudosStreak(true);
                            List<List<Graph>> graphsLists = new ArrayList<>();
                            graphsLists.add(kudosRow);
                            addSpacesToLabels(graphsLists);
                        }

                        // The streak and its next badge are tagged with the team before
                        // serialisation, so the stored JSON carries the team id.
                        if (dashboardResponse.getKudosSteak() != null) {
                            dashboardResponse.getKudosSteak().setTeamID(teamId);

                            if (dashboardResponse.getKudosSteak().getNextBadge() != null) {
                                dashboardResponse.getKudosSteak().getNextBadge().setTeamId(teamId);
                            }

                        }

                        // Network data is marked as shown only if the user has not switched team
                        // in the meantime, so the cache read for a newly selected team can still
                        // appear.
                        if (TotemSharedPreferences.getPrefs().getTeamId() == teamId) mNetworkDataShown = true;
                        setDashboardData(teamId);
                        // Dates are written through the adapters that Converters registers. The
                        // resulting JSON is stored for this team.
                        Gson gson = Converters.registerDateTime(new GsonBuilder()).create();
                        String jsonString = gson.toJson(dashboardResponse);
                        saveJson(teamId, jsonString);

                        hideLoadingProgress();
                    }
                    else {
                        // The spinner is stopped through a Handler on the main looper, so the view
                        // change runs on the UI thread. The error body is then read through
                        // OldRestClient.
                        Handler handler = new Handler(TotemApplication.Companion.getAppContext().getMainLooper());
                        handler.post(() -> hideLoadingProgress());

                        OldRestClient.getErrorBody(response);
                    }
                }

                @Override
                public void onFailure(Call<DashboardResponse> call, Throwable t) {
                    // A network failure only stops the spinner; any cached rows stay on screen.
                    hideLoadingProgress();
                }
            });
        } else {
            hideLoadingProgress();
        }
    }

    @Override
    public void isOnlineAgain() {

    }

    /**
     * Does nothing before the view exists, because refresh needs the list and the swipe container.
     */
    public void returnFromCallBackUpdateKudos() {
        if (mDashboardContainer != null) {
            refresh(TotemSharedPreferences.getPrefs().getTeamId());
        }
    }

    /**
     * Every graph gets its position in its row (k) and the row's position (i). The type of a row's
     * first graph decides whether the row is padded, and then every graph in that row is padded.
     * Example: labels [Jan, Feb] with values [3, 5] become ["", Jan, Feb, ""] and [null, 3, 5,
     * null], which leaves an empty slot at each end of the line.
     */
    private void addSpacesToLabels(List<List<Graph>> graphs) {
        for (int i = 0; i < graphs.size(); i++) {
            List<Graph> graphList = graphs.get(i);
            for (int k = 0; k < graphList.size(); k++) {
                Graph graph = graphList.get(k);
                graph.setIndexWithInGraph(k);
                graph.setIndexInGraphList(i);
                if (graphList.get(0).getType().equals(Graph.LINE_GRAPH_TYPE) ||
                        graphList.get(0).getType().equals(Graph.LINE_GRAPH_TRIPADVISOR_TYPE)) {
                    // Pad line graphs with an empty slot on both ends
                    ArrayList<String> xLabels = new ArrayList<>();
                    if (graph.getxLabels() != null) {
                        xLabels.addAll(graph.getxLabels());
                    }
                    xLabels.add(0, "");
                    xLabels.add(xLabels.size(), "");

                    graph.setxLabels(xLabels);

                    if (graph.getGraphDataSets() != null) {
                        for (GraphDataSet dataSet : graph.getGraphDataSets()) {
                            // Values are copied into a new list, padded with null at both ends and
                            // set back, so they keep the same one-slot offset as the labels.
                            ArrayList yValues = new ArrayList<>(dataSet.getYValues());
                            yValues.add(0, null);
                            yValues.add(yValues.size(), null);
                            dataSet.setYValues(yValues);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startAwardKudosActivity() {

        // The award screen opens only when the selected team has kudos left; otherwise nothing
        // happens. It is started from the host activity with NEW_KUDOS_REQUEST, so the result goes
        // to the activity rather than to this fragment.
        if (DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getKudosFund() > 0) {
            Intent i = new Intent(TotemApplication.Companion.getAppContext(), KudosAwardActivity.class);
            i.putExtra(KudosAwardActivity.KUDOS_COME_FROM, "streak");
            getActivity().startActivityForResult(i, Constants.NEW_KUDOS_REQUEST);
        }
    }

    @Override
    public void onTabReselected() {
        // Ignored before the view exists; otherwise it scrolls to the top and reloads.
        if (mDashboardContainer != null) {
            mDashboardContainer.smoothScrollToPosition(0);
            mSwipeContainer.setRefreshing(true);
            refresh(TotemSharedPreferences.getPrefs().getTeamId());
        }
    }

    @Override
    public void onDashboardListReady(List<DashboardElement> dashboardlist, int teamId) {
        // A cached list read for a team that has since been deselected is dropped, as is one
        // arriving after the network data was shown.
        if (TotemSharedPreferences.getPrefs().getTeamId() == teamId && !mNetworkDataShown) {
            mDashboardElements = dashboardlist;
            setDashboardData(teamId);
        }
    }


    public void saveJson(int teamId, String jsonString) {
        // The save is posted to the database handler, so the network callback does not wait for
        // the write.
        DatabaseHelper.getDBHandler().post(() -> {
            DashboardJson djson = new DashboardJson();
            djson.setJson(jsonString);
            djson.setTeamId(teamId);
            djson.save();
        });
    }

}
