/*
 * Static logging facade that forwards each level to a replaceable LogDelegate. The default
 * delegate, installed in the static initializer, writes to android.util.Log. It prefixes each tag
 * with "XYThemeLog--" and ignores the format args. setDelegete swaps the sink, and passing null
 * turns off all output because every method checks for null first.
 */
package com.lorvodex.xhstheme.skin.helper;

import android.util.Log;

/**
 * 换肤扩展LOG代理类
 */
public class XYThemeLog {
    
    private static final String TAG = "XYThemeLog--";

    private static LogDelegate sDelegete;

    static {
        // Example: tag "XYSkinManager" is logged as "XYThemeLog--XYSkinManager"; args are dropped,
        // so msg is logged exactly as given.
        sDelegete = new LogDelegate() {
            @Override
            public void d(String tag, String msg, Object... args) {
                Log.d(TAG+tag,msg);
            }

            @Override
            public void e(String tag, String msg, Object... args) {
                Log.e(TAG+tag,msg);
            }

            @Override
            public void i(String tag, String msg, Object... args) {
                Log.i(TAG+tag,msg);
            }

            @Override
            public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
                // The three-argument Log.e appends the throwable's stack trace after the message.
                Log.e(TAG+tag,format,tr);
            }

            @Override
            public void w(String tag, String msg, Object... args) {
                Log.w(TAG+tag,msg);
            }
        };
    }

    /**
     * Implementations receive args unformatted and decide themselves whether to apply them to msg
     * or format.
     */
    public interface LogDelegate {
        void d(String tag, String msg,Object... args);

        void e(String tag, String msg,Object... args);

        void i(String tag, String msg,Object... args);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... args);

        void w(String tag, String msg,Object... args);
    }

    public static void d(String tag, String msg,Object... args) {
        if (sDelegete != null) {
            // args is null only when a caller passes an explicit null array; the delegate is then
            // called with no args, which Java passes as an empty array.
            if (null == args) {
                sDelegete.d(tag,msg);
            } else {
                sDelegete.d(tag,msg,args);
            }
        }
    }

    public static void e(String tag, String msg,Object... args) {
        if (sDelegete != null) {
            if (null == args) {
                sDelegete.e(tag,msg);
            } else {
                sDelegete.e(tag,msg,args);
            }
        }
    }

    public static void i(String tag, String msg,Object... args) {
        if (sDelegete != null) {
            if (null == args) {
                sDelegete.i(tag,msg);
            } else {
                sDelegete.i(tag,msg,args);
            }

        }
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        if (sDelegete != null) {
            if (null == args) {
                sDelegete.printErrStackTrace(tag,tr,format);
            } else {
                sDelegete.printErrStackTrace(tag,tr,format,args);
            }
        }
    }

    /**
     * The replacement applies to every later call from any thread that sees the new value.
     */
    public static void setDelegete(LogDelegate delegete) {
        sDelegete = delegete;
    }

    public static void w(String tag, String msg,Object... args) {
        if (sDelegete != null) {
            if (null == args) {
                sDelegete.w(tag,msg);
            } else {
                sDelegete.w(tag,msg,args);
            }

        }
    }
}
