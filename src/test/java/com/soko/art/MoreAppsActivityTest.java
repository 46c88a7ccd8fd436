package com.soko.art;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {
    Process server;

    @After
    public void stopServer() throws Exception {
        StubServer.stop(server);
    }

    @Test
    public void gridShowsOtherAppsAndTapOpensStorePage() throws Exception {
        server = StubServer.start();
        // setup takes the activity through create, start and resume, so the grid can lay out rows.
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.grid);
        // The list arrives asynchronously, so waitFor pumps the main looper until both rows exist.
        StubServer.waitFor(() -> grid.getChildCount() == 2);

        assertEquals("Sky Clock", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Sea Notes", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());

        grid.getChildAt(1).performClick();
        // Robolectric records started activities instead of launching them, so the intent can be
        // read back here.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.seanotes", store.getDataString());
    }
}
