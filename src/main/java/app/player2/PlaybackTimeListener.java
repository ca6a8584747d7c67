/*
 * Receives playback time, index, range and position updates.
 */
package app.player2;

public interface PlaybackTimeListener {

    void onTimeUpdate(long currentTime);

    void onIndexChanged(int index);

    void onTimeRange(int range, long duration, long total);

    void onPositionChanged(int progress, long currentPosition);
}
