/*
 * Package-level static store for the context, device id, logger and app id that Shield.setParams
 * fills once, plus a public switch for Java-side logging. writeLog maps codes 1 to 8 to paired
 * start and end callbacks on the logger: native init, init, source building and calculation. Other
 * codes, or a logger that was never set, are ignored.
 */
package com.lorvodex.shield.http;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextHolder {

    /**
     * The context is kept for the life of the process, hence the lint suppression.
     */
    @SuppressLint("StaticFieldLeak")
    static Context sContext;

    static String sDeviceId;

    static ShieldLogger sLogger;

    static int sAppId;

    public static boolean sJavaLogEnabled;

    public static void writeLog(int function) {
        ShieldLogger logger = sLogger;
        if (logger != null) {
            switch (function) {
                case 1:
                    logger.nativeInitializeStart();
                    break;
                case 2:
                    logger.nativeInitializeEnd();
                    break;
                case 3:
                    logger.initializeStart();
                    break;
                case 4:
                    logger.initializedEnd();
                    break;
                case 5:
                    logger.buildSourceStart();
                    break;
                case 6:
                    logger.buildSourceEnd();
                    break;
                case 7:
                    logger.calculateStart();
                    break;
                case 8:
                    logger.calculateEnd();
            }

        }
    }
}
