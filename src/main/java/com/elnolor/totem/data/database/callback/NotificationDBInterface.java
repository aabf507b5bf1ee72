/*
 * Callback that receives a list of Notification records once they are loaded.
 */
package com.elnolor.totem.data.database.callback;

import com.elnolor.totem.data.database.model.Notification;

import java.util.List;

public interface NotificationDBInterface {

    void onNotificationsListReady(List<Notification> list);
}
