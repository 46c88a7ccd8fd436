package Interfaces;

/**
 * Result of a load: the data on success, or an error code on failure.
 */
public interface UCallback {
    void onDataReady(Object object);

    /**
     * saveAsyncTask passes -1 for any failed write.
     */
    void onFaild(int err);
}
