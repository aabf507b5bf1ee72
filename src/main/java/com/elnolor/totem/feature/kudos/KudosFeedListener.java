/*
 * Abstract, serializable listener for feeds of Kudos records, built on the generic feed listener;
 * each added callback has an empty body, so subclasses override only the ones they need.
 */
package com.elnolor.totem.feature.kudos;

import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.utils.callback.FeedServiceListener;

import java.io.Serializable;
import java.util.List;

public abstract class KudosFeedListener extends FeedServiceListener<Kudos> implements Serializable {

    public void kudosHasReceivedTopFeed(List<Kudos> kudos) {}

    public void hasReceivedLocalFeed(List<Kudos> kudos) {}

    public void hasReceivedPaginatedKudos(List<Kudos> kudos) {}

    public void errorTalkingToServerUpdate(List<Kudos> kudos) {}

}
