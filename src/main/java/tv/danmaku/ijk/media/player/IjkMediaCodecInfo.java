/*
 * Ranks a MediaCodec decoder by its component name so that candidates for one MIME type can be
 * compared, and logs the highest profile and level the decoder reports. setupCandidate builds the
 * ranked object, and dumpProfileLevels then reads the mCodecInfo stored there, so it needs that
 * field set first.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaCodecInfo;
import android.util.Log;

import java.util.Locale;

/**
 * A decoder candidate with a rank: hardware decoders above software ones, secure and
 * non-standard ones last (ijkplayer's IjkMediaCodecInfo).
 */
public class IjkMediaCodecInfo {
    private static final String TAG = "IjkMediaCodecInfo";

    public static final int RANK_MAX = 1000;
    public static final int RANK_TESTED = 800;
    public static final int RANK_ACCEPTABLE = 700;
    public static final int RANK_LAST_CHANCE = 600;
    public static final int RANK_SECURE = 300;
    public static final int RANK_SOFTWARE = 200;
    public static final int RANK_NON_STANDARD = 100;
    public static final int RANK_NO_SENSE = 0;

    public MediaCodecInfo mCodecInfo;
    public int mRank = 0;
    public String mMimeType;

    /**
     * Returns null for a null info or name. The tests run in order and the first match wins, so a
     * software prefix gets 200 even when the name also ends in .secure. Example:
     * OMX.qcom.video.decoder.avc matches none of the first three tests and gets RANK_TESTED, 800.
     */
    public static IjkMediaCodecInfo setupCandidate(MediaCodecInfo codecInfo, String mimeType) {
        if (codecInfo == null) return null;
        String name = codecInfo.getName();
        if (name == null) return null;
        String lower = name.toLowerCase(Locale.US);
        int rank;
        if (!lower.startsWith("omx.") && !lower.startsWith("c2.")) {
            rank = RANK_NON_STANDARD;
        } else if (lower.startsWith("omx.pv") || lower.startsWith("omx.google.") || lower.startsWith("omx.ffmpeg.")
                || lower.startsWith("omx.k3.ffmpeg.") || lower.startsWith("omx.avcodec.") || lower.startsWith("c2.android.")) {
            rank = RANK_SOFTWARE;
        } else if (lower.endsWith(".secure")) {
            rank = RANK_SECURE;
        } else {
            rank = RANK_TESTED;
        }
        IjkMediaCodecInfo candidate = new IjkMediaCodecInfo();
        candidate.mCodecInfo = codecInfo;
        candidate.mRank = rank;
        candidate.mMimeType = mimeType;
        return candidate;
    }

    public void dumpProfileLevels(String mimeType) {
        try {
            MediaCodecInfo.CodecCapabilities caps = mCodecInfo.getCapabilitiesForType(mimeType);
            int maxProfile = 0;
            int maxLevel = 0;
            if (caps != null && caps.profileLevels != null) {
                for (MediaCodecInfo.CodecProfileLevel profileLevel : caps.profileLevels) {
                    if (profileLevel == null) continue;
                    // The maxima are taken separately, so the logged pair can come from two
                    // different entries; both stay 0 when no entries are reported.
                    maxProfile = Math.max(maxProfile, profileLevel.profile);
                    maxLevel = Math.max(maxLevel, profileLevel.level);
                }
            }
            Log.i(TAG, String.format(Locale.US, "%s", mCodecInfo.getName() + " profile " + maxProfile + " level " + maxLevel));
        } catch (Throwable e) {
            Log.i(TAG, "profile-level: exception");
        }
    }
}
