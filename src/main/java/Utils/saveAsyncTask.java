package Utils;

import Interfaces.UCallback;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts itself: writes the bitmap as a JPEG at path, making its folder, then calls onDataReady
 * with the path, or onFaild(-1), on the main thread.
 */
public class saveAsyncTask extends AsyncTask<Object, Void, Boolean> {
    Bitmap bitmap;
    String path;
    UCallback callback;

    public saveAsyncTask(Bitmap bitmap, String path, UCallback callback) {
        this.bitmap = bitmap;
        this.path = path;
        this.callback = callback;
        // The constructor starts the task, so each instance runs once; AsyncTask refuses a second
        // execute.
        execute();
    }

    @Override
    protected Boolean doInBackground(Object... objects) {
        File file = new File(path);
        // The mkdirs result is ignored; if the folder can't be made, the stream open throws and
        // the save reports false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100 is the top JPEG quality. compress returns false when it cannot write.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception ex) {
            Log.e("tag1", "error while saving " + path + " " + ex.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        // Runs on the main thread, so callbacks may touch views.
        if (saved)
            callback.onDataReady(path);
        else
            callback.onFaild(-1);
    }
}
