/*
 * Holds DEFAULT_FLAG. Its static initializer reads the "video_debug" flag from KeyValueStore,
 * defaulting to false, when the class loads.
 */
package app.video;

import app.storage.KeyValueStore;

public final class VideoConstants {

    public static final int DEFAULT_FLAG = 0;

    static {
        KeyValueStore.getInstance().getBoolean("video_debug", false);
    }
}
