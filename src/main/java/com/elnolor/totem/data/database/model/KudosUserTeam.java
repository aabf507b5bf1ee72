/*
 * Persisted link between a user-team id and a kudos, identified by a unique id that is set from
 * outside. Only the kudos' numeric id goes to a column, while the Kudos object itself is held in
 * memory.
 */
package com.elnolor.totem.data.database.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

public class KudosUserTeam extends SugarRecord {

    @Column(name = "unique_id", unique = true)
    private String uniqueId;

    @Column(name = "user_team_id")
    private String userTeamId;

    @Column(name = "kudos_id")
    private int kudosId;

    /**
     * Ignored by the ORM, so a record loaded from the database returns null from getKudos until
     * setKudos is called.
     */
    @Ignore
    @Column(name = "kudos")
    private Kudos kudos;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getKudosId() {
        return kudosId;
    }

    public void setKudosId(int kudosId) {
        this.kudosId = kudosId;
    }

    public String getUserTeamId() {
        return userTeamId;
    }

    public void setUserTeamId(String userTeamId) {
        this.userTeamId = userTeamId;
    }

    public Kudos getKudos() {
        return kudos;
    }

    public void setKudos(Kudos kudos) {
        this.kudos = kudos;
    }
}
