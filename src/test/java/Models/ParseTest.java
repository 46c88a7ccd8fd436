/*
 * Checks the JSON parsers under Robolectric: baseCat.parse choosing a type by content_type, the
 * defaults of UCategory, how json_link, ads_link and inline content decide its file path, and
 * UWallpaper links built on Config.SERVER. The sources use unquoted keys and single quotes, which
 * JSONObject accepts leniently.
 */
package Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Config.Config;

import com.soko.art.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseTest {

    /**
     * A wallpaper with every field these tests need. Dropping views makes UWallpaper.parse return
     * null, as the last assertion shows.
     */
    static final String WALLPAPER = "{id:'7',title:'Sea',image:'img/7.png',hd_variant:'img/7_hd.png',downloads:2,views:5}";

    @Test
    public void baseCatParsePicksCategoryListByContentType() throws Exception {
        // The second item has no title, so it is dropped and the list keeps one category.
        baseCat list = baseCat.parse(new JSONObject("{content_type:'categories',title:'All',content:[{title:'A',json_link:'a.json'},{id:'2'}]}"));
        assertTrue(list instanceof UCatList);
        assertEquals("All", list.title);
        assertEquals(1, ((UCatList) list).categories.size());
        assertEquals("a.json", ((UCatList) list).categories.get(0).jsonFilePath);

        baseCat category = baseCat.parse(new JSONObject("{content_type:'category',title:'Hot',content:[" + WALLPAPER + "]}"));
        assertTrue(category instanceof UCategory);
        assertEquals("Sea", ((UCategory) category).wallpapersLis.get(0).title);

        // Without content_type neither type is chosen, and parse gives null.
        assertNull(baseCat.parse(new JSONObject("{title:'No type'}")));
    }

    @Test
    public void categoryDefaultsAndLinks() throws Exception {
        // Only a title is given, so id becomes "-1", icon becomes "tab_gallery" (which getIcon
        // turns into that drawable's id), the path is empty and the list is empty.
        UCategory plain = UCategory.parseItem(new JSONObject("{title:'Plain'}"));
        assertEquals("-1", plain.id);
        assertEquals("tab_gallery", plain.icon);
        assertEquals(R.drawable.tab_gallery, plain.getIcon());
        assertEquals("", plain.jsonFilePath);
        assertTrue(plain.wallpapersLis.isEmpty());

        // json_link wins over ads_link, so this category is not an ad.
        UCategory linked = UCategory.parseItem(new JSONObject("{title:'L',json_link:'l.json',ads_link:'ad'}"));
        assertEquals("l.json", linked.jsonFilePath);
        assertFalse(linked.isAds);

        // With ads_link alone, the link becomes the path and isAds is set.
        UCategory ads = UCategory.parseItem(new JSONObject("{title:'Ad',ads_link:'ad'}"));
        assertEquals("ad", ads.jsonFilePath);
        assertTrue(ads.isAds);

        // Inline content clears the path even when json_link is present. The wallpaper that lacks
        // fields is left out, so one of two remains.
        UCategory inline = UCategory.parseItem(new JSONObject("{title:'I',json_link:'i.json',content:[" + WALLPAPER + ",{id:'8'}]}"));
        assertEquals("", inline.jsonFilePath);
        assertEquals(1, inline.wallpapersLis.size());

        assertEquals(1, UCategory.parseItemsBulk(new JSONArray("[{id:'1'},{title:'T'}]")).size());
    }

    @Test
    public void wallpaperLinksHangOffServer() throws Exception {
        UWallpaper wallpaper = UWallpaper.parse(new JSONObject(WALLPAPER));
        assertEquals(Config.SERVER + "img/7.png", wallpaper.getLink());
        assertEquals(Config.SERVER + "img/7_hd.png", wallpaper.getHdLink());
        // With no thumbnail field, the thumb link is the bare server base.
        assertEquals(Config.SERVER, wallpaper.getThumbLink());

        assertNull(UWallpaper.parse(new JSONObject(WALLPAPER.replace(",views:5", ""))));
    }
}
