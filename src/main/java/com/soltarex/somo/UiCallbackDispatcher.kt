package com.soltarex.somo

import android.os.Handler
import android.view.TextureView
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.viewModelScope
import chatscroll.ScrollPostTask
import chatselection.toSelectionItem
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushClickManager
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder
import com.soltarex.somo.feature.chat.ui.selection.SelectionUiState
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayer
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import conversationevent.DeleteProgressEvent
import filestore.CachedFileLoader
import app.login.model.NicknameValidationResult
import messagestate.MessageSendState
import soundplayback.IdFilterStore
import soundplayback.IdNormalizer
import soundselection.buildSelection
import textresolver.TextResolver
import whitenoise.CatalogLoaded
import whitenoise.FixedMinutes
import whitenoise.RemoteSound
import whitenoise.SleepDays
import whitenoise.SoundCategory
import whitenoise.SoundDefaults
import whitenoise.SoundItem
import whitenoise.TimeOption
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Bound function reference whose target is chosen by caseIndex.
class UiCallbackDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int
) : kotlin.jvm.internal.j(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * Each case casts receiver and p to its own types, so a caseIndex paired with the wrong
     * receiver fails with ClassCastException. Cases 27 and else return the call's result; all
     * others return Unit.
     */
    override fun invoke(p: Any?): Any? = when (caseIndex) {
        0 -> {
            val r = p as Runnable; (receiver as Handler).removeCallbacks(r); Unit
        }
        1 -> {
            val ready = p as Boolean
            val activity = receiver as MainActivity
            activity.smsReady = ready
            val dispatcher = (activity.application as App).routerProvider.get()
            // Readiness is recorded for this activity before checkAndDispatch runs, so the
            // dispatcher sees the new value. A false value is only recorded and dispatches
            // nothing.
            dispatcher.readyByActivity[activity] = ready
            if (ready) dispatcher.checkAndDispatch()
            if (ready) { activity.window.decorView.post(DecorPostTask(activity, 2)) }
            Unit
        }
        2 -> { val tv = p as TextureView; (receiver as WhiteNoisePlayer).setTextureView(tv); Unit }
        3 -> {
            val v = p as TextureView
            (receiver as WhiteNoisePlayer).let { player ->
                v.removeOnLayoutChangeListener(player.layoutListener)
                // The layout listener is always removed, but playback state is reset only when v
                // is the bound view. A stale view detaching never clears a newer binding.
                if (player.textureView === v) {
                    player.textureView = null
                    player.resetPlaybackState()
                    // After release the player is not touched again.
                    if (!player.released) player.player.clearVideoTextureView(v)
                }
            }
            Unit
        }
        4 -> { val routine = p as TimeOption; (receiver as WhiteNoisePlayerViewModel).state.update { it.copy(openingRoutine = it.openingRoutine.copy(timeOption = routine)) }; Unit }
        5 -> {
            val index = (p as Number).toInt()
            val vm = receiver as WhiteNoisePlayerViewModel
            val state = vm.state
            // getOrNull makes an out-of-range swipe index a no-op.
            val card = state.value.buildSwipeCards().getOrNull(index)
            if (card != null) {
                val sceneId = card.sceneId
                if (!vm.isInteractionBlocked()) {
                    val current = state.value
                    val overlay = current.activeOverlay
                    val currentScene = current.currentScene
                    if (overlay == null && !current.isSwitchLocked &&
                        vm.playbackController.playbackState.value.blockingReason == null && sceneId.isNotBlank()
                    ) {
                        if (current.availableScenes.any { it.sceneKey == sceneId }) {
                            // Selecting the scene already shown does nothing unless it is still
                            // loading. In that case the load restarts and reloadToken goes up by
                            // one.
                            if (sceneId == currentScene?.id) {
                                if (current.isSceneLoading) {
                                    // The old load is cancelled first so it cannot write its
                                    // result after the reload starts.
                                    vm.sceneLoadJob?.cancel(null)
                                    state.update { it.copy(isSceneLoading = false, reloadToken = it.reloadToken + 1L) }
                                    vm.reloadScene(sceneId)
                                }
                            } else {
                                // Loads, preview and playback are stopped and progress reset
                                // before the new scene is applied, so nothing from the old scene
                                // carries over.
                                vm.sceneLoadJob?.cancel(null)
                                vm.previewJob?.cancel(null)
                                vm.stopPlayback()
                                vm.autoPlayPending = false
                                vm.resetProgress()
                                // The repository cache is checked before the sceneCache in state.
                                val scene = vm.sceneRepository.findCachedScene(sceneId) ?: current.sceneCache[sceneId]
                                if (scene != null) {
                                    vm.applyScene(scene, false)
                                    // currentScene was captured before applyScene, so the leave
                                    // report names the previous scene.
                                    vm.reportSceneLeave(currentScene, false)
                                } else {
                                    state.update { it.copy(isSceneLoading = true) }
                                    // fetchScene gets the snapshot taken before isSceneLoading was
                                    // set.
                                    vm.sceneLoadJob = vm.viewModelScope.launch { vm.fetchScene(sceneId, current) }
                                }
                            }
                        }
                    }
                }
            }
            Unit
        }
        6 -> { val pos = (p as Number).toInt(); (receiver as WhiteNoisePlayerViewModel).state.update { it.copy(currentSwipeIndex = com.facebook.imagepipeline.nativecode.b.k(pos, 1, 120)) }; Unit }
        7 -> {
            val sound = p as SoundItem
            val controller = (receiver as WhiteNoiseViewModel).playbackController
            val playback = controller.playbackState.value
            // This pauses only when this sound is the one playing and nothing is blocking
            // playback.
            if (playback.isPlaying() && (playback.blockingReason == null && playback.soundId == sound.id)) {
                controller.pause(false)
            }
            Unit
        }
        8 -> {
            val info = p as RemoteSound
            val uiState = (receiver as WhiteNoiseViewModel).uiState
            val loaded = uiState.value.catalogState as? CatalogLoaded
            if (loaded != null) {
                val catalog = loaded.catalog
                if (catalog != null) {
                    val defaults = catalog.defaults
                    val found = catalog.soundsByCategory.values.asSequence().flatten().firstOrNull { it.id == info.id }
                    val sound = found ?: run {
                        // A sound missing from the catalog gets a duration in seconds from a
                        // FixedMinutes timer, or else 1 minute, with a floor of 1. For example, 15
                        // gives 900 and 0 gives 60.
                        val minutes = (catalog.config.timerMode as? FixedMinutes)?.minutes ?: 1
                        SoundItem(
                            info.id, SoundDefaults.defaultCategory, info.title, info.subtitle, info.coverUrl,
                            info.audioUrl, info.audioUrl, null, info.tag, null, info.backgroundUrl, info.themeColor,
                            minutes.coerceAtLeast(1) * 60L, defaults.volume
                        )
                    }
                    uiState.update { it.copy(currentSelection = buildSelection(defaults, sound)) }
                }
            }
            Unit
        }
        9 -> {
            val key = p as SoundCategory
            val uiState = (receiver as WhiteNoiseViewModel).uiState
            val loaded = uiState.value.catalogState as? CatalogLoaded
            if (loaded != null) {
                val catalog = loaded.catalog
                if (catalog != null) {
                    val sound = SoundDefaults.pickDefault(catalog.soundsByCategory[key] ?: emptyList())
                    // The category is compared by identity. An empty category gives a null sound
                    // id. State is written only when something changed.
                    if (uiState.value.selectedCategory !== key || uiState.value.selectedSoundId != sound?.id) {
                        uiState.update { it.copy(selectedCategory = key, selectedSoundId = sound?.id, scrollTarget = null, expandedItem = null) }
                    }
                }
            }
            Unit
        }
        10 -> {
            val sound = p as SoundItem
            val uiState = (receiver as WhiteNoiseViewModel).uiState
            if (uiState.value.selectedSoundId != sound.id || uiState.value.selectedCategory !== sound.category) {
                uiState.update { it.copy(selectedCategory = sound.category, selectedSoundId = sound.id, scrollTarget = null, expandedItem = null) }
            }
            Unit
        }
        11 -> { val sound = p as SoundItem; (receiver as WhiteNoiseViewModel).toggleSound(sound); Unit }
        12 -> {
            val mondayOffset = (p as Number).toInt()
            val vm = receiver as WhiteNoiseSleepSettingsViewModel
            vm.state.update { state ->
                var repeatDays = state.repeatDays
                // Days outside ALL_DAYS are ignored. Removing the last remaining day is refused,
                // so at least one day stays selected.
                if (mondayOffset in SleepDays.ALL_DAYS) {
                    if (repeatDays.contains(mondayOffset)) {
                        val remaining = repeatDays - mondayOffset
                        if (remaining.isNotEmpty()) repeatDays = SleepDays.normalize(remaining)
                    } else {
                        repeatDays = SleepDays.normalize(repeatDays + mondayOffset)
                    }
                }
                // Settings are saved and the schedule rebuilt only when the day set actually
                // changed.
                if (repeatDays != state.repeatDays) {
                    vm.settings.repeatDays = repeatDays
                    vm.scheduler.reschedule()
                    state.copy(repeatDays = repeatDays)
                } else {
                    state
                }
            }
            Unit
        }
        13 -> { val time = p as TimeOption; (receiver as WhiteNoiseSleepSettingsViewModel).state.update { it.copy(selectedTime = time) }; Unit }
        14 -> {
            val c = p as String
            val ac = receiver as ConversationActivity
            ac.inputTextRelay.offerText(c)
            // The list scrolls only when auto-scroll is on and not paused.
            if (ac.autoScrollEnabled && !ac.autoScrollPaused) {
                ac.scrollSignal.trigger(Unit)
                ac.binding.messageList.post(ScrollPostTask(ac, 0))
            }
            Unit
        }
        15 -> {
            val func = p as () -> Unit
            val holder = receiver as PeldeZaViewHolder
            val binding = holder.binding
            // Chips stop taking clicks so a second tap cannot fire during the fade. func runs only
            // when the animation ends.
            holder.reset()
            for (chip in holder.animatingChips) chip.isClickable = false
            binding.root.animate().cancel()
            // The offset is 4 density units. At density 3 that is -12 px.
            binding.root.animate().alpha(0f).translationY(-4f * holder.density).setDuration(220).setInterpolator(DecelerateInterpolator()).withEndAction { func() }.start()
            Unit
        }
        16 -> {
            val states = p as List<MessageSendState>
            val manager = receiver as PersonalizedPushClickManager
            val currentUserId = manager.sessionManager.getUserId()
            // Only the current user's message ids count as pending.
            val pendingClientMsgIds = states.filter { it.userId == currentUserId }.mapNotNull { it.clientMsgId }.toSet()
            synchronized(manager.cancelLock) {
                // This keeps only the current user's operations whose ids are not pending. Other
                // users' entries are dropped.
                manager.pendingOperations.value = manager.pendingOperations.value.filter {
                    it.userId == currentUserId && it.clientMsgId !in pendingClientMsgIds
                }
                // The keys removed are exactly those the filter above discards. Both updates
                // happen under cancelLock so the two collections stay in step.
                manager.inFlightJobs.keys.removeAll { key ->
                    !(key.first == currentUserId && key.second !in pendingClientMsgIds)
                }
            }
            Unit
        }
        17 -> {
            val s = p as String
            val ac = receiver as ConversationActivity
            // While a deletion is pending, a tap shows a toast and re-sends the progress event
            // instead of selecting.
            if (ac.conversationViewModel.deletionState.value.pending != null) {
                showCenterToast(ac, ac.getString(com.soltarex.somo.feature.chat.R.string.chat_message_delete_processing))
                val model = ac.conversationViewModel
                model.onEvent(DeleteProgressEvent(true, null))
            } else if (!ac.isBusy() && !ac.isPopupShowing && !ac.isTransitioning) {
                ac.conversationAdapter.clearHighlight()
                val selTracker = ac.selectionViewModel
                val currentList = ac.conversationAdapter.currentList
                val selected = selTracker.selectedItems
                if (!selTracker.selectionState.value.isSelecting) {
                    // If no message or more than one has this id, nothing is preselected.
                    val message = currentList.singleOrNull { it.messageId == s }
                    if (message != null) {
                        val item = toSelectionItem(message)
                        if (item != null) {
                            selected.clear()
                            selected[s] = item
                            selTracker.mutableSelectionState.value = SelectionUiState(setOf(s), 12)
                        }
                    }
                }
                // This runs even when selection was already active and nothing was preselected.
                if (ac.tryEnterSelectionMode()) { ac.hideKeyboard(); ac.replyTarget = null; ac.refreshInputBar(); ac.currentFocus?.clearFocus(); val newState = ac.selectionViewModel.selectionState.value; ac.renderSelection(newState) }
            }
            Unit
        }
        18 -> { val message = p as String; (receiver as ConversationViewModel).chatHistoryState.value = message; Unit }
        19 -> {
            val input = p as String
            val nicknameState = (receiver as NicknameViewModel).nicknameState
            // Edits are ignored while submitting or after success.
            if (!nicknameState.value.isLoading && !nicknameState.value.submitSuccess) {
                val trimmed = input.trim()
                // Checks run in this order: empty, then forbidden characters, then length. Length
                // is counted on the trimmed text, but the raw input is stored. For example, " ab "
                // counts as 2 and is VALID.
                val validationError = when {
                    trimmed.isEmpty() -> NicknameValidationResult.EMPTY
                    trimmed.any { it in "@<>/" } -> NicknameValidationResult.INVALID_CHARACTERS
                    trimmed.length < 2 -> NicknameValidationResult.TOO_SHORT
                    trimmed.length > 12 -> NicknameValidationResult.TOO_LONG
                    else -> NicknameValidationResult.VALID
                }
                nicknameState.update { current ->
                    current.copy(
                        nicknameInput = input,
                        validationError = validationError,
                        validationMessage = when (validationError) {
                            NicknameValidationResult.EMPTY, NicknameValidationResult.VALID, NicknameValidationResult.TOO_SHORT -> "请设置2-12个字符，不含有@<>/等无效字符"
                            NicknameValidationResult.TOO_LONG -> "昵称过长"
                            NicknameValidationResult.INVALID_CHARACTERS -> "请删除@<>/等无效字符"
                        },
                        showValidationError = validationError == NicknameValidationResult.TOO_LONG || validationError == NicknameValidationResult.INVALID_CHARACTERS,
                        canContinue = validationError == NicknameValidationResult.VALID
                    )
                }
            }
            Unit
        }
        20 -> { val isChecked = p as Boolean; (receiver as OneClickLoginViewModel).uiState.update { state -> state.copy(isAgreementChecked = isChecked) }; Unit }
        21 -> {
            val vm = receiver as SmsLoginViewModel
            // Only digits are kept, up to 6. For example, "12a3456789" becomes "123456".
            val normalizedCode = (p as String).filter { it.isDigit() }.take(6)
            vm.uiState.update { state -> state.copy(code = normalizedCode) }
            // Login starts automatically at six digits. The isLoggingIn check stops a second
            // submit, and before already holds the new code.
            if (normalizedCode.length == 6) {
                val before = vm.uiState.value
                if (!before.isLoggingIn) {
                    vm.uiState.update { state -> state.copy(isLoggingIn = true, showLoading = true) }
                    vm.viewModelScope.launch { vm.loginWithCode(normalizedCode, before) }
                }
            }
            Unit
        }
        // The email code keeps at most 5 digits and clears any inline message.
        22 -> { val d = (p as String).filter { it.isDigit() }.take(5); (receiver as SmsLoginViewModel).uiState.update { it.copy(emailCode = d) }; (receiver as SmsLoginViewModel).clearInlineMessage(); Unit }
        // The phone number keeps at most 15 digits.
        23 -> { val d = (p as String).filter { it.isDigit() }.take(15); (receiver as SmsLoginViewModel).uiState.update { it.copy(phone = d) }; (receiver as SmsLoginViewModel).clearInlineMessage(); Unit }
        24 -> { val checked = p as Boolean; (receiver as SmsLoginViewModel).setAgreementChecked(checked); Unit }
            25 -> {
                val play = p as Int?
                (receiver as WhiteNoiseComponentViewHolder).bindListenerCount(play)
                Unit
            }
            26 -> {
                val ids = p as List<String>
                // Blank ids are dropped before normalizing. Ids that normalize to the same value
                // collapse, and the whole set is replaced.
                IdFilterStore.normalizedIds = ids.filter { it.isNotBlank() }
                    .map { id -> IdNormalizer.normalize(id) }
                    .toSet()
                Unit
            }
            27 -> { (receiver as TextResolver).resolve(p as String) }
            else -> { (receiver as CachedFileLoader).load(p as File) }
        }
    }
