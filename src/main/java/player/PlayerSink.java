/*
 * The render-side contract: takes a data source to render with a mode, a long value and a
 * ReleaseCallback, and reports whether rendering is ready.
 */
package player;

import app.lifecycle.ReleaseCallback;

import media.VideoDataSource;

public interface PlayerSink {
    void onRender(VideoDataSource dataSource, int mode, long msg, ReleaseCallback releaseCallback);

    boolean isRenderReady();
}
