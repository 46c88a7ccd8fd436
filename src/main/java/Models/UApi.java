/*
 * Loads the home screen data as a list of baseCat sections and caches it for later calls. The
 * sections are categories, popular and random from the server, plus a local Favorite entry.
 * loadMainFile fetches mainJsonLink and parses the reply through a utask. If the network call or
 * the parse fails, it reads the bundled asset main_json_file.txt instead and reports onFaild(1)
 * only when that read fails too. loadCat fetches one category's own JSON and attaches its
 * wallpapers. Both methods share the single callback field, so only the most recent listener is
 * notified.
 */
package Models;

import Config.Config;

import Interfaces.UCallback;
import Interfaces.UCallback2;

import Utils.utask;

import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.soko.art.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UApi {
    /**
     * Holds one pending listener. Every new call overwrites it, and the main-data paths clear it
     * after one delivery.
     */
    public UCallback callback;
    public List<baseCat> cats;
    /**
     * Set when a main request starts and cleared when the network reply arrives, before parsing
     * finishes.
     */
    boolean loading = false;

    public void loadMainFile(UCallback callback) {
        // Once cats is filled, the request is skipped and the cached list is handed back at once.
        if (cats != null) {
            if (callback != null)
                callback.onDataReady(cats);
            return;
        }
        // While a request is in flight, the caller only replaces the stored listener, so an
        // earlier waiting caller is never notified.
        if (loading) {
            this.callback = callback;
            return;
        }

        this.callback = callback;
        loading = true;
        Log.e("tag1", "get data from server " + Config.mainJsonLink);
        Ion.with(App.c())
                .load(Config.mainJsonLink)
                .addQuery("app", "com.example.galleryapp")
                .noCache()
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // On network failure the bundled asset is read instead; e may be null when only
                // result is null.
                if (e != null || result == null) {
                    Log.e("tag1", "cant get data fallback " + (e != null ? e.getMessage() : null));
                    fallbackProcedure();
                } else {
                    Log.e("tag1", "data arrived " + result);
                    parse(result);
                }
                loading = false;
            }
        });

    }

    /**
     * onRun reads the asset and returns its text, or null on an IOException. onPost receives that
     * return value, parses the text or reports the failure.
     */
    void fallbackProcedure() {

        Log.e("tag1", "reading local file");
        new utask(new UCallback2() {
            @Override
            public Object onRun(Object object) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(App.c().getAssets().open("main_json_file.txt")));

                    // Lines are joined without separators. For JSON text this is harmless wherever
                    // line breaks only separate tokens.
                    String line_text = "";
                    String temp_line;

                    while ((temp_line = reader.readLine()) != null) {
                        Log.e("tag2", "read line " + temp_line);
                        line_text += temp_line;
                    }

                    return line_text;

                } catch (IOException e) {
                    return null;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }

            @Override
            public void onPost(Object object) {
                if (object == null) {
                    Log.e("tag1", "fallback null too");

                    if (callback != null) {
                        callback.onFaild(1);
                        // Clearing the listener after reporting keeps a later completion from
                        // notifying it a second time.
                        callback = null;
                    }

                } else {
                    Log.e("tag1", "local gathered start parse");
                    parse((String) object);
                }

            }
        });
    }


    /**
     * The top-level object must contain "categories", "popular" and "random" objects. A missing
     * key throws and leads to the fallback. A section that baseCat.parse cannot read becomes a
     * null element instead of an exception.
     */
    private void parse(String result) {


        new utask(new UCallback2() {
            @Override
            public Object onRun(Object object) {
                Log.e("tag1", "parsing data");
                try {
                    JSONObject jObject = new JSONObject(result);
                    List<baseCat> catsList = new ArrayList<>();


                    baseCat categories = baseCat.parse(jObject.getJSONObject("categories"));
                    baseCat popular = baseCat.parse(jObject.getJSONObject("popular"));
                    baseCat random = baseCat.parse(jObject.getJSONObject("random"));

                    catsList.add(categories);
                    catsList.add(popular);
                    catsList.add(random);

                    // A synthetic Favorite entry with id "-105" and an empty wallpaper list is
                    // appended last. The list order is therefore categories, popular, random,
                    // Favorite, with four entries.
                    catsList.add(new UCategory("-105", "Favorite", "", "", new ArrayList<>(), ""));


                    // The cache is filled inside onRun, before onPost delivers the list, so a
                    // loadMainFile call after this point is served from cats.
                    cats = catsList;
                    return catsList;
                } catch (Exception ex) {
                    Log.e("tag1", "error while parsing UApi response " + ex.getMessage());
                    ex.printStackTrace();
                    return null;
                }

            }

            @Override
            public void onPost(Object object) {
                if (object == null) {
                    Log.e("tag1", "null fallback");
                    // A parse failure, whether on server or asset text, sends control to the local
                    // asset read.
                    fallbackProcedure();
                } else {
                    if (callback != null) {
                        callback.onDataReady((List<baseCat>) object);
                        callback = null;
                    }
                }
            }
        });
    }


    /**
     * Fetches category.jsonFilePath and parses the reply with UCategory.parseItem. Only the parsed
     * wallpaper list is copied into the caller's category, which is then passed to the listener.
     * Returns this so calls can be chained.
     */
    public UApi loadCat(final UCategory category, final UCallback callback) {
        this.callback = callback;
        Log.e("tag1", "get data from server " + Config.mainJsonLink);
        Ion.with(App.c())
                .load(category.jsonFilePath)
                .addQuery("app", "com.example.galleryapp")
                .noCache()
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                if (e != null || result == null) {
                    Log.e("tag1", "cant get data fallback " + (e != null ? e.getMessage() : null));
                    // A network failure here reports -1, unlike the 1 reported when the main data
                    // cannot be read from any source.
                    if (UApi.this.callback != null)
                        UApi.this.callback.onFaild(-1);
                } else {
                    Log.e("tag1", "data arrived " + result);
                    // With no listener left, the reply is dropped without parsing.
                    if (UApi.this.callback == null)
                        return;
                    try {
                        JSONObject jObject = new JSONObject(result);
                        // parseItem returns null on bad input, so the next line throws a
                        // NullPointerException. That exception is caught below and reported as
                        // onFaild(-1).
                        UCategory ucat = UCategory.parseItem(jObject);
                        // The category passed in is changed in place. A category whose reply has
                        // "content" receives a shuffled list.
                        category.wallpapersLis = ucat.wallpapersLis;
                        UApi.this.callback.onDataReady(category);
                    } catch (Exception ex) {
                        Log.e("tag1", "faild to get data of category " + category.title + " " + ex.getMessage());
                        UApi.this.callback.onFaild(-1);
                    }
                }
                loading = false;
            }
        });


        return this;

    }
}
