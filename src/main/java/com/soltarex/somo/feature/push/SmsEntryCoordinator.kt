/*
 * Holds at most one pending SMS deep link and releases it once home is ready, the activity is
 * resumed and the user is signed in, driving the mindfulness screen through the supplied
 * callbacks. receive stores a link and consumeIfReady acts on it. onLoadingFinished may put an
 * unopened mindfulness entry back into pending. loadingJob and openingEntry carry an in-flight
 * open across these calls.
 */
package com.soltarex.somo.feature.push

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SmsEntryCoordinator(
    private val isMindfulnessShown: () -> Boolean,
    private val openMindfulness: () -> Job?,
    private val closeMindfulness: () -> Unit,
    private val onLaunchFinished: () -> Unit,
    private val currentOpeningJob: () -> Job? = { null },
    private val cancelOpening: () -> Job? = { null },
) {
    private val mutablePending = MutableStateFlow<SmsDeepLink?>(null)
    val pending: StateFlow<SmsDeepLink?> = mutablePending.asStateFlow()
    private var loadingJob: Job? = null
    private var openingEntry: SmsDeepLink? = null

    // The identity check registers onLaunchFinished once per distinct job; a replaced job keeps
    // its earlier handler.
    private fun observeLoading(job: Job) {
        if (loadingJob === job) return
        loadingJob = job
        job.invokeOnCompletion { onLaunchFinished() }
    }

    fun clear() {
        mutablePending.value = null
        openingEntry = null
        cancelOpening()
        loadingJob?.cancel()
    }

    fun consumeIfReady(
        homeReady: Boolean,
        activityResumed: Boolean,
        signedIn: Boolean,
    ): SmsDeepLink? {
        val entry = mutablePending.value
        if (entry == null || !homeReady || !activityResumed || !signedIn) return null

        currentOpeningJob()?.let(::observeLoading)
        if (entry.target == SmsTarget.HOME) {
            // A HOME entry cancels any mindfulness open, still watching the returned job so
            // onLaunchFinished fires, then cancels the tracked job.
            cancelOpening()?.let(::observeLoading)
            loadingJob?.cancel()
        }
        // While a cancelled load is still finishing, a mindfulness entry stays pending so a later
        // call can retry.
        if (entry.target == SmsTarget.MINDFULNESS && loadingJob?.let {
                it.isCancelled && !it.isCompleted
            } == true
        ) {
            return null
        }

        when (entry.target) {
            SmsTarget.HOME -> closeMindfulness()
            SmsTarget.MINDFULNESS -> {
                // Remembered so it can be restored if the screen never appears; cleared again when
                // openMindfulness returns null, which leaves the entry pending.
                if (!isMindfulnessShown()) openingEntry = entry
                if (!isMindfulnessShown() && loadingJob?.isActive != true) {
                    val job = openMindfulness() ?: run {
                        openingEntry = null
                        return null
                    }
                    observeLoading(job)
                }
            }
        }
        mutablePending.value = null
        return entry
    }

    fun getRecoverableEntry(): SmsDeepLink? =
        mutablePending.value ?: openingEntry?.takeUnless { isMindfulnessShown() }

    // Acts only after the tracked job has completed; a signed-out user with nothing pending and no
    // screen shown gets openingEntry back as pending.
    fun onLoadingFinished(signedIn: Boolean) {
        val job = loadingJob ?: return
        if (!job.isCompleted) return
        if (!signedIn && mutablePending.value == null && !isMindfulnessShown()) {
            mutablePending.value = openingEntry
        }
        openingEntry = null
    }

    fun receive(link: SmsDeepLink) {
        currentOpeningJob()?.let(::observeLoading)
        if (link.target == SmsTarget.HOME) {
            openingEntry = null
            cancelOpening()?.let(::observeLoading)
            loadingJob?.cancel()
        }
        // A link already pending wins; a second link received before consumption is dropped.
        mutablePending.compareAndSet(expect = null, update = link)
    }

    // Returns the recoverable entry, then clears all state and cancels any open in progress.
    fun takeForLogin(): SmsDeepLink? = getRecoverableEntry().also { clear() }
}
