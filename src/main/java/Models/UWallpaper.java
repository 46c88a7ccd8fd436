/*
 * Represents one wallpaper parsed from JSON, with absolute image and HD URLs, a relative thumbnail
 * path, and download and view counts. Local file paths are derived from saveFolder and the id.
 * download() fetches the image bitmap with Glide and writes it to the private download path
 * through saveAsyncTask. It forwards success or failure to up to two registered listeners.
 * isDownloaded and isSaved check the disk, and isDownloading reports whether a fetch is still in
 * flight.
 */
package Models;

import Config.Config;

import Interfaces.UCallback;

import Utils.FileUtils;
import Utils.saveAsyncTask;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.soko.art.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UWallpaper {
    /**
     * This value is static and mutable, so changing it moves the derived paths of every instance
     * at once.
     */
    public static String saveFolder = "Black Art 2";
    public String id, title;
    boolean downloading = false;
    /**
     * jsString keeps the JSON text this wallpaper was parsed from.
     */
    String image, link, thumb, hd, jsString;
    int downloads, views;
    /**
     * Two independent listener slots let two observers follow one download. Each setter replaces
     * only its own slot.
     */
    UCallback callback1, callback2;

    public UWallpaper(String id, String title, String link, String thumb, int downloads, int views, String hd) {
        this.id = id;
        this.title = title;
        this.hd = hd;
        this.downloads = downloads;
        this.views = views;
        this.link = link;
        this.thumb = thumb;
    }

    @Override
    public boolean equals(@androidx.annotation.Nullable Object obj) {
        // Two wallpapers are equal when their link strings match or their download paths match.
        // The path depends only on saveFolder and id, so equal ids are equal even when the links
        // differ.
        if (obj instanceof UWallpaper) {
            UWallpaper temp = (UWallpaper) obj;
            if (temp.link == this.link || temp.link.equals(this.link) ||
                    temp.getDownloadPath() == this.getDownloadPath() || temp.getDownloadPath().equals(this.getDownloadPath()))
                return true;
        }

        return false;
    }

    public static UWallpaper parse(JSONObject jsonObject) {

        try {
            String title = jsonObject.getString("title");
            String id = jsonObject.getString("id");
            // hd and link become absolute by prefixing SERVER. thumb stays relative and is
            // prefixed later in getThumbLink.
            String hd = Config.SERVER + jsonObject.getString("hd_variant");
            int downloads = jsonObject.getInt("downloads");
            int views = jsonObject.getInt("views");
            String link = Config.SERVER + jsonObject.getString("image");
            // thumb_variant is optional and defaults to "", in which case getThumbLink returns
            // only the base URL.
            String thumb = jsonObject.has("thumb_variant") ? jsonObject.getString("thumb_variant") : "";
            UWallpaper wallpaper = new UWallpaper(id, title, link, thumb, downloads, views, hd);
            // Keeps the object's JSON text so getJSONAsString can hand it on later.
            wallpaper.jsString = jsonObject.toString();

            return wallpaper;

        } catch (Exception ex) {
            Log.e("tag1", "error while parsing wallpaper : " + ex.getMessage());
            ex.printStackTrace();
            return null;

        }
    }


    public static List<UWallpaper> parseBulk(JSONArray jsonArray) {

        try {

            List<UWallpaper> list = new ArrayList<>();
            // Wallpapers that parse to null are skipped. An element that is not a JSON object
            // aborts the loop, and the whole result becomes null.
            for (int i = 0; i < jsonArray.length(); i++) {
                UWallpaper wallpaper = UWallpaper.parse(jsonArray.getJSONObject(i));
                if (wallpaper != null)
                    list.add(wallpaper);
            }

            return list;


        } catch (Exception ex) {
            Log.e("tag1", "error while parsing bulk wallpaper : " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Uses the app's private folder. For id "42" the path is <private folder>/Black Art 2/42.jpg.
     */
    public String getDownloadPath() {
        String path = FileUtils.getPrivateFolderPath() + "/" + saveFolder + "/" + id + ".jpg";
        Log.e("tag1", "getDownloadPath " + path);
        return path;
    }

    public String getSavedPath() {
        // Points at the external storage root rather than the private folder, so isSaved and
        // isDownloaded check different files.
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + saveFolder + "/" + id + ".jpg";
        Log.e("tag1", "getSavedPath " + path);
        return path;
    }

    /**
     * The cropped copy sits beside the download file with the suffix "_croped.jpg", for example
     * 42_croped.jpg.
     */
    public String getCropedPath() {
        return FileUtils.getPrivateFolderPath() + "/" + saveFolder + "/" + id + "_croped.jpg";
    }


    public static String getDownloadFolderPath() {
        return FileUtils.getPrivateFolderPath() + "/" + saveFolder + "/";
    }

    public String getJSONAsString() {
        return jsString;
    }


    public String getThumbLink() {
        Log.e("tag2", "getThumb returning link " + Config.wallpaperBase + thumb);
        return Config.wallpaperBase + thumb;
    }


    public String getLink() {
        Log.e("tag2", "getLink returning link " + link);
        return link;
    }

    public String getHdLink() {

        Log.e("tag2", "getLink returning link " + hd);
        return hd;
    }

    public boolean isSaved() {
        return new File(getSavedPath()).exists();

    }

    public boolean isDownloaded() {
        File file = new File(getDownloadPath());
        // A file of 10 bytes or fewer counts as not downloaded, so an empty or stub file is not
        // mistaken for an image.
        return file.exists() && file.length() > 10;
    }

    public void setDownloadCallback1(UCallback callback) {
        callback1 = callback;
    }


    public void setDownloadCallback2(UCallback callback) {
        callback2 = callback;
    }

    public boolean isDownloading() {
        return downloading;
    }


    public void download() {
        // Set before the request starts and cleared in both listener paths below.
        downloading = true;
        Log.e("tag1", "downloading " + link);
        Glide.with(App.c())
                .asBitmap()
                .load(link)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        downloading = false;
                        if (callback1 != null)
                            callback1.onFaild(-1);
                        if (callback2 != null)
                            callback2.onFaild(-1);
                        // Returning false leaves Glide to finish its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        App.c().post(id, 0);
                        // Cleared as soon as the bitmap arrives, before the file is written. For a
                        // short time isDownloading and isDownloaded can both be false.
                        downloading = false;
                        // The save result, not the fetch, decides which listener method runs, so a
                        // failed write still reports onFaild.
                        new saveAsyncTask(resource, getDownloadPath(), new UCallback() {
                            @Override
                            public void onDataReady(Object object) {
                                if (callback1 != null)
                                    callback1.onDataReady(object);
                                if (callback2 != null)
                                    callback2.onDataReady(object);
                            }

                            @Override
                            public void onFaild(int err) {
                                if (callback1 != null)
                                    callback1.onFaild(err);
                                if (callback2 != null)
                                    callback2.onFaild(err);
                            }
                        });

                        return false;
                    }
                }).submit();
    }


}
