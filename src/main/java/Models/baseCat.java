/*
 * Base type for home sections, holding a title and an icon name. parse chooses between a category
 * list (UCatList) and a single category (UCategory) by the content_type field. getIcon resolves
 * the stored icon name to a resource id through App.
 */
package Models;

import android.util.Log;

import com.soko.art.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class baseCat {

    public String title, icon;

    public baseCat(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }


    public static baseCat parse(JSONObject jsonObject) {
        try {
            String content_type = jsonObject.getString("content_type");
            // Only "categories" selects UCatList. Any other value is parsed as a single category,
            // and a missing content_type throws and yields null.
            if (content_type.equals("categories") || content_type == "categories") {//that is a cat list not a cat
                return UCatList.parseItem(jsonObject);
            } else {//that is category item parse it normaly
                return UCategory.parseItem(jsonObject);
            }

        } catch (Exception ex) {
            Log.e("tag1", "error while parsing1 category : " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }

    public static List<baseCat> parseBulk(JSONArray jsonArray) {

        try {

            List<baseCat> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries that fail to parse are left out, so the result can be shorter than the
                // array.
                baseCat category = baseCat.parse(jsonArray.getJSONObject(i));
                if (category != null)
                    list.add(category);
            }

            return list;


        } catch (Exception ex) {

            Log.e("tag1", "error while parsing base cat bulk " + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }




    public int getIcon() {

        Log.e("tag1", "getIcon returned " + icon);
        // icon holds a resource name such as UCategory's default "tab_gallery", which App maps to
        // an id.
        return App.getReources(icon);
    }
}
