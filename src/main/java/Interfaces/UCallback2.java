package Interfaces;

/**
 * Work for a utask: onRun off the main thread, then onPost with its result on the main thread.
 */
public interface UCallback2 {
    /**
     * utask always passes null here; the return value goes to onPost.
     */
    Object onRun(Object object);

    void onPost(Object object);
}
