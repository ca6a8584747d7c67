/*
 * Static Android helpers for one app: network checks that delegate to NetworkUtils,
 * foreground-process detection, signing-certificate hashing, keyboard and WebView cookie control,
 * launcher shortcut broadcasts, intents for email, SMS, the store listing and APK install, and
 * file MD5 comparison. The methods keep no mutable state; callers pass the Context, Activity or
 * File on each call. installApp goes through openFile, which builds a FileProvider URI, and
 * isSameFile goes through getMd5ByFile. Some methods catch and log failures and return false or
 * null, while others let exceptions from startActivity or system services reach the caller.
 */
package com.lorvodex.utils.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lorvodex.utils.annotation.TryCatchReviewed;
import com.lorvodex.xhs.log.XHSLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.List;

/**
 * 各种工具类
 */
public class CUtils {
    private static final String TAG = "CUtils";

    /**
     * The context argument is not read here or in the next four network helpers; each result comes
     * entirely from NetworkUtils.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected();
    }

    @SuppressLint("MissingPermission")
    public static boolean isMobileNetwork(Context context) {
        return NetworkUtils.isMobileData();
    }

    @SuppressLint("MissingPermission")
    public static boolean isWifiNetwork(Context context) {
        return NetworkUtils.isWifiConnected();
    }

    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkTypeByNetworkInfo();
    }

    public static String getNetWorkTypeString(Context context) {

        return NetworkUtils.getNetWorkTypeString();
    }

    /**
     * With ignorePushProcess false, only the process whose name equals the package name counts, so
     * a foreground ":push" process alone returns false.
     */
    public static boolean isAppOnForeground(Context context) {
        return isAppOnForeground(context, false);
    }

    /**
     * Scans the running processes for one that belongs to this package and has
     * IMPORTANCE_FOREGROUND. For package com.a.b, the process com.a.b always qualifies.
     * com.a.b:push qualifies only when ignorePushProcess is true. The ":" in the prefix stops
     * com.a.bc from matching. A null process list or any exception gives false.
     */
    @TryCatchReviewed
    public static boolean isAppOnForeground(Context context, boolean ignorePushProcess) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = context.getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
            if (appProcessInfos == null)
                return false;
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else if (ignorePushProcess) {
                    if (appProcess.processName.startsWith(packageName + ":") && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            XHSLog.e(TAG, "isAppOnForeground ", e);
        }
        return false;
    }

    /**
     * Returns the MD5Util.md5 results of all signing certificates, joined in array order. It
     * returns null when the package is not found or has no signatures, so callers must handle
     * null.
     */
    @TryCatchReviewed
    public static String getSign(Context context) {
        String sign = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    // The string starts as "" only after at least one signature is confirmed,
                    // which keeps an empty array on the null result.
                    sign = "";
                    for (int index = 0; index < packageInfo.signatures.length; index++) {
                        sign += MD5Util.md5(packageInfo.signatures[index].toByteArray());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            XHSLog.e(TAG, "PackageManager.NameNotFoundException", e);
        }
        return sign;
    }

