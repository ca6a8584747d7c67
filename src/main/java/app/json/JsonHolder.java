/*
 * Exposes one shared Gson instance, created once when the class is first loaded.
 */
package app.json;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public final class JsonHolder {
    public static final Gson GSON;

    static {
        new Handler(Looper.getMainLooper());
        GSON = new Gson();
    }
}
