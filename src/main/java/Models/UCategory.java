/*
 * Describes one wallpaper category parsed from JSON: an id, a title and icon from baseCat, an
 * optional thumbnail, and either inline wallpapers or a link to a JSON file fetched later by
 * UApi.loadCat. parseItem reads a single object, parseItemsBulk reads an array and skips entries
 * that parse to null, and parseText first turns a raw string into an object. Each entry point
 * returns null instead of throwing on bad input.
 */
package Models;

import Config.Config;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UCategory extends baseCat {

    /**
     * jsonFilePath stays empty when the JSON carried "content" or neither link key.
     */
    public String jsonFilePath, id;
    public List<UWallpaper> wallpapersLis;
    /**
     * True only when jsonFilePath came from "ads_link".
     */
    public boolean isAds = false;
    String thumbnail;


    public UCategory(String id, String title, String icon, String jsonFilePath, List<UWallpaper> wallpapersLis, String thumbnail) {
        super(title, icon);
        this.jsonFilePath = jsonFilePath;
        this.thumbnail = thumbnail;
        this.id = id;
        this.wallpapersLis = wallpapersLis;
    }

    public String getThumbnail() {

        // thumbnail is relative to catThumbnailBase. With the default empty thumbnail, the result
        // is the bare base URL.
        String thumb = Config.catThumbnailBase + thumbnail;
        Log.e("tag3", "cat thumbnail is : " + thumb);
        return thumb;
    }


    public static UCategory parseItem(JSONObject jsonObject) {
        Log.e("tag1", "parsing cat " + jsonObject.toString());
        try {

            String title = jsonObject.getString("title");//if not exists exception will be thrown
            // Only title is required. The defaults are id "-1", icon "tab_gallery" and thumbnail
            // "".
            String id = jsonObject.has("id") ? jsonObject.getString("id") : "-1";
            String icon = jsonObject.has("icon") ? jsonObject.getString("icon") : "tab_gallery";
            String jsonFilePath = "";
            List<UWallpaper> wallpapersLis = new ArrayList<>();


            String thumbnail = jsonObject.has("thumbnail") ? jsonObject.getString("thumbnail") : "";
            boolean isAds = false;
            // Precedence is content, then json_link, then ads_link. An object with both links
            // keeps json_link and isAds stays false.
            if (jsonObject.has("content")) {//content found so it is second level json file return the wallpapers
                wallpapersLis = UWallpaper.parseBulk(jsonObject.getJSONArray("content"));
                // The order is randomized on every parse. If parseBulk returned null, shuffle
                // throws and the whole category parses to null.
                Collections.shuffle(wallpapersLis);
            } else {//content not found so check json_link or ads_link

                if (jsonObject.has("json_link")) {
                    jsonFilePath = jsonObject.getString("json_link");

                } else if (jsonObject.has("ads_link")) {
                    jsonFilePath = jsonObject.getString("ads_link");
                    isAds = true;
                }
            }


            UCategory ucat = new UCategory(id, title, icon, jsonFilePath, wallpapersLis, thumbnail);
            ucat.isAds = isAds;

            return ucat;

        } catch (Exception ex) {
            Log.e("tag1", "error while parsein Ucategory " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }


    public static List<UCategory> parseItemsBulk(JSONArray jsonArray) {

        try {
            List<UCategory> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries that parseItem rejects are skipped. An element that is not a JSON object
                // throws instead, and the whole bulk result becomes null.
                UCategory ucat = UCategory.parseItem(jsonArray.getJSONObject(i));
                if (ucat != null)
                    list.add(ucat);
            }

            return list;
        } catch (Exception ex) {
            Log.e("tag1", "error while parsein bulk Ucategory " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }


    public static UCategory parseText(String item) {

        Log.e("tag1", "parsing ucat :" + item);
        try {
            return parseItem(new JSONObject(item));
        } catch (Exception ex) {
            Log.e("tag1", "error while parseText Ucategory " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }
}
