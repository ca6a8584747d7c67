/*
 * Groups string constants for live-photo handling: a column name, MIME types for the still and
 * video parts, and file extensions.
 */
package com.vivo.external_livephoto;

import androidx.annotation.Keep;

@Keep
public class LivePhotoConstants {
    public final static String LIVE_PHOTO_COLUMN = "live_photo";

    /**
     * Each constant carries its MIME string, which value() returns.
     */
    public enum MediaMimeType {
        MP4("video/mp4"), MOV("video/quicktime"), JPEG("image/jpeg"), HEIC("image/heic");

        MediaMimeType(String value) {
            this.value = value;
        }

        private String value;

        public String value() {
            return value;
        }
    }

    public enum FileExtension {
        JPEG(".jpg"), MP4(".mp4");

        FileExtension(String value) {
            this.value = value;
        }

        private String value;

        public String value() {
            return value;
        }
    }

}
