/*
 * Holds two byte markers, encoded with the platform default charset, which MediaExtendInfoUtil
 * reads from this class when it writes video metadata.
 */
package com.vivo.external_livephoto.mediaextendinfo;

import com.google.common.util.concurrent.w_2;

public abstract class ExtendInfoTags extends w_2 {
    public static final byte[] UUID_TAG = "uuid".getBytes();
    public static final byte[] MEDIA_EXT_INFO_TAG = "vivoMediaExtInfo".getBytes();
}
