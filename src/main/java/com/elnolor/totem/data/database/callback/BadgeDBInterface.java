/*
 * Callback that receives the badge list loaded by GetBadgesListAsyncTask.
 */
package com.elnolor.totem.data.database.callback;

import com.elnolor.totem.data.database.model.Badge;

import java.util.List;

public interface BadgeDBInterface {

    void onBadgesListReady(List<Badge> list);
}
