/*
 * Runs UApi and UWallpaper against the local server that StubServer starts. The tests cover home
 * data from the server, the same data from memory afterwards, data from the asset when no server
 * runs, loading a category from its link, and a counted download. stopServer ends each test's
 * server and does nothing when none was started.
 */
package Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Interfaces.UCallback;

import com.soko.art.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home data, its offline fallback, category loading and downloads against the stand-in site.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {
    Process server;

    /**
     * Keeps whichever callback arrives. A failure stores the Integer error code, and null data
     * means no answer has come yet.
     */
    static class Result implements UCallback {
        Object data;

        @Override
        public void onDataReady(Object object) {
            data = object;
        }

        @Override
        public void onFaild(int err) {
            data = err;
        }
    }

    @After
    public void stopServer() throws Exception {
        StubServer.stop(server);
    }

    @SuppressWarnings("unchecked")
    static List<baseCat> home(UApi api) throws Exception {
        Result result = new Result();
        api.loadMainFile(result);
        StubServer.waitFor(() -> result.data != null);
        return (List<baseCat>) result.data;
    }

    /**
     * Inline content is shuffled on parse, so wallpapers are found by id.
     */
    static UWallpaper popular(List<baseCat> cats, String id) {
        // The second home item is taken as an inline category; the cast fails if the home order
        // changes.
        for (UWallpaper wallpaper : ((UCategory) cats.get(1)).wallpapersLis)
            if (wallpaper.id.equals(id))
                return wallpaper;
        return null;
    }

    @Test
    public void homeDataFromServerThenFromMemory() throws Exception {
        server = StubServer.start();
        UApi api = new UApi();
        List<baseCat> cats = home(api);
        // Home holds four items in a fixed order: a category list, two categories, and one whose
        // id is "-105".
        assertEquals(4, cats.size());
        assertEquals("Nature", ((UCatList) cats.get(0)).categories.get(1).title);
        assertEquals("Red", popular(cats, "2").title);
        assertEquals(3, ((UCategory) cats.get(2)).wallpapersLis.size());
        assertEquals("-105", ((UCategory) cats.get(3)).id);

        // Once the server is stopped, a second call still answers at once with the same list
        // object, so api kept the first result in memory.
        StubServer.stop(server);
        Result again = new Result();
        api.loadMainFile(again);
        assertSame(cats, again.data);
    }

    @Test
    public void homeDataFromAssetWhenServerIsDown() throws Exception {
        // No server is started here, so the data come from the asset.
        List<baseCat> cats = home(new UApi());
        assertEquals(4, cats.size());
        UCategory abstractCat = ((UCatList) cats.get(0)).categories.get(0);
        assertEquals("Abstract", abstractCat.title);
        assertEquals("Blue", abstractCat.wallpapersLis.get(0).title);
    }

    @Test
    public void loadCatFillsCategoryFromItsLinkOrFails() throws Exception {
        server = StubServer.start();
        UApi api = new UApi();
        // Nature is listed only by its link, so its wallpapers stay empty until loadCat runs.
        UCategory nature = ((UCatList) home(api).get(0)).categories.get(1);
        assertTrue(nature.wallpapersLis.isEmpty());

        Result result = new Result();
        api.loadCat(nature, result);
        StubServer.waitFor(() -> result.data != null);
        // loadCat fills the given category and returns that same object.
        assertSame(nature, result.data);
        assertEquals("Green", nature.wallpapersLis.get(0).title);

        StubServer.stop(server);
        Result failed = new Result();
        api.loadCat(nature, failed);
        StubServer.waitFor(() -> failed.data != null);
        // With no server the load fails with code -1.
        assertEquals(-1, failed.data);
    }

    @Test
    public void downloadSavesTellsBothAndIsCounted() throws Exception {
        server = StubServer.start();
        UWallpaper red = popular(home(new UApi()), "2");
        // Red starts with 12 downloads in the server's data.
        assertEquals(12, red.downloads);
        Result one = new Result(), two = new Result();
        red.setDownloadCallback1(one);
        red.setDownloadCallback2(two);

        // Both callbacks should receive the saved file's path.
        red.download();
        StubServer.waitFor(() -> one.data != null && two.data != null);
        assertEquals(red.getDownloadPath(), one.data);
        assertEquals(red.getDownloadPath(), two.data);
        assertTrue(red.isDownloaded());

        // The server's count may lag behind the download, so home data are fetched up to 20 times
        // until the count moves from 12.
        int downloads = 12;
        for (int i = 0; i < 20 && downloads == 12; i++)
            downloads = popular(home(new UApi()), "2").downloads;
        assertEquals(13, downloads);
    }
}
