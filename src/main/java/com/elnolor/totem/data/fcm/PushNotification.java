/*
 * Holds everything about one posted notification that the group-summary step needs: the source
 * message, the built Notification, the launch Intent and the message text. FcmMessageHandler
 * creates one per posted notification and reads it back through the getters. The Gson annotations
 * give each field a JSON name for serialization.
 */
package com.elnolor.totem.data.fcm;

import android.app.Notification;
import android.content.Intent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushNotification {

    @Expose
    @SerializedName("remote_notification")
    public RemoteNotification remoteNotification;

    @Expose
    @SerializedName("built_notification")
    public Notification builtNotification;

    @Expose
    @SerializedName("intent")
    public Intent intent;

    @Expose
    @SerializedName("notificationMessage")
    public String notificationMessage;

    public PushNotification(RemoteNotification remoteNotification, Notification builtNotification, Intent intent, String notificationMessage) {
        this.remoteNotification = remoteNotification;
        this.builtNotification = builtNotification;
        this.intent = intent;
        this.notificationMessage = notificationMessage;
    }

    public RemoteNotification getRemoteNotification() {
        return remoteNotification;
    }

    public Notification getBuiltNotification() {
        return builtNotification;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

}
