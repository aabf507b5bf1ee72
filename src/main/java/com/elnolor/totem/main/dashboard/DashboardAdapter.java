/*
 * Feeds a RecyclerView with a mixed list of dashboard rows, choosing a layout and holder for each
 * element type and then filling that holder from the matching DashboardElement. Toggle headers
 * write the chosen graph list back into the shared element list. The graph toggle may insert a
 * leaderboard preview row just below its graph element. The leaderboard toggle points every row
 * below it at the selected graph's leaderboard and animates the visible rows. The flag firstStart
 * keeps leaderboard cells from sliding in until the first leaderboard toggle.
 */
package com.elnolor.totem.main.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.Graph;
import com.elnolor.totem.data.api.response.GraphLeaderBoard;
import com.elnolor.totem.data.api.response.Information;
import com.elnolor.totem.data.database.callback.DashboardDBInterface;
import com.elnolor.totem.main.dashboard.charts.GraphHeaderViewHolder;
import com.elnolor.totem.main.dashboard.charts.GraphItemViewHolder;
import com.elnolor.totem.main.dashboard.charts.GraphLeaderBoardCell;
import com.elnolor.totem.main.dashboard.charts.TripAdvisorViewHolder;
import com.elnolor.totem.main.dashboard.events.EventViewAllAndEmptyViewHolder;
import com.elnolor.totem.main.dashboard.events.EventViewHolder;
import com.elnolor.totem.main.dashboard.events.EventsHeaderViewHolder;
import com.elnolor.totem.unsorted.viewholders.GenericDashboardHeaderViewHolder;
import com.elnolor.totem.unsorted.viewholders.KudosStreakViewHolder;
import com.elnolor.totem.utils.callback.GraphHeaderToggleListener;

import java.util.List;

import kotlin.Unit;

