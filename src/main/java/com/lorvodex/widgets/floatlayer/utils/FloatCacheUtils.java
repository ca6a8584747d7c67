/*
 * Keeps per-key tip counters and a manual-close flag in TipSettings' guide store to decide whether
 * a float tip may still show. The count lives under floatKey and the flag under floatKey + "_man".
 * Every increment stops once the count reaches 9.
 */
package com.lorvodex.widgets.floatlayer.utils;

import com.lorvodex.widgets.floatlayer.TipSettings;

public abstract class FloatCacheUtils {

    private static String createTagKeyMan(String floatKey) {
        return floatKey + "_man";
    }

    public static boolean meetShow(String floatKey, int showTimes) {

        int times = TipSettings.getGuideSP().getInt(floatKey, 0);

        boolean ack = TipSettings.getGuideSP().getBoolean(createTagKeyMan(floatKey), false);

        // For example, with showTimes 3, a stored 2 gives true and a stored 3 gives false; a set
        // close flag gives false at any count.
        boolean result = times < showTimes && !ack;

        return result;
    }

    public static boolean meetShow(String floatKey, int showTimes, boolean justOnce) {
        int times = TipSettings.getGuideSP().getInt(floatKey, 0);

        FloatLayerUtils.logd("FloatCacheUtils", floatKey + "_times now:" + times + ", max:" + showTimes + ", infinite:" + justOnce);

        boolean ack = TipSettings.getGuideSP().getBoolean(createTagKeyMan(floatKey), false);

        boolean ret;
        // When justOnce is true the count is ignored, so only the close flag decides.
        if (justOnce) {
            ret = !ack;
        } else {
            ret = times < showTimes && !ack;
        }
        return ret;
    }

    public static void closeManual(String floatKey) {
        if (!TipSettings.getGuideSP().getBoolean(createTagKeyMan(floatKey), false)) {
            TipSettings.getGuideEd().putBoolean(createTagKeyMan(floatKey), true).apply();
        }
    }

    public static boolean meetAppSessionPost(String floatKey, int limitTimes) {
        int currentTimes = TipSettings.getGuideSP().getInt(floatKey, 0);
        // This shares floatKey with meetShow, so both read one counter.
        return currentTimes >= limitTimes;
    }

    public static void recordAppSessionPost(String floatKey) {
        int currentTimes = TipSettings.getGuideSP().getInt(floatKey, 0);
        // A stored 8 becomes 9; a value of 9 or more is left as is.
        if (currentTimes <= 8) {
            TipSettings.getGuideEd().putInt(floatKey, ++currentTimes).apply();
        }
    }

    /**
     * 次数+1
     *
     * @param floatKey 浮层的存储键
     * @return 返回参与统计的次数
     */
    public static int timePlus(String floatKey) {

        int currentTimes = TipSettings.getGuideSP().getInt(floatKey, 0);
        if (currentTimes <= 8) {
            TipSettings.getGuideEd().putInt(floatKey, ++currentTimes).apply();
        }

        // Returns the new count, or the unchanged stored value once it is past 8.
        return currentTimes;
    }
}
