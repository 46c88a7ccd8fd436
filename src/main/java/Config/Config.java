/*
 * Holds feature switches, display settings and every server endpoint, all built from one base URL.
 * The base is read from the "server" system property and falls back to a default when the property
 * is unset. getMoreApps sends an asynchronous GET to moreAppsLink with the running app's package
 * name as the "app" query value. It parses the reply into AppModel entries and passes that list to
 * the callback, or null when the request or the parse fails.
 */
package Config;

import Interfaces.moreAppsCallback;

import Models.AppModel;

import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.soko.art.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Config {


    public static final boolean showCategories = true;//enable or disable tabs
    public static final boolean showWallpaperNames = false; //show wallpaper name under each thumb in wallpaper details screen

    /**
     * wallpaperBase and catThumbnailBase equal SERVER, so relative thumbnail paths resolve against
     * the same host as the API.
     */
    public static final String SERVER = System.getProperty("server", "https://images.example/app/"), wallpaperBase = SERVER, catThumbnailBase = SERVER;

    /**
     * Each endpoint is SERVER plus a script path; catDataLink and categoryLink resolve to the same
     * URL.
     */
    public static final String
            newJsonLink = SERVER + "api/getNewData.php",
            homeJsonLink = SERVER + "api/getHomeData.php",
            hotJsonLink = SERVER + "api/getHotData.php",
            catDataLink = SERVER + "api/getCat.php",
            searchLink = SERVER + "api/search.php",
            categoryLink = SERVER + "api/getCat.php",
            POSTURL = SERVER + "api/post.php",
            moreAppsLink = SERVER + "api/getApps.php",
            register = SERVER + "api/register.php", mainJsonLink = SERVER + "api/MainData.php";


    public static final int interstitialInterval = 5;


    public static final int nativeAfterRouws = 8;


    public static void getMoreApps(final moreAppsCallback callback) {

        Ion.with(App.c())
                .load(moreAppsLink)
                .addQuery("app", App.c().getPackageName())
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // result is null when the request failed, so this logs "more apps null" in that
                // case.
                Log.e("tag1", "more apps " + result);
                if (e == null) {
                    List<AppModel> apps = parse(result);
                    callback.onDataReady(apps);
                } else {
                    callback.onDataReady(null);
                }
            }
        });


    }

    /**
     * Expects {"content":[{"title","icon","package_name"},...]}. Any malformed JSON or a missing
     * key in any single entry aborts the whole parse and returns null rather than skipping that
     * entry; with two entries where one lacks package_name, the callback gets null.
     */
    private static List<AppModel> parse(String result) {

        try {
            JSONObject object = new JSONObject(result);
            JSONArray content = object.getJSONArray("content");

            List<AppModel> list = new ArrayList<>();
            for (int i = 0; i < content.length(); i++) {
                String title = content.getJSONObject(i).getString("title");
                String icon = content.getJSONObject(i).getString("icon");
                String packageName = content.getJSONObject(i).getString("package_name");
                list.add(new AppModel(title, packageName, icon));
            }

            return list;

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }
}
