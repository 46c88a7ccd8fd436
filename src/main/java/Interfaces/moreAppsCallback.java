package Interfaces;

import Models.AppModel;

import java.util.List;

/**
 * Gets the apps list, or null when it could not be loaded.
 */
public interface moreAppsCallback {
    /**
     * apps is null on a network or parse error; it may also be empty.
     */
    void onDataReady(List<AppModel> apps);
}
