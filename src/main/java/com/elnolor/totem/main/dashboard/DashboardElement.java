/*
 * Turns dashboard API data into flat lists of typed rows. Each static init method takes one data
 * source and returns a list of DashboardElement objects. Each element has one of the int type
 * constants and fills only the fields that row type uses. initKudosSteaks builds its graph rows by
 * calling initGraphs. getTeamLeaderBoardCell changes the leaderboard entries it matches, and
 * getCurrentTeamIndex later reads that mark. Every field is marked @Expose, so Gson includes it
 * when it serializes or deserializes an element.
 */
package com.elnolor.totem.main.dashboard;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.annotations.Expose;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.COVIDStatus;
import com.elnolor.totem.data.api.response.Event;
import com.elnolor.totem.data.api.response.Graph;
import com.elnolor.totem.data.api.response.GraphLeaderBoard;
import com.elnolor.totem.data.api.response.Information;
import com.elnolor.totem.data.api.response.OfficeInformation;
import com.elnolor.totem.data.api.response.Sticky;
import com.elnolor.totem.data.database.model.KudosStreak;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class DashboardElement {

  /**
   * Row type codes; each element's type holds one of these, and each value must stay distinct so
   * that a row maps to exactly one kind.
   */
  public static final int GENERICHEADER = 1;
  public static final int LINEGRAPH = 0;

  public static final int EVENTSHEADER = 2;
  public static final int INFORMATION = 4;
  public static final int EVENT = 5;
  public static final int EVENT_EMPTY = 6;
  public static final int TRIPADVISOR = 7;

  public static final int GRAPHTOGGLE = 8;
  public static final int LEADERBOARDCELL = 9;
  public static final int LEADERBOARDTOGGLE = 10;
  public static final int LEADERBOARDPREVIEWCELL = 11;
  public static final int VIEW_ALL = 12;
  public static final int KUDOS_STREAK = 13;
  public static final int EMPTY_COVID_STATUS = 14;
  public static final int COVIDSTATUS = 15;
  public static final int OFFICE_INFO = 16;

  /**
   * Set once by the constructor; it decides which of the payload fields below are meaningful for
   * this row.
   */
  @Expose private int type;
  @Expose private boolean isStickyEnabled;
  @Expose private boolean isViewAllEnabled;
  @Expose private boolean isEmptyStateEnabled;

  @Expose private Event event;
  @Expose private GraphLeaderBoard currentTeamLeaderBoard;
  @Expose private List<Graph> graphs;
  @Expose private List<GraphLeaderBoard> leaderboard;
  @Expose private List<Event> events;
  @Expose private String headerLabel;
  @Expose private Information information;
  @Expose private COVIDStatus covidStatus;
  @Expose private OfficeInformation pinnedOffice;

  @Expose private KudosStreak kudosStreak;
  @Expose private List<Sticky> stickies;

  /**
   * Drawable resource id that only GENERICHEADER rows set here; other rows keep the int default of
   * 0.
   */
  @Expose private int imageResource;


  public DashboardElement(int type) {
    setType(type);
  }

  /**
   * Always returns exactly one row: a COVIDSTATUS row carrying the status, or an
   * EMPTY_COVID_STATUS placeholder when the status is null.
   */
  public static List<DashboardElement> initCovidItems(COVIDStatus covidStatus) {
    List<DashboardElement> dashboardElements = new ArrayList<>();
    if(covidStatus != null) {
      DashboardElement ele = new DashboardElement(COVIDSTATUS);
      ele.setCovidStatus(covidStatus);
      dashboardElements.add(ele);
    } else {
      dashboardElements.add(new DashboardElement(EMPTY_COVID_STATUS));
    }

    return dashboardElements;
  }

  /**
   * Returns zero or one row; a null office gives an empty list, with no placeholder row as there
   * is for the COVID status.
   */
  public static List<DashboardElement> initOfficeItems(OfficeInformation pinnedOffice) {
    List<DashboardElement> dashboardElements = new ArrayList<>();
    if(pinnedOffice != null) {
      DashboardElement ele = new DashboardElement(OFFICE_INFO);
      ele.setPinnedOffice(pinnedOffice);
      dashboardElements.add(ele);
    }

    return dashboardElements;
  }

  /**
   * Builds a header row, up to three EVENT rows, then one footer row. Example: 5 events give
   * header, 3 events and VIEW_ALL, which is 5 rows; 0 events give header and EVENT_EMPTY, which is
   * 2 rows. Both lists must be non-null, or isEmpty throws NullPointerException.
   */
  public static List<DashboardElement> initEventsItems(List<Sticky> stickies, List<Event> events) {
    List<DashboardElement> dashboardItems = new ArrayList<>();

    DashboardElement stickiesElement = new DashboardElement(EVENTSHEADER);
    stickiesElement.setStickyEnabled(!stickies.isEmpty());

    // Stickies are attached only when present, so getStickies on an empty header returns null
    // rather than an empty list.
    if(!stickies.isEmpty())
      stickiesElement.setStickies(stickies);

    dashboardItems.add(stickiesElement);

    // Cap on how many events get their own row; the rest are reachable only through the footer's
    // full list.
    int threeEvents = 3;
    for (int i = 0; i < events.size() && i < threeEvents; i++) {
      DashboardElement el = new DashboardElement(EVENT);
      el.setEvent(events.get(i));
      dashboardItems.add(el);
    }

    // The footer's type, empty-state flag and view-all flag all derive from the same isEmpty
    // check, so they can never disagree.
    DashboardElement viewAll = new DashboardElement(events.isEmpty()? EVENT_EMPTY : VIEW_ALL);
    viewAll.setEmptyStateEnabled(events.isEmpty());
    // The footer carries the whole events list, not just the three shown rows.
    if(!events.isEmpty())
      viewAll.setEvents(events);

    viewAll.setViewAllEnabled(!events.isEmpty());
    dashboardItems.add(viewAll);
    return dashboardItems;
  }

  /**
   * Each inner list is one team's graphs, and its first graph decides the row kind. The header
   * appears only when the outer list is non-empty and the flag is set. For each team the method
   * adds an optional GRAPHTOGGLE row when there are two or more graphs, then a LINEGRAPH or
   * TRIPADVISOR row holding all of them. Any other first type adds no graph row. A leaderboard
   * preview may follow.
   */
  public static List<DashboardElement> initGraphs(List<List<Graph>> teamsGraphs, boolean isHeaderLabelEnabled) {
    List<DashboardElement> dashboardItems = new ArrayList<>();

    if(teamsGraphs.size() > 0 && isHeaderLabelEnabled) {
      DashboardElement generic = new DashboardElement(GENERICHEADER);
      generic.setHeaderLabel(TotemApplication.Companion.getAppContext().getString(R.string.graphs));
      generic.setImageResource(R.drawable.ic_graph);
      dashboardItems.add(generic);
    }

    for (int i = 0; i < teamsGraphs.size(); i++) {
      List<Graph> teamGraphs = teamsGraphs.get(i);

      if(teamGraphs.size() > 0) {

        // A null first graph skips both the graph row and the preview, but the marking loop below
        // still runs over the non-null graphs.
        if(teamGraphs.get(0) != null) {
          if(teamGraphs.get(0).getType().equals(Graph.LINE_GRAPH_TYPE)) {

            if (teamGraphs.size() > 1) {
              DashboardElement elementToggle = new DashboardElement(GRAPHTOGGLE);
              dashboardItems.add(elementToggle);
            }
            DashboardElement mostRecent = new DashboardElement(LINEGRAPH);
            mostRecent.setGraphs(teamGraphs);
            dashboardItems.add(mostRecent);
            //Add TripAdvisor graphs
          } else if(teamGraphs.get(0).getType().equals(Graph.LINE_GRAPH_TRIPADVISOR_TYPE)) {
            if(teamGraphs.size() > 1) {
              DashboardElement elementToggle = new DashboardElement(GRAPHTOGGLE);
              dashboardItems.add(elementToggle);
            }
            DashboardElement mostRecent = new DashboardElement(TRIPADVISOR);
            mostRecent.setGraphs(teamGraphs);
            dashboardItems.add(mostRecent);
          }
        }

        // The returned cell is discarded; the call is made for its side effect of flagging the
        // entry for the first graph's team as current in every graph's leaderboard, which
        // getCurrentTeamIndex relies on.
        for (Graph graph : teamGraphs) {
          if (graph != null)
            getTeamLeaderBoardCell(graph.getGraphLeaderBoard(), teamGraphs.get(0).getTeamId());
        }
        // The preview uses only the first graph's leaderboard. Example: team 7 with entries for
        // teams 3, 7 and 9 gives one LEADERBOARDPREVIEWCELL with team 7 as current and all three
        // as the list. If no entry matches, no preview row is added.
        if(teamGraphs.get(0) != null && teamGraphs.get(0).getGraphLeaderBoard() != null) {
          DashboardElement int_leader = new DashboardElement(LEADERBOARDPREVIEWCELL);
          List<GraphLeaderBoard> leaderBoard = teamGraphs.get(0).getGraphLeaderBoard();
          GraphLeaderBoard current_team = getTeamLeaderBoardCell(leaderBoard, teamGraphs.get(0).getTeamId());
          if(current_team != null) {
            int_leader.setCurrentLeaderBoard(current_team);
            int_leader.setLeaderBoard(leaderBoard);
            dashboardItems.add(int_leader);
          }
        }
      }
    }

    return dashboardItems;
  }

  /**
   * Builds full leaderboard rows for one team's graphs. Example: graph A with 4 entries and graph
   * B with none gives one non-empty board, so there is no toggle, and with toggled index 0 the
   * result is 4 LEADERBOARDCELL rows. An empty list throws on get(0), and a graph with a null
   * leaderboard throws on size().
   */
  public static List<DashboardElement> initGraphLeaderBoard(List<Graph> teamsGraph) {

    List<DashboardElement> dashboardItems = new ArrayList<>();
    List<List<GraphLeaderBoard>> leaderBoards2d = new ArrayList<>();
    for (Graph teamGraph : teamsGraph) {
      List<GraphLeaderBoard> graphLeaderBoards = teamGraph.getGraphLeaderBoard();
      if(graphLeaderBoards.size() > 0) {
        leaderBoards2d.add(graphLeaderBoards);
      }
    }

    // A toggle row is added only when at least two graphs have non-empty leaderboards; it carries
    // every graph, including those with empty boards.
    if(leaderBoards2d.size() > 1) {
      DashboardElement elementToggle = new DashboardElement(LEADERBOARDTOGGLE);
      elementToggle.setGraphs(teamsGraph);
      dashboardItems.add(elementToggle);
    }

    // The selected index is read from the first graph only and must be a valid index into
    // teamsGraph.
    Graph teamGraph = teamsGraph.get(teamsGraph.get(0).getIsToggledIndex());
    List<GraphLeaderBoard> leaderBoard = teamGraph.getGraphLeaderBoard();

    for (GraphLeaderBoard graphLeaderBoard : leaderBoard) {
      DashboardElement mostRecent = new DashboardElement(LEADERBOARDCELL);
      mostRecent.setCurrentLeaderBoard(graphLeaderBoard);
      dashboardItems.add(mostRecent);
    }

    return dashboardItems;
  }

  /**
   * The header row is added only when there is at least one item; info rows follow in input order.
   */
  public static List<DashboardElement> initInformationsLayout(List<Information> informations) {
    List<DashboardElement> dashboardItems = new ArrayList<>();

    if(informations.size() > 0) {
      DashboardElement headerLabel = new DashboardElement(GENERICHEADER);
      headerLabel.setHeaderLabel(TotemApplication.Companion.getAppContext().getString(R.string.info_cards));
      headerLabel.setImageResource(R.drawable.ic_info);
      dashboardItems.add(headerLabel);
    }

    for (Information info : informations) {
      DashboardElement infoItem = new DashboardElement(INFORMATION);
      infoItem.setInformation(info);
      dashboardItems.add(infoItem);
    }

    return dashboardItems;
  }

  /**
   * Adds the section only if the graph is present with its preference on, or the streak is present
   * with its preference on. The header comes first, then graph rows, then the streak row.
   */
  public static List<DashboardElement> initKudosSteaks(Graph kudosGraph, KudosStreak kudosStreak) {
    List<DashboardElement> dashboardItems = new ArrayList<>();
    if ((kudosGraph != null && TotemSharedPreferences.getPrefs().getIsKudosGraphEnabled())
        || (kudosStreak != null && TotemSharedPreferences.getPrefs().getIsKudosStreaksEnabled())) {

      DashboardElement headerLabel = new DashboardElement(GENERICHEADER);
      headerLabel.setHeaderLabel(TotemApplication.Companion.getAppContext().getString(R.string.daily_kudos_streak));
      headerLabel.setImageResource(R.drawable.ic_star_small);
      dashboardItems.add(headerLabel);

      // This branch checks only the preference, not kudosGraph. A null graph reaching initGraphs
      // is skipped there because its first graph is null, so it adds no rows.
      if (TotemSharedPreferences.getPrefs().getIsKudosGraphEnabled()) {
        DashboardElement mostRecent = new DashboardElement(LINEGRAPH);
        List<Graph> kudosGraphList = new ArrayList<>();
        List<List<Graph>> kudosGraphLists2d = new ArrayList<>();

        kudosGraphList.add(kudosGraph);
        kudosGraphLists2d.add(kudosGraphList);
        mostRecent.setGraphs(kudosGraphList);

        // Passing false stops initGraphs from adding a second header. A one-graph list never gets
        // a GRAPHTOGGLE row.
        List<DashboardElement> kudosGraphItem = initGraphs(kudosGraphLists2d, false);
        dashboardItems.addAll(kudosGraphItem);
      }

      if (kudosStreak != null && TotemSharedPreferences.getPrefs().getIsKudosStreaksEnabled()) {
        DashboardElement mostRecent = new DashboardElement(KUDOS_STREAK);
        mostRecent.setKudosStreak(kudosStreak);
        dashboardItems.add(mostRecent);
      }
    }
    return dashboardItems;
  }

  /**
   * Returns the last entry of the longest data set, with ties going to the later set. Example:
   * counts 5, 5, 3 pick index 4 of the second set, because 5 > 4 passes again while 3 > 4 fails.
   * Returns null for an empty list or all-empty sets. Every element is cast to LineDataSet.
   */
  public static Entry getLastEntry(List<ILineDataSet> iLineDataSets) {
    Entry entry = null;
    int entryCount = 0;
    for (ILineDataSet iLineDataSet : iLineDataSets) {
      LineDataSet lineDataSet = (LineDataSet) iLineDataSet;
      if(lineDataSet.getEntryCount() > entryCount) {
        // entryCount becomes the last index, not the size, so a later set of equal length also
        // passes the strict check.
        entryCount = lineDataSet.getEntryCount() - 1;
        entry = lineDataSet.getEntryForIndex(entryCount);
      }
    }
    return entry;
  }

  /**
   * Returns the first entry whose teamId matches and marks it as the current team. Flags set
   * earlier on other entries are never cleared. A null list or no match returns null.
   */
  public static GraphLeaderBoard getTeamLeaderBoardCell(List<GraphLeaderBoard> leaderBoard, int teamId){
    if(leaderBoard != null) {
      for(GraphLeaderBoard board : leaderBoard) {
        if(board.getTeamId() == teamId) {
          board.setCurrentTeam(true);
          return board;
        }
      }
    }
    return null;
  }

  /**
   * Returns 0 both when nothing is flagged or the list is null and when the first entry is the
   * current team, so callers cannot tell these cases apart.
   */
  public static int getCurrentTeamIndex(List<GraphLeaderBoard> leaderBoards){
    if(leaderBoards != null) {
      for(GraphLeaderBoard board : leaderBoards) {
        if(board.isCurrentTeam()) {
          return leaderBoards.indexOf(board);
        }
      }
    }
    return 0;
  }

  /**
   * Null unless this is an EVENTSHEADER row built with stickies.
   */
  public List<Sticky> getStickies() {
    return stickies;
  }

  public void setStickies(List<Sticky> stickies) {
    this.stickies = stickies;
  }

  public int getImageResource() {
    return imageResource;
  }

  public void setImageResource(int imageResource) {
    this.imageResource = imageResource;
  }

  public String getHeaderLabel() {
    return headerLabel;
  }

  public void setHeaderLabel(String headerLabel) {
    this.headerLabel = headerLabel;
  }

  public void setViewAllEnabled(boolean viewAllEnabled) {
    isViewAllEnabled = viewAllEnabled;
  }

  public void setEmptyStateEnabled(boolean emptyStateEnabled) {
    isEmptyStateEnabled = emptyStateEnabled;
  }

  /**
   * Non-null only on a VIEW_ALL footer.
   */
  public List<Event> getEvents() {
    return events;
  }

  public void setEvents(List<Event> events) {
    this.events = events;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public boolean isStickyEnabled() {
    return isStickyEnabled;
  }

  public void setStickyEnabled(boolean stickyEnabled) {
    isStickyEnabled = stickyEnabled;
  }

  /**
   * Set on LINEGRAPH, TRIPADVISOR and LEADERBOARDTOGGLE rows built by the init methods.
   */
  public List<Graph> getGraphs() {
    return graphs;
  }

  public void setGraphs(List<Graph> graphs) {
    this.graphs = graphs;
  }

  public Event getEvent() {
    return event;
  }

  public void setEvent(Event event) {
    this.event = event;
  }

  public Information getInformation() {
    return information;
  }

  public void setInformation(Information information) {
    this.information = information;
  }

  public COVIDStatus getCovidStatus() {
    return covidStatus;
  }

  public void setCovidStatus(COVIDStatus covidStatus) { this.covidStatus = covidStatus; }

  public OfficeInformation getPinnedOffice() {
    return pinnedOffice;
  }

  public void setPinnedOffice(OfficeInformation pinnedOffice) {
    this.pinnedOffice = pinnedOffice;
  }

  /**
   * Set only on LEADERBOARDPREVIEWCELL rows, together with the current team entry.
   */
  public List<GraphLeaderBoard> getLeaderBoard() {
    return leaderboard;
  }

  public void setLeaderBoard(List<GraphLeaderBoard> leaderboard) {
    this.leaderboard = leaderboard;
  }

  /**
   * Set on LEADERBOARDPREVIEWCELL and LEADERBOARDCELL rows; on a preview row it is the entry
   * flagged as current team.
   */
  public GraphLeaderBoard getCurrentLeaderBoard() {
    return currentTeamLeaderBoard;
  }

  public void setCurrentLeaderBoard(GraphLeaderBoard currentLeaderBoard) {
    this.currentTeamLeaderBoard = currentLeaderBoard;
  }

  /**
   * Set only on KUDOS_STREAK rows.
   */
  public KudosStreak getKudosStreak() {
    return kudosStreak;
  }

  public void setKudosStreak(KudosStreak kudosStreak) {
    this.kudosStreak = kudosStreak;
  }
}
