/*
 * Picks the color space a decoded bitmap should be output in. BT2020 wins on API 34 or later when
 * the bitmap has a gainmap and the native HDR blacklist does not match. Otherwise a DISPLAYP3
 * input stays DISPLAYP3 only if the native P3 blacklist does not match and isSupportP3Display
 * approves the screen. Every other case ends in SRGB. Vendor detection reads system properties
 * through reflection and then chooses which wide-gamut checks the screen must pass.
 */
package com.lorvodex.library.videoedit.internal.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.lorvodex.library.videoedit.imageWrapper.XavImageParsConfig.EImageColorSpace;
import com.lorvodex.xhs.log.XHSLog;

import java.util.Locale;

public class ColorMode {
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_OPPO_VERSION1 = "ro.build.version.oplusrom";
    private static final String KEY_OPPO_VERSION2 = "ro.build.version.opporom";
    private static final String KEY_VIVO_VERSION = "ro.vivo.os.version";
    private static final String TAG = "ImageDecoder";

    /**
     * Lowercases both manufacturer and brand in a fixed locale, so the argument must already be
     * lowercase to match.
     */
    private static boolean getDeviceTypeByManufacture(String manufacture){
        return (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals(manufacture)) || (Build.BRAND.toLowerCase(Locale.ENGLISH).equals(manufacture));
    }

    /**
     * Example: on API 33 with a DISPLAYP3 input, no P3 blacklist match and a screen that fails
     * isSupportP3Display, the first branch is skipped by the SDK check and the result is SRGB.
     */
    public static EImageColorSpace getOutputColorSpace(Bitmap bitmap, EImageColorSpace inputColorSpace,
                                                  Context context) {
        // The SDK check runs first, so hasGainmap and the native HDR blacklist are reached only on
        // API 34 or later.
        if (Build.VERSION.SDK_INT >= 34 && bitmap.hasGainmap() && !isHDRBlackList()) {
            return EImageColorSpace.IMAGE_BT2020;
        } else if (inputColorSpace == EImageColorSpace.IMAGE_DISPLAYP3 && !isP3BlackList()) {
            if (isSupportP3Display(context)) {
                return EImageColorSpace.IMAGE_DISPLAYP3;
            } else {
                return EImageColorSpace.IMAGE_SRGB;
            }
        } else {
            return EImageColorSpace.IMAGE_SRGB;
        }
    }

    /**
     * Reads system properties through reflection; any failure yields null, which TextUtils.isEmpty
     * treats as empty, so the vendor checks then report false.
     */
    private static String getSystemProperty(String key) {
        String str;
        try {
            str = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            str = null;
        }
        return str;
    }

    private static boolean isDisplaySupportWideColor(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The && evaluates isWideColorGamut only on API 26 or later, although the display is
        // looked up first.
        return Build.VERSION.SDK_INT >= 26 && display.isWideColorGamut();
    }

    private static boolean isHDRBlackList() {
        return nativeIsHDRBlackList();
    }

    /**
     * API 31 and above check only the first property, older versions only the second; a non-empty
     * value means true.
     */
    private static boolean isOppoOS() {
        if (Build.VERSION.SDK_INT >= 31) {
            if (TextUtils.isEmpty(getSystemProperty(KEY_OPPO_VERSION1))) {
                return false;
            }
        } else if (TextUtils.isEmpty(getSystemProperty(KEY_OPPO_VERSION2))) {
            return false;
        }
        return true;
    }

    private static boolean isP3BlackList() {
        return nativeIsP3BlackList();
    }

    /**
     * All three vendor checks run before the SDK test, and below API 26 the result is always
     * false. A device matching none of the vendor checks returns the configuration flag directly.
     * Example: with isOppoOS true and a wide-gamut configuration but no wcg_2.0 feature, the
     * result falls through to false.
     */
    private static boolean isSupportP3Display(Context context) {
        boolean isOppoOS = isOppoOS();
        boolean isXiaomiOs = isXiaomiOs();
        boolean isVivoOs = isVivoOs();
        if (Build.VERSION.SDK_INT >= 26) {
            boolean isScreenWideColorGamut = context.getApplicationContext().getResources().getConfiguration().isScreenWideColorGamut();
            if (isOppoOS) {
                boolean hasSystemFeature = context.getApplicationContext().getPackageManager().hasSystemFeature("oplus.software.display.wcg_2.0_support");
                if (isScreenWideColorGamut && hasSystemFeature) {
                    return true;
                }
            } else if (!isXiaomiOs && !isVivoOs) {
                return isScreenWideColorGamut;
            } else {
                boolean isDisplaySupportWideColor = isDisplaySupportWideColor(context);
                if (isScreenWideColorGamut && isDisplaySupportWideColor) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isVivoOs() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_VIVO_VERSION));
    }

    private static boolean isXiaomiOs() {
        // True if any one of the three properties is non-empty; all three are read only when the
        // earlier ones are empty.
        boolean isXiaomi = !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_CODE))
                || !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME))
                || !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_INTERNAL_STORAGE));
        XHSLog.w(TAG, "is xiaomi os");
        return isXiaomi;
    }

    private static native boolean nativeIsHDRBlackList();

    private static native boolean nativeIsP3BlackList();
}
