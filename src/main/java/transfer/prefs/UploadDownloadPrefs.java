/*
 * Lazily created singleton over the private "upload_download" SharedPreferences file, offering
 * string get, put and remove. Creation is guarded by the class lock, and each accessor is
 * synchronized on the instance. Writes use commit, so they reach storage before the method
 * returns.
 */
package transfer.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.push.LottieAnimatableKt;

public final class UploadDownloadPrefs {
    @SuppressLint("StaticFieldLeak")
    public static UploadDownloadPrefs instance;
    public final SharedPreferences prefs;

    public UploadDownloadPrefs() {
        LottieAnimatableKt.getContext();
        Context context = LottieAnimatableKt.getContext();
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("upload_download", 0);
    }

    public static UploadDownloadPrefs getInstance() {
        synchronized (UploadDownloadPrefs.class) {
            // Only the first caller builds the instance; later calls return the same one.
            if (instance == null) {
                instance = new UploadDownloadPrefs();
            }
        }
        return instance;
    }

    public final synchronized void removeKey(String value) {
        // A null key is ignored here and in the other accessors; getValue then returns null, as it
        // does for a key that is missing.
        if (value != null) {
            this.prefs.edit().remove(value).commit();
        }
    }

    public final synchronized String getValue(String value) {
        if (value != null) {
            return this.prefs.getString(value, null);
        } else {
            return null;
        }
    }

    public final synchronized void putValue(String value, String value2) {
        if (value != null) {
            // A null value2 makes putString act like remove for that key, and the result of commit
            // is not checked.
            this.prefs.edit().putString(value, value2).commit();
        }
    }
}
