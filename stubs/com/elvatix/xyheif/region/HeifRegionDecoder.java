/*
 * Stand-in for the region decoder of the maker's native HEIF library (libxyheif.so), which no
 * registry serves. Without the native decoder there is no HEIF region decoder: newInstance
 * throws, and XYBitmapFactoryExtensionV2 then reports no decoder (null).
 */
package com.elvatix.xyheif.region;

import app.region.RegionDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class HeifRegionDecoder {
    private HeifRegionDecoder() {
    }

    public static RegionDecoder newInstance(InputStream input) throws IOException {
        throw new IOException("the native HEIF region decoder (libxyheif) is not bundled");
    }
}
