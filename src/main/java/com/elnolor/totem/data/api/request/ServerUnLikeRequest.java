/*
 * Holds what an unlike needs: the entity's FeedObjectType, its int id, a uniqueId string and the
 * LikeInterface listener. Unlike ServerLikeRequest it carries no Like object, only these
 * identifying values, all final and fixed by the constructor with no checks, so a null type,
 * uniqueId or listener is kept as given and surfaces only where the getters' results are used.
 */
package com.elnolor.totem.data.api.request;

import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.utils.callback.LikeInterface;

public class ServerUnLikeRequest {
    private final FeedObjectContent.FeedObjectType entityType;
    private final int entityId;
    private final String uniqueId;
    private final LikeInterface listener;
    public ServerUnLikeRequest(FeedObjectContent.FeedObjectType entityType, int entityId, String uniqueId, LikeInterface listener) {
        this.entityType = entityType;
        this.entityId = entityId;
        this.uniqueId = uniqueId;
        this.listener = listener;
    }

    public FeedObjectContent.FeedObjectType getEntityType() {
        return entityType;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public LikeInterface getListener() {
        return listener;
    }
}
