package com.soko.art;

import Config.Config;

import android.app.Application;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class App extends Application {
    /**
     * Set in onCreate; c() and getReources fail or return null before that.
     */
    static App app;

    /**
     * The running App.
     */
    public static App c() {
        return app;
    }

    /**
     * The drawable id for a name, or 0 when there is none.
     */
    public static int getReources(String name) {
        // For example, "tab_gallery" gives R.drawable.tab_gallery, and an unknown name gives 0.
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /**
     * Reports the wallpaper id and the number to the server.
     */
    public void post(String id, int type) {
        // Sent once with no retry; the outcome is only logged.
        Ion.with(this)
                .load(Config.POSTURL)
                .setBodyParameter("id", id)
                .setBodyParameter("type", String.valueOf(type))
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                Log.e("tag1", "post " + id + " " + (e == null ? result : e.getMessage()));
            }
        });
    }
}
