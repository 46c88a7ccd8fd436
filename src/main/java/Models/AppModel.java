package Models;

/**
 * One of the other apps; icon is a path relative to the server base.
 */
public class AppModel {
    public String title, packageName, icon;

    /**
     * The argument order is title, packageName, icon, unlike the JSON key order.
     */
    public AppModel(String title, String packageName, String icon) {
        this.title = title;
        this.packageName = packageName;
        this.icon = icon;
    }
}
