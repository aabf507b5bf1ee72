/*
 * Callback through which TeamsAdapter reports the position of a tapped team row.
 */
package com.elnolor.totem.feature.join;

public interface TeamsAdapterInterface {
    public void onTeamSelected(final int position);
}
