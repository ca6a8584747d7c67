/*
 * Builds a LivePhotoEncoder by choosing an implementation class from the major number of a fixed
 * version string and loading that class by reflection.
 */
package com.vivo.external_livephoto;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import java.lang.reflect.Constructor;

import livephoto.LivePhotoEncoder;

@Keep
public class VivoLivePhotoFactory {
    private static final String TAG = "VivoLivePhotoFactory";

    public static LivePhotoEncoder create(Context context) throws InstantiationException {
        // Only the first dotted component matters: '2.4.7' splits into 2, 4 and 7, so the V2 class
        // is chosen.
        String[] versionNames = "2.4.7".split("\\.");
        Log.e(TAG, "create BuildConfig.VERSION_NAME. 2.4.7");
        switch (versionNames[0]) {
            case "1":
                return reflect("com.vivo.external_livephoto.v1.VivoLivePhotoV1", context);
            case "2":
                return reflect("com.vivo.external_livephoto.v2.VivoLivePhotoV2", context);
            default:
                // Any other major number throws instead of returning null.
                throw new InstantiationException("unknown version." + versionNames[0]);
        }
    }

    /**
     * Needs a public constructor that takes a Context, because getConstructor finds only public
     * ones. Any failure, including a missing class or a constructor that throws, is logged and
     * yields null, so create can return null without throwing.
     */
    private static LivePhotoEncoder reflect(String className, Context context) {
        try {
            Class<?> clz = Class.forName(className);
            Constructor<?> constructor = clz.getConstructor(Context.class);
            constructor.setAccessible(true);
            return (LivePhotoEncoder) constructor.newInstance(context);
        } catch (Exception e) {
            Log.e(TAG, "can not create instance. " + className, e);
        }
        return null;
    }
}
