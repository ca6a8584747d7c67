/*
 * Builds per-user preference keys by appending the Base64 of a trimmed user id to a fixed prefix.
 */
package app.history.bracelet;

import android.util.Base64;

import com.soltarex.somo.basework.common.SessionManager;

public final class BradaDexKeys {
    public final SessionManager sessionManager;

    public BradaDexKeys(SessionManager sessionMgr) {
        this.sessionManager = sessionMgr;
    }

    public static String bradaDexShownKey(String userId) {
        String trimmed = kotlin.text.StringsKt.trim((CharSequence) userId).toString();
        String key = "mindfulness.bradaDexShown.";
        // Blank ids fall back to a shared anonymous key.
        String encodedId = Base64.encodeToString(
                (trimmed.length() == 0 ? "anonymous" : trimmed).getBytes(kotlin.text.Charsets.UTF_8), Base64.NO_WRAP);
        // NO_WRAP keeps the encoding free of line breaks; for example " u1 " trims to "u1" and
        // yields mindfulness.bradaDexShown.dTE=.
        return key.concat(encodedId);
    }

    static {
        SessionManager.Companion companion = SessionManager.Companion;
    }
}
