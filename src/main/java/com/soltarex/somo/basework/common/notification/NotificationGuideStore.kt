/*
 * Keeps the persisted notification-guide state (which scenes were presented or requested, the
 * declined and enabled flags, per-account progress) and publishes per-account progress as
 * StateFlows. The constructor restores JSON from storage and validates it. It drops a state saved
 * under a different install time and otherwise builds and writes an initial state. Each public
 * method runs under the object's monitor, changes `state` in place and calls persist(), which
 * writes the JSON before republishing the flows. A single owner token held through
 * tryAcquire/release lets only one guide UI run at a time.
 */
package com.soltarex.somo.basework.common.notification

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.soltarex.somo.basework.common.utils.SomoKV
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * `legacyRequested` is called only when no state for this installation exists and the installation
 * is an upgrade, because `&&` short-circuits.
 */
class NotificationGuideStore(
    private val storage: NotificationGuideStorage,
    installation: NotificationGuideInstallation,
    legacyRequested: () -> Boolean,
) {
    /**
     * Production wiring: SomoKV's push-permission-requested flag serves as the legacy signal for
     * upgrades.
     */
    constructor(context: Context) : this(
        AtomicNotificationGuideStorage(context),
        NotificationGuideInstallation.from(context),
        SomoKV::isPushPermissionRequested,
    )

    private val gson = Gson()
    private val _conversationProgress =
        MutableStateFlow<Map<String, Int>>(emptyMap())
    val conversationProgress: StateFlow<Map<String, Int>> = _conversationProgress.asStateFlow()
    private val _registrationTimes = MutableStateFlow<Map<String, Long>>(emptyMap())
    val registrationTimes: StateFlow<Map<String, Long>> = _registrationTimes.asStateFlow()
    private val _mindfulnessCompletions =
        MutableStateFlow<Map<String, NotificationGuideMindfulnessProgress>>(emptyMap())
    val mindfulnessCompletions: StateFlow<Map<String, NotificationGuideMindfulnessProgress>> =
        _mindfulnessCompletions.asStateFlow()
    /**
     * Set when a read or write throws and never cleared. From then on canPrompt/canRequest return
     * false, the record methods return early and persist() does nothing.
     */
    private var storageUnavailable = false
    /**
     * Mutated in place by the mark/record methods, and only read or written while holding this
     * object's monitor.
     */
    private val state: NotificationGuideState

    init {
        val restored =
            try {
                // A null read means nothing was saved yet, and the state falls through to the
                // initial state below. JSON that parses to null, or fails validate(), throws and
                // lands in the catch like an I/O failure.
                storage.read()
                    ?.let { requireNotNull(gson.fromJson(it, NotificationGuideState::class.java)) }
                    ?.also(::validate)
            } catch (exception: Exception) {
                Log.w(TAG, "Unable to read guide state", exception)
                storageUnavailable = true
                // This fallback carries the current install time, so `current` keeps it. With
                // storageUnavailable set it is neither written nor published, and every prompt
                // check returns false.
                NotificationGuideState(
                    installationTime = installation.firstInstallTime,
                    declined = true,
                )
            }
        // A state saved for an earlier installation is discarded.
        val current = restored?.takeIf { it.installationTime == installation.firstInstallTime }
        state =
            try {
                // Reached only when nothing usable was restored; a throw while building the
                // initial state is handled below.
                current ?: NotificationGuideState.initial(
                    firstInstallTime = installation.firstInstallTime,
                    lastUpdateTime = installation.lastUpdateTime,
                    legacyRequested = installation.isUpgrade && legacyRequested(),
                )
            } catch (exception: Exception) {
                Log.w(TAG, "Unable to migrate guide state", exception)
                // Unlike the read fallback, this declined state is still written by persist()
                // below, since storage has not been marked unavailable.
                NotificationGuideState(
                    installationTime = installation.firstInstallTime,
                    declined = true,
                )
            }
        // A fresh or replaced state is written at once, which also publishes the flows. A restored
        // state only needs the flows published.
        if (current == null) {
            persist()
        } else if (!storageUnavailable) {
            publishAccountProgress()
        }
    }

    @get:Synchronized
    val isBusy: Boolean
        get() = uiOwner != null

    private var uiOwner: Any? = null

    /**
     * Re-entrant for the same owner by identity, so a caller that already holds the slot can
     * acquire it again. Any other owner gets false until release().
     */
    @Synchronized
    fun tryAcquire(owner: Any): Boolean =
        if (uiOwner == null || uiOwner === owner) {
            uiOwner = owner
            true
        } else {
            false
        }

    @Synchronized
    fun release(owner: Any) {
        // Releasing with a non-holding owner is ignored, so a stale controller cannot free
        // another's slot.
        if (uiOwner === owner) uiOwner = null
    }

    @Synchronized
    fun canPrompt(scene: NotificationGuideScene): Boolean =
        !storageUnavailable && state.canPrompt(scene)

    @Synchronized
    fun canRequest(
        scene: NotificationGuideScene,
        afterExplanation: Boolean,
    ): Boolean =
        !storageUnavailable && state.canRequest(scene, afterExplanation)

    /**
     * Persists on every call, even when the scene name was already recorded.
     */
    @Synchronized
    fun markPresented(scene: NotificationGuideScene) {
        state.presented += scene.name
        persist()
    }

    @Synchronized
    fun markRequested(scene: NotificationGuideScene) {
        state.requested += scene.name
        persist()
    }

    @Synchronized
    fun markDeclined() {
        // Writes only on the first transition to declined; markEnabled below follows the same
        // rule.
        if (!state.declined) {
            state.declined = true
            persist()
        }
    }

    @Synchronized
    fun markEnabled() {
        if (!state.everEnabled) {
            state.everEnabled = true
            persist()
        }
    }

    @Synchronized
    fun recordSuccessfulTextMessage(
        userId: String,
        messageId: String,
    ) {
        // Checked before account(userId), so an invalid call never creates an empty account entry.
        if (storageUnavailable || !isValidUser(userId) || messageId.isBlank()) return
        val changed = state.account(userId).recordSuccessfulTextMessage(messageId)
        if (changed) persist()
    }

    @Synchronized
    fun isConversationDue(userId: String): Boolean =
        !storageUnavailable && state.accounts[userId]?.isConversationDue() == true

    @Synchronized
    fun recordRegistration(
        userId: String,
        atMillis: Long = System.currentTimeMillis(),
    ) {
        if (storageUnavailable || !isValidUser(userId) || atMillis <= 0L) return
        val account = state.account(userId)
        // Nothing to do once both the flag and a time exist. A time already set by
        // recordUserRegisterTime is kept; only the flag is added.
        if (account.registeredHere && account.registrationTimeMillis != null) return
        account.registeredHere = true
        if (account.registrationTimeMillis == null) {
            account.registrationTimeMillis = atMillis
        }
        persist()
    }

    /**
     * `userRegisterTime` is in seconds. The upper bound keeps the multiplication from overflowing,
     * e.g. 1_700_000_000 s becomes 1_700_000_000_000 ms. Values in the future relative to
     * `nowMillis` are ignored, and an unchanged time causes no write.
     */
    @Synchronized
    fun recordUserRegisterTime(
        userId: String,
        userRegisterTime: Long?,
        nowMillis: Long = System.currentTimeMillis(),
    ) {
        if (storageUnavailable || !isValidUser(userId)) return
        if (userRegisterTime == null ||
            userRegisterTime <= 0L ||
            userRegisterTime > Long.MAX_VALUE / MILLIS_PER_SECOND
        ) {
            return
        }
        val atMillis = userRegisterTime * MILLIS_PER_SECOND
        if (atMillis > nowMillis) return
        val account = state.account(userId)
        if (account.registrationTimeMillis == atMillis) return
        account.registrationTimeMillis = atMillis
        persist()
    }

    /**
     * Does not check storageUnavailable; while storage is unavailable the completion is still
     * returned, but persist() skips the write. A null result from the account means there is
     * nothing to record.
     */
    @Synchronized
    fun captureCompletion(
        userId: String,
        sessionId: String,
        atMillis: Long = System.currentTimeMillis(),
        timeZoneId: String = TimeZone.getDefault().id,
    ): NotificationGuideCompletion? {
        if (!isValidUser(userId)) return null
        val completion =
            state
                .account(userId)
                .capture(
                    userId,
                    sessionId,
                    atMillis,
                    timeZoneId,
                )
        if (completion != null) persist()
        return completion
    }

    @Synchronized
    fun isMindfulnessDue(
        userId: String,
        nowMillis: Long = System.currentTimeMillis(),
    ): Boolean =
        !storageUnavailable &&
            state.accounts[userId]?.isMindfulnessPromptReady(nowMillis) == true

    @Synchronized
    fun canShowEmptyStone(
        userId: String,
        recentListEmpty: Boolean?,
        nowMillis: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault(),
    ): Boolean {
        // Unlike the record methods, this looks up without creating, so unknown users get false. A
        // null `recentListEmpty` counts as not empty.
        val account = state.accounts[userId] ?: return false
        return !storageUnavailable &&
            recentListEmpty == true &&
            account.isEmptyStoneGuideDay(nowMillis, timeZone) &&
            !account.emptyStoneShown
    }

    @Synchronized
    fun markEmptyStoneShown(userId: String) {
        if (!isValidUser(userId)) return
        state.account(userId).emptyStoneShown = true
        persist()
    }

    @Synchronized
    fun complete(completion: NotificationGuideCompletion) {
        // An unknown user is ignored, but persist() still runs.
        state.accounts[completion.userId]?.complete(completion)
        persist()
    }

    /**
     * Blank ids and "0" never get an account; validate() applies the same rule to restored keys.
     */
    private fun isValidUser(userId: String): Boolean = userId.isNotBlank() && userId != "0"

    /**
     * On a write failure the in-memory state keeps the change, but the flows are not republished
     * and all later writes stop.
     */
    private fun persist() {
        if (storageUnavailable) return
        try {
            storage.write(gson.toJson(state))
            publishAccountProgress()
        } catch (exception: Exception) {
            storageUnavailable = true
            Log.w(TAG, "Unable to persist guide state", exception)
        }
    }

    /**
     * Conversation progress includes every account, even those with zero messages. Registration
     * times and mindfulness progress leave out accounts without a value. A missing last completion
     * reuses the first.
     */
    private fun publishAccountProgress() {
        _conversationProgress.value =
            state.accounts.mapValues { (_, account) ->
                account.successfulTextMessageIds.size
            }
        _registrationTimes.value =
            state.accounts
                .mapNotNull { (userId, account) ->
                    account.registrationTimeMillis?.let { userId to it }
                }.toMap()
        _mindfulnessCompletions.value =
            state.accounts
                .mapNotNull { (userId, account) ->
                    account.firstCompletion?.let {
                        userId to
                            NotificationGuideMindfulnessProgress(
                                it,
                                account.lastCompletion ?: it,
                            )
                    }
                }.toMap()
    }

    // Gson may leave non-null properties null, so every value is checked explicitly.
    private fun validate(restored: NotificationGuideState) {
        // Any failed check throws into the init catch, which switches the store to the declined,
        // unavailable fallback.
        requireNotNull(restored.presented).forEach { requireNotNull(it) }
        requireNotNull(restored.requested).forEach { requireNotNull(it) }
        requireNotNull(restored.accounts).forEach { (userId, account) ->
            require(isValidUser(userId))
            requireNotNull(account)
            val successfulTextMessageIds = requireNotNull(account.successfulTextMessageIds)
            // More than five stored message ids counts as corrupt state.
            require(successfulTextMessageIds.size <= 5)
            successfulTextMessageIds.forEach { messageId ->
                require(!messageId.isNullOrBlank())
            }
            account.firstCompletion?.let { validateCompletion(userId, it) }
            account.lastCompletion?.let { validateCompletion(userId, it) }
            requireNotNull(account.completedSessionIds).forEach { require(!it.isNullOrBlank()) }
            // Each pending entry must be keyed by its own session id.
            requireNotNull(account.pendingCompletions).forEach { (sessionId, completion) ->
                requireNotNull(completion)
                require(sessionId == completion.sessionId)
                validateCompletion(userId, completion)
            }
        }
    }

    private fun validateCompletion(
        userId: String,
        completion: NotificationGuideCompletion,
    ) {
        // A completion must belong to the account it is stored under.
        require(completion.userId == userId)
        require(!completion.sessionId.isNullOrBlank())
        require(!completion.timeZoneId.isNullOrBlank())
    }

    private companion object {
        const val TAG = "NotificationGuide"
        const val MILLIS_PER_SECOND = 1_000L
    }
}
