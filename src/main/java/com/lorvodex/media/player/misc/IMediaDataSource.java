package com.lorvodex.media.player.misc;

import java.io.IOException;

/**
 * A media source the player reads from by position (ijkplayer's IMediaDataSource).
 */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
