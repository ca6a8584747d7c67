package com.lorvodex.media.player.misc;

/**
 * Format of one track, read by key (ijkplayer's IMediaFormat).
 */
public interface IMediaFormat {
    String KEY_MIME = "mime";
    String KEY_WIDTH = "width";
    String KEY_HEIGHT = "height";

    String getString(String name);

    int getInteger(String name);
}
