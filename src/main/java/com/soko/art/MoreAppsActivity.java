/*
 * Shows the other apps in a three-column grid. The layout is set and the grid gets its layout
 * manager first; Config.getMoreApps then hands over the list, which becomes the grid's
 * AppsAdapter.
 */
package com.soko.art;

import Adapters.AppsAdapter;

import Config.Config;

import Interfaces.moreAppsCallback;

import Models.AppModel;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The start: a grid of the other apps from Config.getMoreApps.
 */
public class MoreAppsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        final RecyclerView grid = findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is set only once the list arrives, so the grid stays empty until then.
        Config.getMoreApps(new moreAppsCallback() {
            @Override
            public void onDataReady(List<AppModel> apps) {
                grid.setAdapter(new AppsAdapter(apps, MoreAppsActivity.this));
            }
        });
    }
}
