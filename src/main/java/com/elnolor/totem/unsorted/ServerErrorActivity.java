/*
 * Screen shown after a server failure. Its "try again" view starts the splash activity to run the
 * launch flow again, and the toolbar appears with no back button or title.
 */
package com.elnolor.totem.unsorted;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnolor.totem.R;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.entry.SplashActivity;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class ServerErrorActivity extends TotemActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_error);

        TextView reloadBtn = findViewById(R.id.try_again);
        // Each tap starts a new SplashActivity from the base context, and this activity does not
        // finish itself.
        ViewExtensionsKt.javaClickAction(reloadBtn, view ->
                startActivity(new Intent(getBaseContext(), SplashActivity.class)));

        View toolbar = findViewById(R.id.toolbar_view);
        ToolbarViewHolder toolbarViewHolder = new ToolbarViewHolder(toolbar);
        toolbarViewHolder.hideBackButton();
        toolbarViewHolder.hideTitle();
    }
}
