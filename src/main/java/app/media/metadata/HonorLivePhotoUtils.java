/*
 * Probes once, at class load, which setVideoRotation overloads MediaFileEx offers, and builds the
 * fixed-width text trailer that LivePhotoEncoder appends after the image and video bytes. The two
 * flags decide which rotation branch the encoder takes.
 */
package app.media.metadata;

import android.util.Log;

import com.hihonor.android.media.MediaFileEx;

public abstract class HonorLivePhotoUtils {
    public static boolean supportsRotation = false;
    public static boolean supportsRotationByStart = false;

    static {
        // getMethod throws instead of returning null when the overload is absent. Catching
        // Throwable also covers MediaFileEx itself failing to load, and in either case the flag
        // stays false.
        try {
            supportsRotation = MediaFileEx.class.getMethod("setVideoRotation", String.class, int.class) != null;
        } catch (Throwable e) {
            Log.w("MDC_HnLivePhotoUtils", "MediaFileEx no method " + e.getMessage());
            supportsRotation = false;
        }
        try {
            supportsRotationByStart = MediaFileEx.class.getMethod("setVideoRotation", String.class, int.class, int.class, int.class) != null;
        } catch (Throwable e) {
            Log.w("MDC_HnLivePhotoUtils", "MediaFileEx no method " + e.getMessage());
            supportsRotationByStart = false;
        }
        Log.i("MDC_HnLivePhotoUtils", "supportRotation:" + supportsRotation +
                ", supportRotationByStart:" + supportsRotationByStart);
    }

    /**
     * Builds three space-padded 20-character fields, 60 characters in all. With the frame number
     * fixed at 0, the first field is always v2_f00 and the second is 0:1000. The third is LIVE_
     * plus videoLength + 20, so a videoLength of 5000 gives LIVE_5020.
     */
    public static String buildMetadata(app.media.cache.SharedDelegate pair, long videoLength) {
        long captureFrameNumber = 0;
        // 添加荣耀Metadata
        StringBuilder metaImage = new StringBuilder(20);
        metaImage.append("v2_f");
        metaImage.append(captureFrameNumber < 10 ? "00" : captureFrameNumber);
        while (metaImage.length() < 20) {
            metaImage.append(' ');
        }
        StringBuilder builder = new StringBuilder(60);
        builder.append(metaImage.toString());
        StringBuilder metaAudio = new StringBuilder(20);
        metaAudio.append("0:");
        metaAudio.append(1000);
        while (metaAudio.length() < 20) {
            metaAudio.append(' ');
        }
        builder.append(metaAudio.toString());
        // 添加版本信息
        String version = "LIVE";
        String metaInfo = version + "_" + (videoLength + 20);
        StringBuffer paddedMetaInfo = new StringBuffer(20);
        paddedMetaInfo.append(metaInfo);
        while (paddedMetaInfo.length() < 20) {
            paddedMetaInfo.append(' ');
        }
        builder.append(paddedMetaInfo.toString());
        return builder.toString();
    }
}