    @Deprecated
    public static void openKeybord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; the view's window
     * token identifies which window to hide it from.
     */
    @Deprecated
    public static void closeKeybord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void clearCookies(Context context) {
        // The sync manager is created before CookieManager is used, as older WebView versions
        // require. Every cookie in the WebView store is removed, session and persistent alike.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    public static void creatShortCut(Activity activity, String hostName, int iconResourceId) {
        // The inner intent relaunches the calling activity's own class as a launcher entry. The
        // outer broadcast asks the launcher to pin it under hostName.
        Intent shortCut = new Intent();
        shortCut.setClass(activity, activity.getClass());
        shortCut.setAction(Intent.ACTION_MAIN);
        shortCut.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // false asks the launcher not to add a second icon with the same name.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, hostName);
        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), iconResourceId);// 快捷方式的图标
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCut);
        activity.sendBroadcast(shortcut);
    }

    /**
     * The name and the inner intent mirror creatShortCut, since the launcher matches on both to
     * find the icon to remove.
     */
    public static void deleteShortCut(Activity activity, String hostName) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, hostName);
        Intent shortCut = new Intent();
        shortCut.setClass(activity, activity.getClass());
        shortCut.setAction(Intent.ACTION_MAIN);
        shortCut.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCut);
        activity.sendBroadcast(shortcut);
    }

    /**
     * Looks up the launcher2 favorites provider by title. It returns true when at least one row
     * matches and false when the provider returns no cursor.
     */
    public static boolean hasShortcut(Activity activity, String hostName) {
        boolean result = false;
        String url = "content://com.android.launcher2.settings/favorites?notify=true";
        ContentResolver resolver = activity.getContentResolver();
        Cursor cursor = resolver.query(Uri.parse(url), null, "title=?", new String[]{hostName}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = true;
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Exceptions from openFile are only logged. Examples are an IllegalArgumentException from
     * FileProvider for a file outside its configured paths, or a missing handler activity.
     */
    @TryCatchReviewed
    public static void installApp(Context context, File apkFile) {
        try {
            openFile(context, apkFile);
        } catch (Exception e) {
            XHSLog.e(TAG, "openFile failed", e);
        }
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    @TryCatchReviewed
    private static boolean isAppInstall(Context context, String appPackName) {
        // A null or empty package name returns false without asking PackageManager.
        boolean flag = false;
        PackageInfo packageInfo = null;
        if (appPackName != null && !appPackName.isEmpty()) {
            try {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(appPackName, 0);

            } catch (PackageManager.NameNotFoundException e) {
                XHSLog.e(TAG, "Package not found", e);

            }
            if (packageInfo != null) {
                flag = true;
            }
        }
        return flag;

    }

    @TryCatchReviewed
    public static void sendEmail(Context context, String subject, String[] email) {
        // The message body is left empty; if no app can handle the intent, a toast is shown
        // instead of an exception.
        Intent email1 = new Intent(Intent.ACTION_SEND);
        // 设置收件人
        email1.putExtra(android.content.Intent.EXTRA_EMAIL, email);
        // 设置标题
        email1.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // 设置文本内容
        email1.setType("plain/text");
        email1.putExtra(android.content.Intent.EXTRA_TEXT, "");
        try {
            context.startActivity(email1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "手机上未安装邮件程序，很可惜无法发送邮件。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The number is appended to the smsto: URI unchanged. ActivityNotFoundException is not caught
     * here, unlike in sendEmail.
     */
    public static void sendSmsWithBody(Context context, String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    @TryCatchReviewed
    public static void startAppStoreRank(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-Activity context start the store activity. A missing store app
            // is ignored without logging.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity or a context that is
     * not a wrapper. A ContextThemeWrapper around an Activity yields the Activity. When no
     * Activity is found, the innermost base context is returned, not the argument.
     */
    public static Context getActivityContext(Context context) {
        if (context instanceof Activity) {
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            if (wrapper.getBaseContext() != null) {
                context = getActivityContext(wrapper.getBaseContext());
            }
        }
        return context;
    }

    @TryCatchReviewed
    public static boolean isSameFile(File file, String newMd5) {
        try {
            String md5 = getMd5ByFile(file);
            // The comparison ignores case, so upper- and lower-case hex digests match. A null
            // digest, which means hashing failed, gives false.
            return md5 != null && md5.equalsIgnoreCase(newMd5);
        } catch (FileNotFoundException e) {
            XHSLog.e(TAG, "getMd5ByFile failed", e);
            return false;
        }
    }

    @TryCatchReviewed
    public static String getMd5ByFile(File file) throws FileNotFoundException {
        String value = null;
        FileInputStream in = new FileInputStream(file);
        try {
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            value = StringUtils.byteToString(md5.digest());
        } catch (Exception e) {
            XHSLog.e(TAG, "md5 file failed", e);
        } finally {
            try {
                // Closing in finally releases the stream whether or not hashing succeeded.
                in.close();
            } catch (IOException e) {
                XHSLog.e(TAG, "Failed to close input stream", e);
            }
        }
        return value;
    }

    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        Uri photoURI;
        // setFlags replaces all flags, so it must come before addFlags; in the reverse order
        // NEW_TASK would be dropped.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The authority is the package name plus ".provider" and must match the FileProvider
        // declared in the manifest, or getUriForFile throws.
        photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        apkUri = photoURI;

        // The MIME type is always the APK type, whatever the file holds, so this opens only the
        // package installer.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
