package Utils;

import Interfaces.UCallback2;

import android.os.AsyncTask;

/**
 * Starts itself: runs onRun off the main thread, then onPost with that result on the main thread.
 */
public class utask extends AsyncTask<Object, Void, Object> {
    UCallback2 callback;

    public utask(UCallback2 callback) {
        this.callback = callback;
        // Started here, so creating a utask is enough to run it.
        execute();
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // execute passes no arguments, so onRun always receives null.
        return callback.onRun(null);
    }

    @Override
    protected void onPostExecute(Object object) {
        callback.onPost(object);
    }
}
