package com.lorvodex.uploader.api;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Takes the data of a file that is still being written: the header size, the buffers as they come,
 * then the end.
 */
public interface IMultiUploader {
    void notifyHeaderSize(String fileId, int size) throws IOException;

    void offerBuffer(String fileId, ByteBuffer buffer, long offset) throws IOException;

    void offerFinish(String fileId) throws IOException;
}