import timber.log.Timber;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final Activity mActivity;
    /**
     * Only the reference is stored, so rows inserted or removed here are changes to the caller's
     * list, and the caller's own changes show up here too.
     */
    private List<DashboardElement> mDashboardElements;
    /**
     * Handed to each kudos streak holder when it is created.
     */
    public DashboardDBInterface listener;

    /**
     * Used only to look up the holders of rows that are on screen, so a leaderboard toggle can
     * animate them.
     */
    private final RecyclerView mRecylceView;
    /**
     * Set to false by the leaderboard toggle and never set back; while it is true, setAnimation
     * does nothing, so cells bound on the first show appear without sliding.
     */
    public boolean firstStart = true;


    public DashboardAdapter(Context context, List<DashboardElement> dashboardElements, Activity activity, RecyclerView recyclerView, DashboardDBInterface listener) {
        this.mContext = context;
        this.mRecylceView = recyclerView;
        this.listener = listener;
        mDashboardElements = dashboardElements;
        mActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The element's own type constant is the view type, so onCreateViewHolder and
        // onBindViewHolder both switch on the same DashboardElement constants.
        return mDashboardElements.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type not listed here, or an information row whose inflation throws, falls through to
        // the null return at the end.
        switch (viewType) {
            case DashboardElement.EVENTSHEADER: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.events_header, parent, false);
                return new EventsHeaderViewHolder(v, mContext);
            }
            case DashboardElement.EVENT: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.event_item, parent, false);
                return new EventViewHolder(v, mContext);
            }
            case DashboardElement.LINEGRAPH: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.graph_item, parent, false);
                return new GraphItemViewHolder(v, mActivity, mContext);
            }

            // Full leaderboard cells and preview cells use the same layout and holder class;
            // onBindViewHolder fills them differently.
            case DashboardElement.LEADERBOARDCELL: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.graph_leaderboard_preview_cell, parent, false);

                return new GraphLeaderBoardCell(v, mContext);
            }
            case DashboardElement.LEADERBOARDPREVIEWCELL: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.graph_leaderboard_preview_cell, parent, false);
                return new GraphLeaderBoardCell(v, mContext);
            }
            case DashboardElement.GRAPHTOGGLE: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.graph_toggle_item, parent, false);
                return new GraphHeaderViewHolder(v, mContext, new GraphHeaderToggleListener() {
                    @Override
                    public void onGraphToggled(int position, List<Graph> graphs) {
                        // position is the value onBindViewHolder passed to the header, which is
                        // the index of the graph element below the header, so the graphs are
                        // stored on that element and position + 1 is the row under the graph.
                        mDashboardElements.get(position).setGraphs(graphs);

                        // The first graph carries the selected index for the whole list; for
                        // example, an index of 1 makes the second graph the active one.
                        int teamIndex = graphs.get(0).getIsToggledIndex();
                        if (graphs.get(teamIndex).getGraphLeaderBoard() != null) {

                            List<GraphLeaderBoard> leaderBoards = graphs.get(teamIndex).getGraphLeaderBoard();
                            // Looks for the entry of the active graph's own team in that graph's
                            // leaderboard; nothing is inserted when the team has no entry.
                            GraphLeaderBoard found = DashboardElement.getTeamLeaderBoardCell(leaderBoards, graphs.get(teamIndex).getTeamId());
                            if (found != null) {
                                // Only add the leaderboard preview cell if it is not already there.
                                if (position + 1 >= mDashboardElements.size() || mDashboardElements.get(position + 1).getType() != DashboardElement.LEADERBOARDPREVIEWCELL) {
                                    DashboardElement leaderBoardElement = new DashboardElement(DashboardElement.LEADERBOARDPREVIEWCELL);
                                    leaderBoardElement.setCurrentLeaderBoard(found);
                                    leaderBoardElement.setLeaderBoard(leaderBoards);
                                    mDashboardElements.add(position + 1, leaderBoardElement);
                                }
                            }
                        }
                        // A full refresh is used because an inserted row shifts every later
                        // position.
                        notifyDataSetChanged();
                    }
                });
            }
            case DashboardElement.LEADERBOARDTOGGLE: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.graph_toggle_item, parent, false);
                return new GraphHeaderViewHolder(v, mContext, new GraphHeaderToggleListener() {
                    @Override
                    public void onGraphToggled(int position, List<Graph> graphs) {
                        // From now on, leaderboard cells bound by onBindViewHolder run their
                        // slide-in animation.
                        firstStart = false;
                        mDashboardElements.get(position).setGraphs(graphs);

                        int teamIndex = graphs.get(0).getIsToggledIndex();
                        // The slide-out direction depends on which graph was toggled.
                        Animation animation;
                        if (teamIndex == 0) {
                            animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_from_right_out);
                        } else {
                            animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_from_left_out);
                        }
                        // Each row below the header gets the leaderboard entry at index - 1 of the
                        // active graph. With the header at position 0, row 1 shows entry 0 and row
                        // 2 shows entry 1, so the leaderboard needs at least as many entries as
                        // there are rows below the header.
                        for (int index = position + 1; index < mDashboardElements.size(); index++) {
                            if (mDashboardElements.get(index) != null) {
                                mDashboardElements.get(index).setCurrentLeaderBoard(graphs.get(teamIndex).getGraphLeaderBoard().get(index - 1));
                            }
                            // Only rows currently laid out have a holder; for the others the
                            // lookup gives null and no animation is started.
                            RecyclerView.ViewHolder row = mRecylceView.findViewHolderForAdapterPosition(index);
                            if (row != null) {
                                row.itemView.startAnimation(animation);
                            }
                            // Rebinding from position 1 runs the LEADERBOARDCELL binding again,
                            // which picks the slide-in direction from the header at position 0.
                            notifyItemRangeChanged(1, mDashboardElements.size());
                        }
                    }
                });
            }
            case DashboardElement.TRIPADVISOR: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.graph_tripadvisor_item, parent, false);
                return new TripAdvisorViewHolder(v, mContext, mActivity);
            }


            case DashboardElement.GENERICHEADER: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.graphs_header_layout, parent, false);
                return new GenericDashboardHeaderViewHolder(v);
            }

            case DashboardElement.KUDOS_STREAK: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.kudos_streak_item, parent, false);
                return new KudosStreakViewHolder(v, mContext, listener);
            }

            case DashboardElement.INFORMATION: {
                // Inflating this layout can throw. The message is checked for "webview" only to
                // decide whether to log. In every failure case the switch breaks and the method
                // returns null.
                try {

                    View v = LayoutInflater.from(mContext).inflate(R.layout.dashboard_view_holder_information, parent, false);
                    return new InformationViewHolder(v);
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        if (e.getMessage().contains("webview")) {
                            Timber.d("Failed to inflate layout due to webview, likely being in the process of an update due to a OS security patch - or less unlikely, not being present on the device.");
                        }
                    }
                }
                break;
            }

            case DashboardElement.EVENT_EMPTY: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.no_events_layout, parent, false);
                return new EventViewAllAndEmptyViewHolder(v, mContext);
            }

            case DashboardElement.VIEW_ALL: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.events_layout, parent, false);
                return new EventViewAllAndEmptyViewHolder(v, mContext);

            }

            case DashboardElement.EMPTY_COVID_STATUS: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.covid_status_empty, parent, false);
                return new CovidStatusEmpty(v, mActivity);
            }

            case DashboardElement.COVIDSTATUS: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.covid_status_form, parent, false);
                return new CovidStatusForm(v, mActivity);
            }

            case DashboardElement.OFFICE_INFO: {
                View v = LayoutInflater.from(mContext).inflate(R.layout.pinned_office_information, parent, false);
                return new PinnedOfficeInformationViewHolder(v, mActivity);
            }

        }
        // Reached for view types with no case above and after a failed information inflation.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type is the one getItemViewType gave when the holder was created, so each
        // cast below matches the class built for that type.
        switch (holder.getItemViewType()) {
            case DashboardElement.EVENTSHEADER:
                boolean stickiesIsEnabled = mDashboardElements.get(position).isStickyEnabled();
                ((EventsHeaderViewHolder) holder).setStickiesEnabled(stickiesIsEnabled);
                ((EventsHeaderViewHolder) holder).setStickyList(mDashboardElements.get(position).getStickies());
                break;
            case DashboardElement.EVENT:
                ((EventViewHolder) holder).bind(mDashboardElements.get(position).getEvent(), false);
                break;
            case DashboardElement.LINEGRAPH:
                if (mDashboardElements.get(position).getGraphs() != null) {
                    // As in the toggle callbacks, graph 0 holds the selected index; an index of 2
                    // draws the third graph. Nothing is drawn when the element has no graphs.
                    Graph g = mDashboardElements.get(position).getGraphs().get(0);
                    Graph toggledGraph = mDashboardElements.get(position).getGraphs().get(g.getIsToggledIndex());
                    ((GraphItemViewHolder) holder).addLineGraph(toggledGraph);
                }
                break;
            case DashboardElement.LEADERBOARDCELL: {
                // The direction defaults to 0. Only when the first row is a leaderboard toggle
                // does its selected index choose the direction, so these cells expect that toggle
                // at position 0.
                int animationIndex = 0;
                if (mDashboardElements.get(0).getType() == DashboardElement.LEADERBOARDTOGGLE) {
                    animationIndex = mDashboardElements.get(0).getGraphs().get(0).getIsToggledIndex();
                }
                ((GraphLeaderBoardCell) holder).setUpLeaderBoardCell(mDashboardElements.get(position).getCurrentLeaderBoard());
                // Has no effect while firstStart is still true.
                this.setAnimation(holder.itemView, animationIndex);
                break;
            }
            // The header hands graphsPosition back to its toggle listener, so the callback stores
            // graphs on the graph element and inserts relative to it. The graph header therefore
            // must not be the last row.
            case DashboardElement.GRAPHTOGGLE: {
                // The graphs of this header belong to the element right after it.
                int graphsPosition = position + 1;
                ((GraphHeaderViewHolder) holder).setUpGraphHeader(mDashboardElements.get(graphsPosition).getGraphs(), graphsPosition);
                break;
            }
            // A leaderboard toggle keeps its own graphs, so it passes its own position.
            case DashboardElement.LEADERBOARDTOGGLE: {
                ((GraphHeaderViewHolder) holder).setUpGraphHeader(mDashboardElements.get(position).getGraphs(), position);
                break;
            }
            case DashboardElement.TRIPADVISOR:
                if (mDashboardElements.get(position).getGraphs() != null) {

                    Graph g = mDashboardElements.get(position).getGraphs().get(0);
                    Graph toggledGraph = mDashboardElements.get(position).getGraphs().get(g.getIsToggledIndex());
                    ((TripAdvisorViewHolder) holder).setTripAdvisorGraph(g, ((TripAdvisorViewHolder) holder).addLineGraph(toggledGraph));
                }
                break;
            case DashboardElement.LEADERBOARDPREVIEWCELL:

                // A preview cell reads the graph element directly above it, which is where the
                // graph toggle inserted it. It therefore can never sit at position 0.
                Graph g = mDashboardElements.get(position - 1).getGraphs().get(0);
                List<Graph> graphs = mDashboardElements.get(position - 1).getGraphs();
                // Repeats the team lookup against the graph that is selected now, so a preview
                // whose team has no entry in the newly selected graph is dropped rather than
                // shown.
                GraphLeaderBoard found = DashboardElement.getTeamLeaderBoardCell(graphs.get(g.getIsToggledIndex()).getGraphLeaderBoard(), g.getTeamId());
                if (found != null) {
                    ((GraphLeaderBoardCell) holder).setUpIsPreview(found, graphs);
                } else {
                    DashboardElement previewElement = mDashboardElements.get(position);
                    // The removal is posted to run later, so the list does not change while the
                    // RecyclerView is still binding. Removing by object rather than by index copes
                    // with positions that shift in the meantime, and the refresh runs only if the
                    // element was still in the list.
                    new Handler().post(() -> {
                        if (mDashboardElements.remove(previewElement)) {
                            notifyDataSetChanged();
                        }
                    });
                }
                break;

            case DashboardElement.GENERICHEADER:
                // Header rows take their label and image resource straight from the element.
                DashboardElement entry = mDashboardElements.get(position);
                ((GenericDashboardHeaderViewHolder) holder).setUpWithImageAndLabel(entry.getHeaderLabel(), entry.getImageResource());
                break;

            case DashboardElement.KUDOS_STREAK:
                ((KudosStreakViewHolder) holder).setUpWithStreak(mDashboardElements.get(position).getKudosStreak());
                break;

            case DashboardElement.INFORMATION: {
                bindInformationViewHolder(holder, position);
                break;
            }
            case DashboardElement.EVENT_EMPTY: {
                // Nothing is bound for the empty-events row; its inflated layout is shown as is.
                EventViewAllAndEmptyViewHolder eventViewAllAndEmptyViewHolder = (EventViewAllAndEmptyViewHolder) holder;
                break;
            }

            case DashboardElement.VIEW_ALL: {
                EventViewAllAndEmptyViewHolder eventViewAllAndEmptyViewHolder = (EventViewAllAndEmptyViewHolder) holder;
                // The view-all row receives the element's whole event list rather than a single
                // event.
                eventViewAllAndEmptyViewHolder.setEvents(mDashboardElements.get(position).getEvents());
                break;
            }

            case DashboardElement.EMPTY_COVID_STATUS: {
                CovidStatusEmpty covidStatusEmpty = (CovidStatusEmpty) holder;
                covidStatusEmpty.bind(mContext);
                break;
            }

            case DashboardElement.COVIDSTATUS: {
                CovidStatusForm covidStatusForm = (CovidStatusForm) holder;
                covidStatusForm.bind(mDashboardElements.get(position).getCovidStatus(), mContext);
                break;
            }

            case DashboardElement.OFFICE_INFO: {
                PinnedOfficeInformationViewHolder pinnedOfficeInformationViewHolder = (PinnedOfficeInformationViewHolder) holder;
                pinnedOfficeInformationViewHolder.bind(mDashboardElements.get(position).getPinnedOffice(), mContext);
                break;
            }

        }
    }

    /**
     * The click callback is a Kotlin function, hence the Unit return. Each click builds an
     * ACTION_VIEW intent from the information's link, and nothing is started when the adapter was
     * given no Activity.
     */
    private void bindInformationViewHolder(RecyclerView.ViewHolder holder, int position) {
        InformationViewHolder informationViewHolder = (InformationViewHolder) holder;
        Information information = mDashboardElements.get(position).getInformation();
        informationViewHolder.bind(information, () -> {
            //Open browser...
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(information.getLinkUrl()));
            if (mActivity != null) {
                mActivity.startActivity(intent);
            }
            return Unit.INSTANCE;
        });

    }

    /**
     * toOrFrom 0 slides the view in from the left and any other value slides it in from the right.
     * Nothing happens before the first leaderboard toggle.
     */
    private void setAnimation(View viewToAnimate, int toOrFrom) {
        if (!firstStart) {
            Animation animation;
            if (toOrFrom == 0) {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_left);
            } else {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_from_right_in);
            }
            viewToAnimate.startAnimation(animation);
        }
    }


    /**
     * Only the list reference is replaced and no change is signalled, so callers must notify the
     * adapter themselves before the new rows appear.
     */
    public void updateGraphs(List<DashboardElement> dashboardElements) {
        mDashboardElements = dashboardElements;
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so rows inserted or removed by the toggles and the
        // preview cleanup change it at once.
        return mDashboardElements.size();
    }


}
