/*
 * Helpers for wallpaper preferences: per-user cache keys, the current user id, and the preference
 * file. The user id comes from a session manager found through a Hilt entry point, and it falls
 * back to "anon" when the lookup fails or the id is empty. migrateAndGetPrefs opens the file and,
 * once per process, deletes keys that carry a legacy prefix. keyFlow is a mutable shared flow and
 * keyState is its read-only view.
 */
package wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.FlowKt;

import com.soltarex.somo.basework.common.SessionManager;

import java.util.ArrayList;

import util.StringUtils2;
import util.StringUtilsKt;

import kotlin.Result.Failure;

public final class WallpaperPrefs {
    public static final WallpaperPrefs INSTANCE = new WallpaperPrefs();

    /**
     * No replay and room for 8 buffered emissions, so a new collector sees only keys emitted after
     * it subscribes.
     */
    public static final MutableSharedFlow keyFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow$default(0, 8, null, 4, null);
    public static final SharedFlow keyState = FlowKt.asSharedFlow(keyFlow);

    public static volatile boolean initialized = false;

    /**
     * Trims source first; a blank source gives null, otherwise the user id and source are joined
     * by a colon, so "  a.jpg " for user 42 becomes "42:a.jpg".
     */
    public static final String cacheKey(Context ctx, String source) {
        String normalized = StringUtilsKt.trim(source).toString();
        if (normalized.length() == 0) return null;
        return currentUserId(ctx) + ":" + normalized;
    }

    public static String currentUserId(Context ctx) {
        Object component;
        try {
            component = dagger.hilt.EntryPoints.get(ctx.getApplicationContext(), WallpaperEntryPoint.class).sessionManager();
        } catch (Throwable th) {
            // Any throw during the lookup is kept as a failure and treated below as no manager.
            component = new Failure(th);
        }
        SessionManager manager = (SessionManager) (component instanceof Failure ? null : component);
        if (manager == null) {
            return "anon";
        }
        String str = manager.getUserId();
        // An empty id also falls back to "anon".
        if (str.length() <= 0) {
            str = null;
        }
        return str != null ? str : "anon";
    }

    public final SharedPreferences migrateAndGetPrefs(Context context) {
        SharedPreferences mdfPrefs = context.getApplicationContext().getSharedPreferences("mindfulness_wallpaper", 0);
        // Takes the fast path without the lock once the cleanup has run; volatile makes the flag
        // visible across threads for this double check.
        if (initialized) {
            return mdfPrefs;
        }
        
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                
                // drop keys left over from the old per-user key lists
                ArrayList toRemove = new ArrayList();
                // Keys are gathered first and removed afterwards through an editor, not during
                // this loop; the prefix match is case-sensitive.
                for (Object key : mdfPrefs.getAll().keySet()) {
                    String keyStr = (String) key;
                    if (StringUtils2.startsWith(keyStr, "saved_wallpaper_keys_", false)) {
                        toRemove.add(key);
                    }
                }
                
                if (!toRemove.isEmpty()) {
                    SharedPreferences.Editor editor = mdfPrefs.edit();
                    for (String key : (ArrayList<String>) toRemove) {
                        editor.remove(key);
                    }
                    // apply updates the in-memory values at once and writes them to disk in the
                    // background.
                    editor.apply();
                }
            }
            return mdfPrefs;
        }
    }
}
