/*
 * Records per user whether a practice was completed and whether a first-stone celebration is
 * pending, as two booleans in SomoKV keyed by the Base64 of the trimmed user id. The first
 * markPracticeCompleted call for a user sets both flags and sends one signal on completionFlow.
 * Later calls find the completed flag and do nothing. hasPendingCelebration reads the pending
 * flag, defaulting to false.
 */
package app.analytics;

import android.util.Base64;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;

import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.utils.SomoKV;

import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class MindfulnessProgress {
   public final SessionManager session;
   public final MutableSharedFlow completionChannel;
   public final SharedFlow completionFlow;

   public MindfulnessProgress(SessionManager session) {
      this.session = session;
      // With no replay, only collectors active at the time see a completion. One buffer slot with
      // DROP_OLDEST lets tryEmit succeed without suspending.
      this.completionChannel = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
      this.completionFlow = FlowKt.asSharedFlow(this.completionChannel);
   }

   public final boolean hasPendingCelebration() {
      SomoKV kv = SomoKV.INSTANCE;
      String trimmedId = StringsKt.trim(this.session.getUserId()).toString();
      // Blank or whitespace-only ids share the "anonymous" key, and NO_WRAP keeps line
      // breaks out of the key. Example: " ab " becomes "ab", which encodes to "YWI=".
      byte[] idBytes = (trimmedId.length() == 0 ? "anonymous" : trimmedId).getBytes(Charsets.UTF_8);
      return kv.getBoolean("mindfulness.firstStoneCelebrationPending." + Base64.encodeToString(idBytes, Base64.NO_WRAP), false);
   }

   public final void markPracticeCompleted() {
      String userId = this.session.getUserId();
      SomoKV kv = SomoKV.INSTANCE;
      Charset charset = Charsets.UTF_8;
      String trimmedId = StringsKt.trim(userId).toString();
      byte[] idBytes = (trimmedId.length() == 0 ? "anonymous" : trimmedId).getBytes(charset);
      // The completed flag gates the whole block, so repeat calls for the same user neither raise
      // the celebration again nor emit again.
      if (!kv.getBoolean("mindfulness.practiceCompleted." + Base64.encodeToString(idBytes, Base64.NO_WRAP), false)) {
         trimmedId = StringsKt.trim(userId).toString();
         idBytes = (trimmedId.length() == 0 ? "anonymous" : trimmedId).getBytes(charset);
         // Each key is rebuilt from the same userId with the same trim and anonymous fallback, so
         // the writes land under the same encoded id as the check.
         kv.putBoolean("mindfulness.practiceCompleted." + Base64.encodeToString(idBytes, Base64.NO_WRAP), true);
         trimmedId = StringsKt.trim(userId).toString();
         idBytes = (trimmedId.length() == 0 ? "anonymous" : trimmedId).getBytes(charset);
         kv.putBoolean("mindfulness.firstStoneCelebrationPending." + Base64.encodeToString(idBytes, Base64.NO_WRAP), true);
         // Both flags are written before the signal, so a collector reacting to it already finds
         // hasPendingCelebration true.
         this.completionChannel.tryEmit(Unit.INSTANCE);
      }

   }
}
