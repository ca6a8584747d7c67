/*
 * Contract for a preloader that downloads a source into cache: set a data source, prepare it
 * asynchronously, query traffic, size, TCP speed and cache status, then reset or release it.
 * Completion and cache events come back through the two nested listener interfaces.
 */
package tv.danmaku.ijk.media.prelru;

import java.io.IOException;

public interface IPreLru {

    void setDataSource(String path) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    void reset();

    long getTrafficStatisticByteCount();

    long getFileSize();

    boolean isUrlHaveCached(String timeString, String cacheDir)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;

    String getDataSource();

    long getTcpSpeed();

    void release();

    public void setOnInfoListener(OnInfoCachedListener listener);

    public interface OnInfoCachedListener {
        void onInfoCached(IPreLru mp, int event);
    }

    void setmOncompletionListener(OnCompletionListener mOncompletionListener);

    public interface OnCompletionListener {
        void onCompletion(IPreLru mp);
    }

}
