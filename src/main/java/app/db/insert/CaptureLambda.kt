/*
 * Packs up to four captured values and a case index into one single-argument function object, and
 * invoke picks its behaviour by that index. Each branch casts the captures to the types it needs
 * and reads the argument as its own input. The branches cover: a forwarded suspend call, two
 * lifecycle observer registrations that return disposal results, drag-driven height changes,
 * frame-gap jank counting, a chat message filter, settings route registration, and white-noise
 * request cleanup when a Throwable arrives. Every branch casts without checks, so each index must
 * be paired with captures of matching types, or invoke fails with ClassCastException.
 */
package app.db.insert

import android.app.Activity
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import app.chat.bubble.Bubble
import app.chat.bubble.BubbleType
import app.chat.deletion.BubbleDeletionState
import app.chat.model.ChatMessage
import app.chat.onboarding.Snapshot2
import app.settings.SettingsMainContent
import app.whitenoise3.WhiteNoiseSession

import com.soltarex.somo.NavDestinationLambda
import com.soltarex.somo.NavGraphContentLambda
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import com.soltarex.somo.feature.whitenoise.ui.DragState
import com.soltarex.somo.feature.whitenoise.ui.LifecycleStateObserver
import com.soltarex.somo.feature.whitenoise.ui.LoadStateHolder
import com.soltarex.somo.feature.whitenoise.ui.MediaSessionDisposable
import com.soltarex.somo.feature.whitenoise.ui.PlaybackLifecycleObserver
import com.soltarex.somo.feature.whitenoise.ui.SyncOnResumeDisposable
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayer
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseScreenState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsActivity

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

internal class CaptureLambda : (Any?) -> Any? {
  /**
   * The four captures are untyped; what each one means depends entirely on caseIndex.
   */
  val firstCapture: Any?
  val secondCapture: Any?
  val thirdCapture: Any?
  val fourthCapture: Any?

  val caseIndex: Int

  /**
   * caseIndex is stored as given, and any value outside 0 to 6 sends invoke to the final
   * white-noise cleanup branch.
   */
  constructor(firstCapture: Any?, secondCapture: Any?, thirdCapture: Any?, fourthCapture: Any?, caseIndex: Int) {
    this.caseIndex = caseIndex
    this.firstCapture = firstCapture
    this.secondCapture = secondCapture
    this.thirdCapture = thirdCapture
    this.fourthCapture = fourthCapture
  }

  /**
   * Builds the case 5 chat message filter. The bubble list captured2 lands in secondCapture and
   * the view model captured3 in thirdCapture, so the argument order differs from the field order.
   */
  constructor(captured1: Snapshot2, captured3: ConversationViewModel, captured4: LinkedHashSet<*>, captured2: ArrayList<*>) {
    caseIndex = 5
    firstCapture = captured1
    thirdCapture = captured3
    fourthCapture = captured4
    secondCapture = captured2
  }

