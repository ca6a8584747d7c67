/*
 * The playback contract. It covers state queries such as playing, paused, prepared, buffering,
 * rendering and looping, position, speed and TCP-speed readings, and commands to load a
 * VideoDataSource, prepare, start, pause, seek, mute, set volume and release. setDataSource may
 * throw IOException.
 */
package player;

import app.player2.PlaybackController;

import java.io.IOException;

import media.VideoDataSource;

public interface PlayerControl {

    boolean isPaused();

    long getBufferedPosition();

    long getCurrentPosition();

    long getLastTcpSpeed();

    long getTcpSpeed();

    boolean isPlaying();

    boolean isPrepared();

    boolean isRendering();

    boolean isBuffering();

    void setDataSource(VideoDataSource dataSource) throws IOException;

    void mute();

    float getSpeed();

    void pause();

    void prepare();

    boolean isLooping();

    void release();

    void seekTo(long position);

    void setVolume(float volume);

    void start();

    PlaybackController getVideoInfo();

    void unMute();

    PlayerListener getPlayerListener();
}
