/*
 * Callbacks for player lifecycle and state changes, from preparation and play through seek,
 * buffering, metadata and completion to release. Bundles carry extras, metadata and info.
 */
package app.player2;

import android.os.Bundle;

public interface PlayerCallbacks {

    void onPrepared();
    void onPlay();
    void onPause();
    void onSeekTo(long position);
    void onRangeChanged(long start, long end);

    void onExtras(Bundle extras);
    void onStop();
    void onComplete();
    void onRelease();
    void onDuration(long totalDuration);
    void onBufferedState(long bufferedPosition, boolean buffering);
    void onMetadata(Bundle metadata);
    void onReset();
    void onInfo(Bundle info);
    void onPosition(long position);
    void onWindow(long currentWindow, long totalWindows);
    void onReady();
}
