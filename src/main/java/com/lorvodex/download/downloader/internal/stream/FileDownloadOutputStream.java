package com.lorvodex.download.downloader.internal.stream;

import java.io.Closeable;
import java.io.IOException;

public interface FileDownloadOutputStream extends Closeable {

    /**
     * Writes {@code count} bytes from the byte array {@code buffer} starting at position
     * {@code offset} to this stream.
     *
     * @exception IOException
     *                if the data cannot be written.
     */
    void write(byte[] buffer, int offset, int count) throws IOException;

    /**
     * setLength and seek also declare the checked IllegalAccessException, so every caller must
     * catch or rethrow it alongside IOException.
     */
    void setLength(long totalBytes) throws IOException, IllegalAccessException;

    void seek(long seekPosition) throws IOException, IllegalAccessException;

    void flushAndSync() throws IOException;
}
