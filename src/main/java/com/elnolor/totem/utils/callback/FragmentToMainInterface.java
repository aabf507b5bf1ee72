/*
 * Calls a fragment makes on its host: forwarding a result Intent, refreshing or replacing kudos,
 * and showing or hiding a progress bar.
 */
package com.elnolor.totem.utils.callback;

import android.content.Intent;

import com.elnolor.totem.data.database.model.Kudos;

import java.util.List;

public interface FragmentToMainInterface {
    void sendNewKudos(Intent data);
    void updateKudosOnDashboard();
    void updateKudos(List<Kudos> kudos);
    void showProgressBar();
    void hideProgressBar();
}
