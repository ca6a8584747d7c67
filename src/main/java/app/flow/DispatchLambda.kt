package app.flow

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusManager
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.common.VideoSize

import audio.GlobalMute

import com.soltarex.somo.App
import com.soltarex.somo.DeepLinkDispatcher
import com.soltarex.somo.MainActivity
import com.soltarex.somo.PushTicket
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.haptic.SomoHaptics
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.obdatia.ObdaTiaH5Activity
import com.soltarex.somo.feature.chat.ui.livepostcard.LivePostcardComposerView
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding
import com.soltarex.somo.feature.mindfulness.launcher.MindfulnessOpeningCancelledByUser
import com.soltarex.somo.feature.push.SomoHmsMessageService
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel
import com.soltarex.somo.feature.whitenoise.ui.SleepSettingsUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePreviewPlayer
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import com.lorvodex.batman.badge.BadgeNumberManager
import com.lorvodex.skynet.Skynet

import app.catalog.AppEntry

import wallpaper.SolveVelData

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import mindfulness.MindfulnessOverlayHost
import mindfulness.WishSubmitController

import session.OpeningSession

import app.settings.state.NicknameUpdateCoroutine
import app.settings.state.ShowMessageToast

import app.util2.MiscUtils

import whitenoise.CatalogLoaded
import app.whitenoise2.ReminderKind
import app.whitenoise2.SceneSelector
import whitenoise.SoundCategory
import whitenoise.WhiteNoiseCard
import app.whitenoise2.WhiteNoisePlayerData
import whitenoise.WhiteNoiseSound

