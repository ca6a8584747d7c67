/*
 * Stand-in for com.hihonor.android.media.HeifUtilsEx, a framework class of Honor's ROM (HEIF to
 * JPEG conversion), which no registry serves. It converts nothing: a non-zero result makes
 * app/media/metadata/MediaUtils report the HEIF cover as unreadable.
 */
package com.hihonor.android.media;

public final class HeifUtilsEx {
    private HeifUtilsEx() {
    }

    /** 0 = converted. */
    public static int convertHeifToJpg(String heifPath, String jpegPath) {
        return -1;
    }
}