  override fun invoke(param: Any?): Any? {
    when (caseIndex) {
      // Passes the four captures, plus the argument cast to a Continuation, to G and returns its
      // result unchanged.
      0 -> return com.facebook.imageutils.c_2.G(firstCapture as BatchInserter, secondCapture as ArrayList<*>, thirdCapture as List<*>, fourthCapture as List<*>, param as Continuation<*>)
      1 -> {
        val owner = firstCapture as LifecycleOwner
        val playerRef = secondCapture as WhiteNoisePlayer
        val stateA = thirdCapture as State<*>
        val stateB = fourthCapture as State<*>
        val scope = param as DisposableEffectScope
        val observer = PlaybackLifecycleObserver(playerRef, owner, stateA, stateB)
        owner.lifecycle.addObserver(observer)
        // The foreground flag is set directly from the current lifecycle state, so the first
        // updatePlayback reflects whether the owner is already at least RESUMED.
        playerRef.isForeground = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        playerRef.updatePlayback()
        // The returned object is the effect's disposal result, built from the owner, observer and
        // player.
        return MediaSessionDisposable(owner, observer, playerRef)
      }
      2 -> {
        val actual = firstCapture as WhiteNoiseScreenState
        val loadState = secondCapture as LoadStateHolder
        val density = thirdCapture as Density
        val heightHolder = fourthCapture as MutableFloatState
        val drag = param as Float
        // Height only changes while scenes are collapsed and a drag is in progress; any other drag
        // event is ignored.
        if (!actual.showAllScenes && loadState.loadState == DragState.DRAGGING) {
          val deltaDp = with(density) { drag.toDp().value }
          // Positive pixel deltas shrink the height. At density 2, a 40 px drag is 20 dp, so 300
          // becomes 280, and every result is clamped to 0 to 540.
          heightHolder.floatValue = (heightHolder.floatValue - deltaDp).coerceIn(0f, 540f)
        }
        return Unit
      }
      3 -> {
        val lastTimeNs = firstCapture as Ref.LongRef
        val jankTotal = secondCapture as Ref.IntRef
        val maxJankMs = thirdCapture as Ref.LongRef
        val frameCount = fourthCapture as Ref.IntRef
        val currentTimeNs = param as Long
        val lastFrame = lastTimeNs.element
        // A zero timestamp marks that no earlier frame exists, so the first call only records its
        // time.
        if (lastFrame != 0L) {
          // Frames taking 33 ms or longer count as jank.
          val gapMs = (currentTimeNs - lastFrame) / 1_000_000L
          if (gapMs >= 33L) {
            jankTotal.element += 1
            // Keeps the largest gap seen so far; gaps of 50 then 40 leave it at 50.
            if (gapMs > maxJankMs.element) {
              maxJankMs.element = gapMs
            }
          }
        }
        lastTimeNs.element = currentTimeNs
        // The postfix increment returns the count before this frame, so the first call yields 0.
        return frameCount.element++
      }
      4 -> {
        val owner = firstCapture as LifecycleOwner
        val viewModel = secondCapture as WhiteNoiseSleepSettingsActivity
        val state1 = thirdCapture as SomoToastState
        val state2 = fourthCapture as State<*>
        val scope = param as DisposableEffectScope
        // Unlike case 1, nothing is applied immediately here; the observer works only from
        // lifecycle events, and the owner and observer go into the disposal result.
        val observer = LifecycleStateObserver(viewModel, state1, state2, 1)
        owner.lifecycle.addObserver(observer)
        return SyncOnResumeDisposable(owner, observer)
      }
      5 -> {
        val captured1 = firstCapture as Snapshot2
        val captured3 = thirdCapture as ConversationViewModel
        val captured4 = fourthCapture as LinkedHashSet<*>
        val captured2 = secondCapture as ArrayList<Bubble>
        val chatMessage = param as ChatMessage
        val deletionFacts = chatMessage.bubbleDeletion
        val messageId = chatMessage.messageId
        // A payload whose question id equals the current one passes. A missing payload passes only
        // when the current question id is also null, since null equals null.
        val matchesCurrentQuestion = chatMessage.onboardingPayload?.questionId == captured1.currentQuestionId
        if (!matchesCurrentQuestion) return false
        // The message also needs a complete question, plus either no visibility filter or deletion
        // facts of its own.
        val omitsDeletedQuestion = chatMessage.onboardingPayload?.hasCompleteQuestion == true &&
          (captured3.visibilityFilter == null || deletionFacts != null)
        if (!omitsDeletedQuestion) return false
        // Ids already in the set are excluded, and a null id is checked against the set like any
        // other value.
        if (messageId in captured4) return false
        // An AI reply bubble whose source has this message id returns true before any deletion
        // state is read.
        val hasDisplayedActionReply = captured2.isNotEmpty() && captured2.any { entry ->
          entry.kind == BubbleType.AI_REPLY && entry.sourceBubble?.messageId == messageId
        }
        if (hasDisplayedActionReply) return true
        // Falls back to the view model's current deletion state, keyed by message id; a null id
        // skips the lookup.
        val matchingDeletionState = messageId?.let { id ->
          (captured3.bubbleDeletionFlow.value as BubbleDeletionState).facts[id]
        }
        // Otherwise the result is true only when reply indices exist, either in the message's own
        // facts or in the looked-up state.
        return chatMessage.onboardingPayload?.hasCompleteQuestion == true &&
          ((deletionFacts?.replyIndices?.isNotEmpty() == true) ||
            (matchingDeletionState?.replyIndices?.isNotEmpty() == true))
      }
      6 -> {
        val initialMode = firstCapture as () -> Unit
        val hostController = secondCapture as NavHostController
        val openChatSettings = thirdCapture as () -> Unit
        val requestRestart = fourthCapture as (Activity?, Boolean?) -> Unit
        val builder = param as NavGraphBuilder
        // Registers three routes on the builder. Only settings_main gets the initial-mode
        // callback, and the chat settings callback goes to both settings_main and account_privacy.
        builder.composable("settings_main", content = SettingsMainContent(initialMode, hostController, openChatSettings))
        builder.composable("normal_settings", content = NavDestinationLambda(hostController, 1))
        builder.composable("account_privacy", content = NavGraphContentLambda(hostController, requestRestart, openChatSettings, 1))
        return Unit
      }
      else -> {
        // Handles every caseIndex not matched above, taking a Throwable argument. The request id
        // is always removed from the session's started set, and Q(false) runs on the deferred only
        // while the flag is still false.
        val whiteNoiseSession = firstCapture as WhiteNoiseSession
        val startedRequest = secondCapture as WhiteNoiseStartRequest
        val lifecycleFlags = thirdCapture as Ref.BooleanRef
        val completedJob: kotlinx.coroutines.Job = fourthCapture as kotlinx.coroutines.CompletableDeferred<Boolean>
        val throwable = param as Throwable
        whiteNoiseSession.startedRequestIds.remove(startedRequest.requestId)
        if (!lifecycleFlags.element) {
          completedJob.Q(false)
        }
        return Unit
      }
    }
  }
}
