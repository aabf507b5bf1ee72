package com.elnolor.totem.feature.social

interface YourTeamsInterface {
    /**
     * Called with the position of the team whose switch changed and its new checked state.
     */
    fun teamSwitched(position: Int, isCheck: Boolean)
}
