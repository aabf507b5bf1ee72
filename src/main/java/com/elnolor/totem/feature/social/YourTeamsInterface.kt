package com.elnolor.totem.feature.social

interface YourTeamsInterface {
    /**
     * Called with the id of the team to switch to and whether MainActivity should be opened.
     */
    fun teamSwitched(teamId: Int, openMain: Boolean)
}
