/*
 * Declares a zero default flag constant on top of the stream trailer parser.
 */
package com.vivo.external_livephoto.mediaextendinfo;

public abstract class MediaExtendDefaults extends MediaExtendStreamParser {
    public static final int DEFAULT_FLAG = 0x00000000;
}