/** Function0 shared by several call sites, dispatching on (caseIndex, target, argument). */
class DispatchLambda(
    @JvmField val caseIndex: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Function0<Any?> {

    /**
     * Each caseIndex expects a fixed pair of types for target and argument, and a mismatched pair
     * throws ClassCastException on the casts. Any index outside 0 to 28 falls to the else branch.
     * Cases return Unit except 7, 9, 15 to 18, 23 and else, which return whatever their last call
     * or expression yields.
     */
    override fun invoke(): Any? =
        when (caseIndex) {
            0 -> {
                val activity = target as SolveVelActivity
                val legendItem = argument as SolveVelData
                // Launched in the activity's lifecycleScope, so the work is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch(block = DispatchSuspendLambda(activity, legendItem, null, 0))
                Unit
            }

            1 -> {
                val application = target as App
                val srcTrace = argument as String

                // Each clearing step is wrapped on its own, so a failure in one still lets the
                // later steps run, and nothing here throws to the caller.
                val clearAllNotifications =
                    kotlin.runCatching { NotificationManagerCompat.from(application).cancelAll() }
                clearAllNotifications.onFailure {
                    Log.w("SomoApp", "clearBadge[$srcTrace] cancelAll() failed", it)
                }
                val clearBadgeNumber =
                    kotlin.runCatching { BadgeNumberManager.setBadgeNumber(application, 0) }
                clearBadgeNumber.onFailure {
                    Log.w("SomoApp", "clearBadge[$srcTrace] BadgeNumberManager.setBadgeNumber(0) failed", it)
                }
                val launchIntent = application.packageManager
                    .getLaunchIntentForPackage(application.packageName)
                // Without a launch intent or its class name there is no component to address, so
                // only the platform notification clear and the badge reset take effect.
                if (launchIntent == null) {
                    Log.w("SomoApp", "clearBadge[$srcTrace] launchIntent null, skip vendor sync")
                } else {
                    val launchClassName = launchIntent.component?.className
                    if (launchClassName == null) {
                        Log.w("SomoApp", "clearBadge[$srcTrace] launchClassName null, skip vendor sync")
                    } else {
                        // Vendor launchers keep their own badge counters
                        val vendorBundle = Bundle().apply {
                            putString("package", application.packageName)
                            putString("class", launchClassName)
                            putInt("badgenumber", 0)
                        }
                        Log.d(
                            "SomoApp",
                            "clearBadge[$srcTrace] sync vendor: pkg=${application.packageName} cls=$launchClassName " +
                                "manufacturer=${Build.MANUFACTURER} brand=${Build.BRAND}",
                        )
                        // A failed provider call clears this flag, so later calls skip that
                        // provider unless something sets the flag again. A success leaves it set.
                        if (application.startupPending) {
                            kotlin.runCatching {
                                application.contentResolver.call(
                                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                                    "change_badge",
                                    null,
                                    vendorBundle,
                                )
                                Log.d("SomoApp", "clearBadge[$srcTrace] huawei ContentProvider.call done")
                            }.onFailure {
                                application.startupPending = false
                                Log.d("SomoApp", "clearBadge[$srcTrace] huawei ContentProvider.call skipped: ${it.message}")
                            }
                        }
                        // The same gating as the previous provider: one failure turns this attempt
                        // off for later calls through the flag.
                        if (application.backgroundFlag) {
                            kotlin.runCatching {
                                application.contentResolver.call(
                                    Uri.parse("content://com.hihonor.android.launcher.settings/badge/"),
                                    "change_badge",
                                    null,
                                    vendorBundle,
                                )
                                Log.d("SomoApp", "clearBadge[$srcTrace] honor ContentProvider.call done")
                            }.onFailure {
                                application.backgroundFlag = false
                                Log.d("SomoApp", "clearBadge[$srcTrace] honor ContentProvider.call skipped: ${it.message}")
                            }
                        }
                        // This broadcast has no flag, so it is attempted on every call. The
                        // component is sent as "package/class" and the count as the string "0".
                        kotlin.runCatching {
                            val intent = Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE").apply {
                                putExtra("android.intent.extra.update_application_component_name",
                                    application.packageName + "/" + launchClassName)
                                putExtra("android.intent.extra.update_application_message_text", "0")
                            }
                            application.sendBroadcast(intent)
                            Log.d("SomoApp", "clearBadge[$srcTrace] xiaomi sendBroadcast done")
                        }.onFailure {
                            Log.d("SomoApp", "clearBadge[$srcTrace] xiaomi sendBroadcast skipped: ${it.message}")
                        }
                    }
                }
                Unit
            }

            2 -> {
                (target as DeepLinkDispatcher).dispatch((argument as PushTicket).link)
                Unit
            }

            3 -> {
                val activity = target as MainActivity
                val renewVersion = argument as MutableState<Boolean>

                // The flag is cleared before finishing launch, and the entry queue is started
                // after finishing launch.
                renewVersion.value = false
                activity.finishLaunch()
                activity.launchEntryQueue()
                Unit
            }

            4 -> (target as com.soltarex.somo.feature.chat.personalized.PersonalizedPushClickManager).handleClick(argument as com.soltarex.somo.feature.chat.personalized.PushIdentity)

            5 -> (target as SomoHmsMessageService).dispatchIntentMessage(argument as Intent)

            6 -> {
                val previewPlayer = target as WhiteNoisePreviewPlayer
                val videoSize = argument as VideoSize
                previewPlayer.onVideoSizeChanged.invoke(videoSize.width, videoSize.height)
                Unit
            }

            7 -> {
                val playState = (target as State<WhiteNoisePlayState?>).value
                // Yields the play state only while the flag is true, otherwise null.
                if ((argument as State<Boolean>).value) playState else null
            }

            8 -> {
                val controller = target as WhiteNoisePlayerData
                val legendItem = argument as MutableState<WhiteNoisePlayerData>
                legendItem.value = controller
                Unit
            }

            // Returns true only when this call closed an open sheet or showed the stop
            // confirmation. An inactive UI returns false without touching the view model, and the
            // fallback path closes the sheet yet still returns false.
            9 -> {
                val ui = target as WhiteNoisePlayerUiState
                val activity = argument as WhiteNoisePlayerActivity
                if (ui.isActive()) {
                    val vm = activity.viewModel
                    if (vm.isSheetOpen()) {
                        vm.closeSheet()
                        true
                    } else {
                        val state = vm.uiState.value
                        // The stop confirmation needs loading finished, no companion report and no
                        // timer sheet showing.
                        if (state.loadingCompleted && state.companionReport == null && !state.isTimerSheetVisible) {
                            vm.showStopConfirm()
                            true
                        } else {
                            vm.closeSheet()
                            false
                        }
                    }
                } else false
            }

            10 -> {
                val ui = target as WhiteNoisePlayerUiState
                val action = argument as Function0<Unit>
                // The action runs only when no reminder is showing and none was dismissed.
                if (ui.reminder.kind == ReminderKind.NONE && !ui.reminderDismissed) action.invoke()
                Unit
            }

            11 -> {
                val idx = target as Int
                (argument as MutableState<Int>).value = idx
                Unit
            }

            12 -> {
                val item = target as com.soltarex.somo.feature.whitenoise.ui.UnlockDialogPoints
                val businessJson = argument as String
                UbaTracker.trackClick(
                    item.pointId,
                    "white_noise_main_page",
                    businessJson,
                )
                Unit
            }

            13 -> {
                val vm = target as WhiteNoiseViewModel
                val ctx = argument as Context
                val code = vm.uiState
                val variant: String? = if (!vm.isSessionActive()) {
                    code.value.pendingSoundId ?: run {
                        // Nothing pending: keep the current sound if usable, otherwise pick a random one
                        val loaded = code.value.catalogState as? CatalogLoaded
                        loaded?.catalog?.let { catalog ->
                            val soundsByCategory = catalog.soundsByCategory
                            val cfg = catalog.config
                            // Auto-pick runs only while it is enabled and not yet marked done. It
                            // keeps the current sound if that sound is unrestricted and available,
                            // and otherwise picks at random. A null pick leaves the selection
                            // unchanged.
                            if (cfg.autoPickEnabled && !cfg.autoPickDone) {
                                val prevChainVariant = soundsByCategory.values.asSequence().flatten()
                                    .firstOrNull { it.id == code.value.currentSoundId }
                                    ?.takeIf { seg -> !seg.isRestricted && seg.isAvailable }
                                val resolved = prevChainVariant
                                    ?: SceneSelector.pickRandom(soundsByCategory, nh.d_2.a)
                                if (resolved != null) {
                                    code.update { it.copy(selection = MiscUtils.buildSelection(cfg, resolved)) }
                                }
                            }
                        }
                        null
                    }
                } else null
                if (variant != null) {
                    val intent = MiscUtils.createPlayerIntent(ctx, variant, null, emptyList<Any?>())
                    // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing player
                    // activity is brought forward instead of stacked again.
                    intent.addFlags(131072)
                    ctx.startActivity(intent)
                }
                Unit
            }

            14 -> {
                (target as Function1<WhiteNoiseSound, Unit>)(argument as WhiteNoiseSound)
                Unit
            }

            15 -> {
                val category = target as SoundCategory
                val onCategorySelected = argument as Function1<SoundCategory, Unit>
                UbaTracker.trackClick(
                    118160,
                    "white_noise_main_page",
                    "main_wn_category_tab",
                    mapOf(
                        "category_tab" to when (category) {
                            // The when is exhaustive over SoundCategory, so adding a category
                            // fails to compile until it gets a tracking value.
                            SoundCategory.SLEEP -> "deep_sleep"
                            SoundCategory.FOCUS -> "focus"
                            SoundCategory.RELAX -> "immerse"
                        },
                    ),
                )
                // Tracking is recorded before the callback, so the click is logged even if the
                // callback throws.
                onCategorySelected.invoke(category)
            }

            16 -> {
                val onSoundCoverClick = target as Function1<WhiteNoiseCard, Unit>
                val sound = argument as WhiteNoiseCard
                UbaTracker.trackClick(
                    118301,
                    "white_noise_detail_page",
                    "main_wn_detail_card",
                )
                onSoundCoverClick(sound)
            }

            17 -> {
                val ui = target as SleepSettingsUiState
                val onConfirm = argument as Function0<Unit>
                UbaTracker.trackClick(
                    120146,
                    "white_noise_sleep_setting_page",
                    "main_wn_sleep_time_popup_confirm",
                    mapOf("sleep_time_value" to ui.sleepTime.trackingValue()),
                )
                onConfirm()
            }

            18 -> {
                val view = target as View
                val pressed = argument as State<Function0<Unit>>
                SomoHaptics.perform(
                    view,
                    SomoHapticType.MEDIUM,
                    "white_noise_stop_hold_complete",
                )
                // The lambda is read from State at call time, so the latest one passed in is the
                // one invoked.
                pressed.value.invoke()
            }

            19 -> {
                val slots = target as SnapshotStateMap<Int, MindfulnessOverlayHost>
                val idxState = argument as State<Int>
                val current = slots[idxState.value]
                if (current != null) {
                    if (current.activePlayer != null) {
                        GlobalMute.setMuted(!GlobalMute.isMuted())
                    }
                } else {
                    GlobalMute.setMuted(!GlobalMute.isMuted())
                }
                Unit
            }

            20 -> {
                val map = target as Ref.ObjectRef<*>
                val seq = argument as yj.g1_2?
                val ctrl = map.element as OpeningSession?
                ctrl?.destroy()
                seq?.a(MindfulnessOpeningCancelledByUser())
                Unit
            }

            21 -> {
                val bridge = target as MindfulnessOverlayHost
                val bindingSlot = argument as ActivityMindfulnessWebviewBinding
                // Detaches only if the host still holds this exact binding, so a late call for an
                // old binding cannot detach a newer one.
                if (bridge.binding == bindingSlot) bridge.detachBinding()
                Unit
            }

            22 -> {
                val cont = target as bh.i_2
                val ctrl = argument as WishSubmitController
                yj.f0.k(cont)
                ctrl.finish()
                Unit
            }

            23 -> {
                val cachedList = target as String
                val normalCallback = argument as Class<*>
                // Returns the created service instance, not Unit.
                Skynet.Companion.getXYRetrofit(cachedList).create(normalCallback)
            }

            24 -> (target as app.chat2.MessagePollingPool).attach(argument as app.chat2.ReadOwner)

            25 -> {
                val entry = target as AppEntry
                val activity = argument as ConversationActivity

                SomoLog.d("ConversationActivity", "点击情绪日签入口: ${entry.h5Url}")
                SomoEventTrack.track(SomoTrackingEvents.Chat.obdaTiaEntry)

                UbaTracker.trackClick(
                    115478,
                    "chat_page",
                    "main_func_emotion_daily",
                )

                val intent = Intent(activity, ObdaTiaH5Activity::class.java).apply {
                    putExtra("extra_title", entry.title)
                    putExtra("extra_h5_url", entry.h5Url)
                    // Missing version or zip values are sent as empty strings, not left out.
                    putExtra("extra_version", entry.version ?: "")
                    putExtra("extra_h5_zip", entry.h5Zip ?: "")
                }
                // A failed launch is logged and not rethrown.
                runCatching { activity.startActivity(intent) }
                    .onFailure { SomoLog.w("ConversationActivity", "情绪日签打开失败: ${it.message}") }
                Unit
            }

            26 -> {
                val activity = target as ConversationActivity
                val snapshotSlot = argument as LivePostcardComposerView
                activity.postcardComposerVisible = false
                activity.postcardComposerExpanded = false
                activity.postcardComposerEditing = false
                activity.onBackPressedCallback?.isEnabled = false
                // 8 is View.GONE.
                snapshotSlot.setVisibility(8)
                activity.postcardHideAnimator?.cancel()
                activity.postcardHideAnimator = null

                snapshotSlot.alpha = 1f

                activity.postcardShowAnimator?.cancel()
                activity.postcardShowAnimator = null

                activity.binding.composerContainer.alpha = 1f
                activity.binding.composerContainer.visibility = View.VISIBLE

                activity.composerCallback.update(null)

                activity.messagesAnimator?.cancel()
                activity.messagesAnimator = null

                // The message list is only made visible again when there is at least one message.
                if (activity.messageCount > 0) {
                    activity.binding.messagesRecyclerView.alpha = 1f
                    activity.binding.messagesRecyclerView.visibility = View.VISIBLE
                }

                activity.layoutAnimator?.cancel()
                activity.layoutAnimator = null
                activity.layoutAnimationTarget = null

                // Layout is restored after the layout animator is cancelled and its target
                // cleared, and the greeting runs last.
                activity.restoreLayout(activity.savedLayoutState)

                activity.performGreeting()
                Unit
            }

            27 -> {
                val init = target as FocusManager
                val onRename = argument as SettingsViewModel
                UbaTracker.trackClick(
                    115546,
                    "settings_page",
                    "main_confirm_edit_nickname",
                )

                init.clearFocus()
                val flow = onRename.uiState
                val state = flow.value
                // Input is trimmed before checks and comparison, so " abc " is treated as "abc".
                val newName = state.nicknameInput.trim()
                when {
                    // Order matters. An invalid name only shows a toast, an unchanged name leaves
                    // edit mode with no request, and a request starts only when none is loading,
                    // so repeated taps while loading do nothing.
                    !SettingsViewModel.isValidNickname(newName) -> {
                        onRename.toastEvent.value = ShowMessageToast("昵称格式不正确")
                    }
                    newName == onRename.account.nickname -> {
                        flow.value = flow.value.copy(
                            isEditingNickname = false,
                            nicknameInput = "",
                            isLoading = false,
                        )
                    }
                    !state.isLoading -> {
                        flow.value = state.copy(isLoading = true)
                        onRename.viewModelScope.launch(
                            block = NicknameUpdateCoroutine(onRename, newName, null),
                        )
                    }
                }
                Unit
            }

            28 -> {
                val sleepSettingsUiState = target as SleepSettingsDialogCallback
                val sleepSettingsUiStateCopy = argument as Function0<Unit>
                UbaTracker.trackClick(
                    117247,
                    "review_page",
                    "main_widget_popup_setup_now",
                )
                // The dialog callback runs before the second action.
                sleepSettingsUiState.invoke()
                sleepSettingsUiStateCopy.invoke()
                Unit
            }

            else -> {
                val state = target as MutableState<Boolean>
                val runnable = argument as State<Function0<Unit>>
                // The flag is set before the action runs, so the action already sees it as true.
                // The action is read from State at call time.
                state.value = true
                runnable.value.invoke()
            }
        }
}
