package com.elnolor.totem.data.fcm;

import java.util.HashMap;
import java.util.Map;

/**
 * Read-only view over an FCM data map. Every getter returns "" when its key is absent.
 */
public final class RemoteNotification {

    protected Map mExtrasMap;

    /**
     * Id reserved for the group summary. Individual notifications with this id are left out of the
     * summary count.
     */
    public static final int TYPE_STACK = -1000;

    /**
     * Stays -1 only when the no-arg constructor is used.
     */
    protected int mUserNotificationId = -1;

    protected RemoteNotification() {

    }

    public RemoteNotification(Map extraMap) {
        mExtrasMap = extraMap;
        // Seconds since the epoch, cast to int.
        mUserNotificationId = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Creates an empty map on first use, so the getters work after the no-arg constructor.
     */
    private Map getMap() {
        if (mExtrasMap == null) {
            mExtrasMap = new HashMap();
        }
        return mExtrasMap;
    }

    //This is the original app title
    public String getAppName() {
        Object app_name = getMap().get("app_name");
        return app_name == null ? "" : app_name.toString();
    }

    //This is the original title
    public String getErrorName() {
        Object error_name = getMap().get("error_name");
        return error_name == null ? "" : error_name.toString();
    }

    //This is the main text to be put in the notification string
    public String getActivityText() {
        Object activity_text = getMap().get("activity_text");
        return activity_text == null ? "" : activity_text.toString();
    }

    //This is the url link
    public String getUrl() {
        Object url = getMap().get("url");
        return url == null ? "" : url.toString();
    }

    /**
     * The group key is the url value, so it is "" when the message has no url.
     */
    public String getUserNotificationGroup() {
        return getUrl();
    }

    public int getUserNotificationId() {
        return mUserNotificationId;
    }
}
