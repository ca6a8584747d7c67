/*
 * Probes once, in a static initializer, whether MediaFileEx offers the two-argument and
 * four-argument setVideoRotation overloads, and records each answer in a public flag. It also
 * builds a fixed-width live tag string of three fields, each padded with spaces to 20 characters,
 * giving 60 characters when no field is longer.
 */
package app.livephoto;

import android.util.Log;

import com.hihonor.android.media.MediaFileEx;

import java.lang.reflect.Method;

public final class LivePhotoUtils2 {
    public static boolean supportRotation = false;
    public static boolean supportRotationByStart = false;

    static {
        try {
            Method rotation = MediaFileEx.class.getMethod(
                    "setVideoRotation",
                    new Class[]{String.class, int.class});
            // getMethod throws rather than returning null, so reaching this line means the
            // overload exists; any Throwable, including a missing class, leaves the flag false.
            supportRotation = (rotation != null);
        } catch (Throwable e) {
            Log.w("MDC_HnLivePhotoUtils", "MediaFileEx no method " + e.getMessage());
            supportRotation = false;
        }
        try {
            Method rotation = MediaFileEx.class.getMethod(
                    "setVideoRotation",
                    new Class[]{String.class, int.class, int.class, int.class});
            supportRotationByStart = (rotation != null);
        } catch (Throwable e) {
            Log.w("MDC_HnLivePhotoUtils", "MediaFileEx no method " + e.getMessage());
            supportRotationByStart = false;
        }
        Log.i("MDC_HnLivePhotoUtils",
                "supportRotation:" + supportRotation + ", supportRotationByStart:" + supportRotationByStart);
    }

    /**
     * Example: frameIndex 5, timestampUs 123456 and size 1000 give "v2_f05", "123456:1000" and
     * "LIVE_1020", each padded to 20 characters; longer fields are not cut.
     */
    public static String buildLiveTag(LiveStreamInfo streamInfo, long size) {
        StringBuilder sb = new StringBuilder(60);
        long frameIndex = streamInfo.frameIndex;
        StringBuffer tmp = new StringBuffer(20);
        tmp.append("v2_f").append(frameIndex < 10 ? "0" + frameIndex : frameIndex);
        if (tmp.length() < 20) {
            for (int i = tmp.length(); i < 20; i++) {
                tmp.append(' ');
            }
        }
        sb.append(tmp);

        tmp = new StringBuffer(20);
        tmp.append(streamInfo.timestampUs).append(":").append(1000);
        if (tmp.length() < 20) {
            for (int i = tmp.length(); i < 20; i++) {
                tmp.append(' ');
            }
        }
        sb.append(tmp);

        tmp = new StringBuffer(20);
        // The recorded size is 20 more than the size passed in.
        tmp.append("LIVE_").append(size + 20);
        if (tmp.length() < 20) {
            for (int i = tmp.length(); i < 20; i++) {
                tmp.append(' ');
            }
        }
        sb.append(tmp);
        return sb.toString();
    }
}
