/*
 * Listener for start, stop, resume, completion and error events, plus integer progress.
 */
package app.dock;

public interface ProgressCallback {
    void onStart();

    void onStop();

    void onResume();

    void onComplete();

    void onProgress(int progress);

    void onError();
}
