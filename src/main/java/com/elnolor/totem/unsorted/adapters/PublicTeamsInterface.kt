/*
 * Row callbacks for public teams: joinedTeam does nothing by default, and only leaveTeam must be
 * implemented.
 */
package com.elnolor.totem.unsorted.adapters

import com.elnolor.totem.data.database.model.Team

interface PublicTeamsInterface {
    fun leaveTeam(publicTeam: Team, position: Int)
    fun joinedTeam(publicTeam: Team, position: Int) {}
}
