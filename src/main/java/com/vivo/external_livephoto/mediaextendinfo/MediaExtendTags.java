/*
 * Adds two ASCII tag byte constants to the parser's own stream tags.
 */
package com.vivo.external_livephoto.mediaextendinfo;

public abstract class MediaExtendTags extends MediaExtendStreamParser {
    public static final byte[] UUID_TAG = "uuid".getBytes();
    public static final byte[] MEDIA_EXTEND_STREAM_TAG = "vivoMediaEStream".getBytes();
}
