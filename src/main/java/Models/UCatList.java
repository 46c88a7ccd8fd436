package Models;

import android.util.Log;

import java.util.List;

import org.json.JSONObject;

/**
 * A list of categories, parsed from an object whose content_type is "categories".
 */
public class UCatList extends baseCat {

    public List<UCategory> categories;

    public UCatList(String title, String icon, List<UCategory> categories) {
        super(title, icon);
        this.categories = categories;
    }

    /**
     * title is required and icon defaults to "tab_gallery", as in UCategory.parseItem; the
     * categories come from content. Returns null on any error.
     */
    public static UCatList parseItem(JSONObject jsonObject) {
        try {
            String title = jsonObject.getString("title");
            // A missing icon falls back to the drawable name "tab_gallery", which App.getReources
            // resolves.
            String icon = jsonObject.has("icon") ? jsonObject.getString("icon") : "tab_gallery";
            // A missing content array throws, so the whole list becomes null. Entries without a
            // title are dropped, as ParseTest shows.
            return new UCatList(title, icon, UCategory.parseItemsBulk(jsonObject.getJSONArray("content")));
        } catch (Exception ex) {
            Log.e("tag1", "error while parsing UCatList " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }
}
