/*
 * Runs one of seventeen coroutine bodies, chosen by caseId. Each body works on the single captured
 * object it is given: collecting flows for activities and views, delaying white-noise playback,
 * refreshing a session guard, loading emotion history, submitting a wish, or logging out from
 * settings. invoke builds a fresh copy through create and starts it with invokeSuspend, so every
 * run begins with label 0. Each body sets label to 1 (or 2) before its suspending call; if that
 * call returns COROUTINE_SUSPENDED the method returns it, and the later resume re-enters
 * invokeSuspend with the call's outcome in result. Bodies without their own return end with Unit.
 */
package app.flow2

import kotlinx.coroutines.ensureActive
import androidx.compose.runtime.snapshotFlow
import coil.compose.AsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimationState
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.audio.SomoAudioIndicator
import com.soltarex.somo.feature.chat.ui.obdatia.ObdaTiaH5Activity
import com.soltarex.somo.feature.history.data.model.EmotionListResponse
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayer
import com.soltarex.somo.feature.whitenoise.ui.DerivedFlow
import app.coroutine.WorkflowCoroutine
import app.chat.continuation.StateSuspendFunction
import app.flow.SessionGuard
import feature.history.HistoryRepository
import app.history.bracelet.BraceletCalendarRepository
import app.greeting.HomeDataPreloader
import app.greeting.PendingGreetingLambda
import auth.AuthDataSource
import app.flow.DispatchingSuspendLambda
import app.dispatch3.DispatchingFunction
import app.login.reference.ActionFunction
import app.settings.state.SettingsUiState
import app.settings.state.SettingsNavigateEvent
import app.push.binding.UserRepository
import mindfulness.MindfulnessOverlayHost
import mindfulness.WishSubmitter
import mindfulness.SubmitState
import mindfulness.SessionFlowCollector
import chat.imagepreview.ImagePreviewModalView
import chat.imagepreview.ImagePreviewSync
import app.callback.MindfulnessBgmShared
import java.util.concurrent.CancellationException

