/*
 * Picks the name of a platform decoder for a MIME type by scanning every MediaCodecList entry.
 * Decoders that declare the type (compared case-insensitively) are wrapped by
 * IjkMediaCodecInfo.setupCandidate. The candidate with the highest mRank wins, but nothing is
 * returned if that rank is below 600.
 */
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaCodecInfo;

public class CodecSelectUtl {

    private static final String TAG = "CodecSelectUtl";

    /**
     * Returns null for an empty type, when no decoder matches, or when the best rank is under 600.
     */
    public static String selectBestCodec(String mtype) {
        if (TextUtils.isEmpty(mtype))
            return null;
        ArrayList<IjkMediaCodecInfo> candicateCodecList = new ArrayList<>();
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder())
                continue;
            String[] types = codecInfo.getSupportedTypes();
            if (types == null)
                continue;

            // check supportedType one by one
            for (String type : types) {
                if (TextUtils.isEmpty(type))
                    continue;
                Log.d(TAG, String.format(Locale.US, " name:%s mtype:%s ",
                        codecInfo.getName(), type));
                if (!type.equalsIgnoreCase(mtype))
                    continue;

                IjkMediaCodecInfo candidate = IjkMediaCodecInfo.setupCandidate(
                        codecInfo, mtype);
                if (candidate != null) {
                    candicateCodecList.add(candidate);
                    candidate.dumpProfileLevels(mtype);
                }
            }

        }
        if (candicateCodecList.isEmpty()) {
            return null;
        }
        // find the best
        IjkMediaCodecInfo bestCodec = candicateCodecList.get(0);
        for (IjkMediaCodecInfo codec : candicateCodecList) {
            if (codec.mRank > bestCodec.mRank) {
                bestCodec = codec;
            }
        }
        // For example, a best rank of 599 returns null even though a candidate exists.
        if (bestCodec.mRank < 600) {
            Log.w(TAG,
                    String.format(Locale.US, "unaccetable codec: %s",
                            bestCodec.mCodecInfo.getName()));
            return null;
        }
        Log.i(TAG,
                String.format(Locale.US, "selected codec: %s rank=%d",
                        bestCodec.mCodecInfo.getName(), bestCodec.mRank));
        return bestCodec.mCodecInfo.getName();
    }

}
