/*
 * Callbacks a player sends its observers on seek, release, resume, stop, state change and
 * preparation.
 */
package app.player;

import app.video.PlayerState;

public interface PlaybackListener {

    void onSeek(int seekPosition);

    void onRelease();

    void onResume();

    void onStop();

    void onStateChanged(PlayerState playerState);

    void onPrepared();
}
