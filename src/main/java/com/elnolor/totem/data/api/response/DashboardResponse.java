/*
 * Gson-mapped body of a dashboard response: nested graph lists, a kudos graph and streak, info
 * items, events, stickies, a COVID status and a pinned office. The fields are package-private so
 * Gson or same-package code can fill them. The list getters swap a missing key for a fresh empty
 * list, while the single-object getters pass null straight through.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.model.KudosStreak;

import java.util.ArrayList;
import java.util.List;

public class DashboardResponse {

    /**
     * Each outer element is itself a list of Graph, matching a JSON array of arrays.
     */
    @Expose
    @SerializedName("graphs")
    List<List<Graph>> graphs;

    @Expose
    @SerializedName("kudos_graph")
    Graph kudosGraph;

    @Expose
    @SerializedName("kudos_streak")
    KudosStreak kudosSteak;

    @Expose
    @SerializedName("infos")
    List<Information> informations;

    @Expose
    @SerializedName("covid_user")
    COVIDStatus covidStatus;

    @Expose
    @SerializedName("pinned_office")
    OfficeInformation pinnedOffice;

    /**
     * Returns a new empty list when the key was absent, so callers can iterate without a null
     * check; anything added to that list is not stored back into this object.
     */
    public List<List<Graph>> getGraphs() {
        if(this.graphs == null){
            return new ArrayList<List<Graph>>();
        }
        return this.graphs;
    }

    public void setGraphs(List<List<Graph>> graphs) {
        this.graphs = graphs;
    }

    /**
     * May be null when the response had no kudos_graph.
     */
    public Graph getKudosGraph() {
        return kudosGraph;
    }

    public void setKudosGraph(Graph kudosGraph) {
        this.kudosGraph = kudosGraph;
    }

    public KudosStreak getKudosSteak() {
        return kudosSteak;
    }

    public void setKudosSteak(KudosStreak kudosSteak) {
        this.kudosSteak = kudosSteak;
    }

    public COVIDStatus getCovidStatus() {
        return covidStatus;
    }

    public void setCovidStatus(COVIDStatus covidStatus) {
        this.covidStatus = covidStatus;
    }

    public OfficeInformation getPinnedOffice() {
        return pinnedOffice;
    }

    public void setPinnedOffice(OfficeInformation pinnedOffice) {
        this.pinnedOffice = pinnedOffice;
    }

    @Expose
    @SerializedName("events")
    List<Event> events;

    @Expose
    @SerializedName("stickies")
    List<Sticky> stickies;

    /**
     * Same fallback as getGraphs: null becomes a throwaway empty list.
     */
    public List<Event> getEvents() {
        if(events == null){
            return new ArrayList<Event>();
        }
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public List<Sticky> getStickies() {
        if(stickies == null){
            return new ArrayList<Sticky>();
        }
        return stickies;
    }

    public void setStickies(List<Sticky> stickies) {
        this.stickies = stickies;
    }

    public List<Information> getInformations() {
        if(informations == null){
            return new ArrayList<Information>();
        }
        return informations;
    }

    public void setInformations(List<Information> informations) {
        this.informations = informations;
    }

}
