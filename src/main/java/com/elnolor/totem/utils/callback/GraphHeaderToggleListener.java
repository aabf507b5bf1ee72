/*
 * Callback carrying the toggled header position together with the full Graph list.
 */
package com.elnolor.totem.utils.callback;

import com.elnolor.totem.data.api.response.Graph;

import java.util.List;

public interface GraphHeaderToggleListener {
    void onGraphToggled(int position, List<Graph> graphs);
}
