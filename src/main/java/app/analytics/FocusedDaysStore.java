/*
 * Stores a per-user focused-day count as a string in SomoKV, under a key built from the Base64 of
 * the trimmed user id. Reads give null for absent or non-numeric text, and both reads and saves
 * clamp negatives to zero. The instance methods take the id from the session and pass it to the
 * static helpers.
 */
package app.analytics;

import android.util.Base64;


import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;

import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.utils.SomoKV;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class FocusedDaysStore {
   public final SessionManager session;
   public final MutableSharedFlow updates;
   public final SharedFlow updateFlow;

   public FocusedDaysStore(SessionManager session) {
      this.session = session;
      this.updates = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
      this.updateFlow = FlowKt.asSharedFlow(this.updates);
   }

   // Stored value for the user, clamped to zero; null when missing or not a number.
   public static Integer readFocusedDays(String userId) {
      // An empty default lets a missing key and an empty stored string take the same path, both
      // yielding null.
      String value = SomoKV.INSTANCE.getString(storageKey(userId), "");
      if (value.length() != 0) {
         Integer parsed = StringsKt.toIntOrNull(value);
         if (parsed != null) {
            int days = parsed;
            return days < 0 ? 0 : days;
         }
      }

      return null;
   }

   public static Integer readCurrentFocusedDays(FocusedDaysStore store) {
      String userId = store.session.getUserId();
      return readFocusedDays(userId);
   }

   public static Integer saveFocusedDays(Integer days, String userId) {
      if (days == null) {
         // A null request writes nothing and returns whatever is already stored, which may itself
         // be null.
         return readFocusedDays(userId);
      } else {
         int normalized = days;
         if (normalized < 0) {
            normalized = 0;
         }

         Integer oldValue = readFocusedDays(userId);
         // A missing or unparsable stored value counts as different, so it gets overwritten.
         // Example: saving -3 normalizes to 0; if "0" is already stored nothing is written, yet 0
         // is still returned.
         if (oldValue == null || normalized != oldValue) {
            SomoKV.INSTANCE.putString(storageKey(userId), String.valueOf(normalized));
         }

         return normalized;
      }
   }

   public static Integer saveCurrentFocusedDays(FocusedDaysStore store, Integer days) {
      String userId = store.session.getUserId();
      return saveFocusedDays(days, userId);
   }

   public static String storageKey(String userId) {
      String trimmedId = StringsKt.trim(userId).toString();
      // Whitespace-only ids all share the key for "anonymous", and NO_WRAP keeps line breaks out
      // of the key.
      byte[] idBytes = (trimmedId.length() == 0 ? "anonymous" : trimmedId).getBytes(Charsets.UTF_8);
      return "mindfulness.focusedDays." + Base64.encodeToString(idBytes, Base64.NO_WRAP);
   }
}