// Several coroutine bodies share this class; caseId selects the one that runs.
class SuspendTask(val captured: Any, completion: kotlin.coroutines.Continuation<*>?, val caseId: Int) :
    kotlin.coroutines.jvm.internal.SuspendLambda(2, completion as kotlin.coroutines.Continuation<Any?>?),
    Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<*>, Any?> {

    /**
     * Resume point of the body: 0 before the first suspending call, and 1 (or 2 in the
     * image-preview body) once that call has started. Any other value on entry makes invokeSuspend
     * throw.
     */
    var label: Int = 0
    /**
     * Builds a new instance with the same captured object and caseId, ignoring value. caseIds 0 to
     * 15 are copied as they are; any other value, negative ones included, becomes 16, which still
     * reaches the else body of invokeSuspend.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<*> = when (caseId) {
        0 -> SuspendTask(captured, completion, 0)
        1 -> SuspendTask(captured, completion, 1)
        2 -> SuspendTask(captured, completion, 2)
        3 -> SuspendTask(captured, completion, 3)
        4 -> SuspendTask(captured, completion, 4)
        5 -> SuspendTask(captured, completion, 5)
        6 -> SuspendTask(captured, completion, 6)
        7 -> SuspendTask(captured, completion, 7)
        8 -> SuspendTask(captured, completion, 8)
        9 -> SuspendTask(captured, completion, 9)
        10 -> SuspendTask(captured, completion, 10)
        11 -> SuspendTask(captured, completion, 11)
        12 -> SuspendTask(captured, completion, 12)
        13 -> SuspendTask(captured, completion, 13)
        14 -> SuspendTask(captured, completion, 14)
        15 -> SuspendTask(captured, completion, 15)
        else -> SuspendTask(captured, completion, 16)
    }

    /**
     * Does no work on this instance. It creates a fresh copy bound to the given continuation and
     * starts it with Unit, so the scope argument only reaches create, where it is ignored.
     */
    override fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: kotlin.coroutines.Continuation<*>): Any? = (create(p1, p2) as SuspendTask).invokeSuspend(Unit)

    /**
     * Dispatches on caseId to one body. Each body casts captured to the type it expects, so a
     * captured object of another type fails with ClassCastException.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (caseId) {
            0 -> {
                // Collects the captured flow with a shared collector. Once collect finishes,
                // whether at once or after a resume at label 1, the body ends with Unit.
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        val flow = captured as bk.q
                        label = 1
                        if (flow.collect(ck.s_2.a, this) ==
                            coroutineSingletons
                        ) {
                            return coroutineSingletons
                        }
                    }

                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            1 -> {
                val mainActivity = captured as MainActivity
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        val sessionManager = mainActivity.sessionManager
                        // The event flow comes from the activity's session manager, and its
                        // collector is built with the activity and mode 1.
                        val flow = sessionManager?.getCurrentSessionEvents()
                        label = 1
                        if (flow!!.collect(EventCollector(mainActivity, 1), this) ==
                            coroutineSingletons
                        ) {
                            return coroutineSingletons
                        }
                    }

                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            2 -> {
                val cancellableJob = captured as kotlinx.coroutines.Job
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        label = 1
                        // label is set before the call so that a later resume lands in the empty
                        // branch and finishes with Unit.
                        if (cancellableJob.t(this) == coroutineSingletons) {
                            return coroutineSingletons
                        }
                    }

                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            3 -> {
                val whiteNoisePlayer = captured as WhiteNoisePlayer
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        label = 1
                        // Waits 350 ms first. If the coroutine is cancelled during the wait, delay
                        // throws and the playback check below never runs.
                        if (kotlinx.coroutines.delay(350L, this) == coroutineSingletons) {
                            return coroutineSingletons
                        }
                    }

                    1 -> com.facebook.imagepipeline.nativecode.c_2.R(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Clears pendingJob once the wait is over, before deciding whether to start
                // playback.
                whiteNoisePlayer.pendingJob = null
                // Playback starts only when the player should play and is not already playing, so
                // a second start does not repeat prepare and play. prepare always runs before
                // play.
                if (whiteNoisePlayer.shouldPlay() && !whiteNoisePlayer.playbackState().isPlaying) {
                    whiteNoisePlayer.prepare()
                    whiteNoisePlayer.play()
                }
            }

            4 -> {
                val lottieAnimationState = captured as LottieAnimationState
                return when (label) {
                    0 -> {
                        // Watches isPlaying through a snapshot flow wrapped in DerivedFlow with
                        // mode 2. Whatever bk.s0.j returns is returned directly, so a suspension
                        // marker passes straight up, and a later resume at label 1 returns the
                        // resumed value as the body's result.
                        val collectable = snapshotFlow { lottieAnimationState.isPlaying }
                        label = 1
                        val derivedFlow = DerivedFlow(collectable, 2)
                        bk.s0.j(derivedFlow, this)
                    }

                    1 -> result
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            5 -> {
                val sessionGuard = captured as SessionGuard
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // Refreshes the guard's sensitive state holder; the body returns Unit once
                        // refresh completes.
                        val stateHolder = sessionGuard.sensitiveStateHolder
                        label = 1
                        if (stateHolder.refresh(this) == coroutineSingletons) {
                            return coroutineSingletons
                        }
                    }

                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            6 -> {
                val historyRepository = captured as HistoryRepository
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                val listResponse: Any? = when (label) {
                    0 -> {
                        val emotionFetcher = historyRepository.emotionDataSource
                        label = 1
                        // Runs the WorkflowCoroutine on Dispatchers.IO, so the fetch happens off
                        // the caller's thread. The response comes back either here or as result at
                        // label 1.
                        val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, WorkflowCoroutine(
                            emotionFetcher, null, 10
                        ), this)
                        if (result == coroutineSingletons) {
                            return coroutineSingletons
                        }
                        result
                    }

                    1 -> {
                        com.facebook.imagepipeline.nativecode.c_2.R(result)
                        result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null response is returned as it is. Otherwise every card detail of every card
                // in cardList is recalculated in place before the same object is returned; for
                // example, two cards with three details each mean six calls.
                val response = listResponse as EmotionListResponse?
                if (response != null) {
                    val iterator = response.cardList.iterator()
                    while (iterator.hasNext()) {
                        for (emotionCardDetail in iterator.next().cardDetail) {
                            emotionCardDetail.recalculateFromTimestampIfNeeded()
                        }
                    }
                }
                return response
            }

            7 -> {
                val homeDataPreloader = captured as HomeDataPreloader
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        val pendingGreetingStore = homeDataPreloader.pendingGreetingStore
                        label = 1
                        // Hands the pending greeting store to PendingGreetingLambda on
                        // Dispatchers.IO. Its return value is discarded and the body ends with
                        // Unit.
                        if (kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, PendingGreetingLambda(pendingGreetingStore, null, 2), this) ==
                            coroutineSingletons
                        ) {
                            return coroutineSingletons
                        }
                    }

                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            8 -> {
                val asyncImagePainter = captured as AsyncImagePainter
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // Builds a snapshot flow from the painter and passes it to ck.j together
                        // with a DispatchingSuspendLambda, EmptyCoroutineContext, -2 and SUSPEND.
                        // The resulting flow is collected, until it completes, into a collector
                        // built from the same painter.
                        val collectable = snapshotFlow(DispatchingFunction(asyncImagePainter, 11))
                        val contentSourceFlow = ck.j(
                            bk.x_2(DispatchingSuspendLambda(asyncImagePainter, null, 0x13) as Function2<Any?, Any?, Any?>, null),
                            collectable,
                            kotlin.coroutines.EmptyCoroutineContext,
                            -2,
                            ak.a_2.SUSPEND
                        )
                        label = 1
                        if (contentSourceFlow.collect(k2.k(asyncImagePainter), this) == coroutineSingletons) {
                            return coroutineSingletons
                        }
                    }

                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            9 -> {
                val mindfulnessOverlayHost = captured as MindfulnessOverlayHost
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // Listens on the shared MindfulnessBgmShared event stream, handing each
                        // event to a SessionFlowCollector bound to this overlay host.
                        val eventQueue = MindfulnessBgmShared.events
                        label = 1
                        if (eventQueue.a.collect(SessionFlowCollector(mindfulnessOverlayHost, 0), this) ==
                            coroutineSingletons
                        ) {
                            return coroutineSingletons
                        }
                    }

                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            10 -> {
                val wishSubmitter = captured as WishSubmitter
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                // The label check happens before the try, so an unexpected resume is thrown to the
                // caller instead of being handled as a submit failure.
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val mndResponse = try {
                    val mindfulnessSession: Any? = if (label == 0) {
                        // Checks that the submitter is still current before submitting. A
                        // CancellationException from this check lands in the first catch and
                        // closes the state.
                        WishSubmitter.checkCurrent(wishSubmitter)
                        // Wraps a reference to ensureCurrent so that submitAction can call it
                        // itself. The session it produces arrives here, or as result after a
                        // resume.
                        val validationAction =
                            ActionFunction(0, wishSubmitter, WishSubmitter::class.java, "ensureCurrent", "ensureCurrent()V", 0, 1)
                        label = 1
                        val result = wishSubmitter.submitAction.invoke(validationAction, this)
                        if (result == coroutineSingletons) {
                            return coroutineSingletons
                        }
                        result
                    } else {
                        result
                    }
                    val session = mindfulnessSession as MindfulnessSession
                    // After the submit, the coroutine must still be active and the submitter still
                    // current. If either check throws CancellationException, the state is closed
                    // instead of reporting success.
                    context.ensureActive()
                    WishSubmitter.checkCurrent(wishSubmitter)
                    session
                } catch (coroutineCancelledException: CancellationException) {
                    wishSubmitter.updateState(SubmitState.CLOSED)
                    throw coroutineCancelledException
                } catch (exception: Exception) {
                    // For other errors, a cancelled coroutine throws here and skips the failure
                    // report. If the submitter is no longer current, the state becomes CLOSED and
                    // the cancellation is rethrown. Only otherwise is the state set to FAILED and
                    // onFailure called with the error.
                    context.ensureActive()
                    try {
                        WishSubmitter.checkCurrent(wishSubmitter)
                    } catch (coroutineCancelledException: CancellationException) {
                        wishSubmitter.updateState(SubmitState.CLOSED)
                        throw coroutineCancelledException
                    }
                    wishSubmitter.updateState(SubmitState.FAILED)
                    wishSubmitter.onFailure.invoke(exception)
                    return Unit
                }
                // The state becomes SUCCEEDED before onSuccess runs, so the state is already final
                // when the callback is invoked.
                wishSubmitter.updateState(SubmitState.SUCCEEDED)
                wishSubmitter.onSuccess.invoke(mndResponse)
            }

            11 -> {
                val cancellableJob = captured as kotlinx.coroutines.Deferred<*>
                return when (label) {
                    0 -> {
                        label = 1
                        // Whatever y returns is returned directly: a suspension marker goes up,
                        // and on resume the resumed value becomes the body's result.
                        cancellableJob.y(this)
                    }

                    1 -> result
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            12 -> {
                val historyRequestFactory = captured as BraceletCalendarRepository
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                val trackList: Any? = when (label) {
                    0 -> {
                        val historyApiService = historyRequestFactory.emotionDataSource
                        label = 1
                        // Requests an emotion page with arguments 1 and 20. A direct return is
                        // used as is, while a value delivered on resume is first unwrapped from
                        // kotlin.Result.
                        val result = historyApiService.fetchEmotionPage(1, 20, this)
                        if (result == coroutineSingletons) {
                            return coroutineSingletons
                        }
                        result
                    }

                    1 -> (result as kotlin.Result<*>).value
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Rethrows the failure carried by the returned result, if any.
                com.facebook.imagepipeline.nativecode.c_2.R(trackList)
                val resultData = trackList as EmotionListResponse
                // Returns cardList with currentPage and totalPage boxed as Integer; for example, a
                // response on page 1 of 3 gives Triple(cards, 1, 3).
                return kotlin.Triple(
                    resultData.cardList,
                    Integer(resultData.currentPage),
                    Integer(resultData.totalPage)
                )
            }

            13 -> {
                val userRepository = captured as UserRepository
                return when (label) {
                    0 -> {
                        val userService = userRepository.userService
                        label = 1
                        // Returns whatever fetch gives back, suspension marker included. After a
                        // resume, the resumed value is the result.
                        userService.fetch(this)
                    }

                    1 -> result
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            14 -> {
                val settingsViewModel = captured as SettingsViewModel
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // The repository is cast to AuthDataSource before logout. Once logout
                        // completes, the UI state is reset and then the navigation event is sent,
                        // in that order.
                        val authRepository = settingsViewModel.authRepository
                        label = 1
                        if ((authRepository as AuthDataSource).logout(this) == coroutineSingletons) {
                            return coroutineSingletons
                        }
                    }

                    1 -> com.facebook.imagepipeline.nativecode.c_2.R(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The mask keeps every field except the sixth, which is set to false.
                settingsViewModel.uiState.k(
                    null,
                    SettingsUiState.copyWithDefaults(
                        settingsViewModel.uiState.value as SettingsUiState,
                        null, false, null, false, false, false, false, 0xdf
                    )
                )
                // Sent only after the state update. If logout throws, neither line runs, because
                // the exception leaves invokeSuspend first.
                settingsViewModel.navigateEvent.k(null, SettingsNavigateEvent)
            }

            15 -> {
                val obdaTiaH5Activity = captured as ObdaTiaH5Activity
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // Collects the audio indicator's sounding flow into a collector bound to
                        // the activity in mode 10. The body ends only when that collection
                        // finishes.
                        val audioFlow = SomoAudioIndicator.isSoundingFlow()
                        label = 1
                        if (audioFlow.collect(EventCollector(obdaTiaH5Activity, 10), this) ==
                            coroutineSingletons
                        ) {
                            return coroutineSingletons
                        }
                    }

                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            else -> {
                val modalView = captured as ImagePreviewModalView
                val coroutineSingletons = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // With a secondary flow, both flows are passed together to ck.b.a with an
                        // ImagePreviewSync in mode 1, and the resume label is 2. Without one, only
                        // primaryFlow.a is collected with mode 0 and label 1. Both labels finish
                        // the same way.
                        val primaryFlow = modalView.controller.primaryFlow
                        val secondaryFlow = modalView.secondaryFlow
                        if (secondaryFlow != null) {
                            label = 2
                            if (ck.b.a(
                                    this, ImagePreviewSync(modalView, 1), bk.x_2(
                                        StateSuspendFunction(3, 1, null) as kotlin.jvm.functions.Function3, null
                                    ), arrayOf(primaryFlow, secondaryFlow)
                                ) == coroutineSingletons
                            ) {
                                return coroutineSingletons
                            }
                        } else {
                            label = 1
                            if (primaryFlow.a.collect(ImagePreviewSync(modalView, 0), this) ==
                                coroutineSingletons
                            ) {
                                return coroutineSingletons
                            }
                        }
                    }

                    1, 2 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
        // Bodies that do not return on their own end here with Unit: the collectors, the delayed
        // playback, the wish submit and logout.
        return Unit
    }
}
