package com.soltarex.somo.basework.common.audio

/**
 * The in-process surface a playback client implements so its audio can be suspended,
 * resumed and stopped by the audio arbitration.
 */
interface SomoAudioClient {
    /** Stop this client to free the bus. */
    fun onBusSuspend()

    /**
     * Stop this client to free the bus, then report through [onSilenced].
     *
     * The default delegates to [onBusSuspend] and fires [onSilenced] immediately.
     */
    fun onBusSuspend(onSilenced: () -> Unit) {
        // onSilenced runs only after onBusSuspend returns. Override this when stopping finishes
        // later, so onSilenced fires only once the client is silent.
        onBusSuspend()
        onSilenced()
    }

    /** Resume this client once the bus is free again. */
    fun onBusResume()

    /**
     * Full stop of the plane. The default suspends the client and then runs the
     * user-pause path.
     */
    fun onStopAll() {
        // Overriding onBusSuspend or onUserPause also changes what this default does.
        onBusSuspend()
        onUserPause()
    }

    /** Stop the plane, then report through [onSilenced]; the default reports right after
     *  [onStopAll]. */
    fun onStopAll(onSilenced: () -> Unit) {
        // Calls the no-argument onStopAll, so an override of that one is kept here.
        onStopAll()
        onSilenced()
    }

    /** User-initiated pause; does nothing by default. */
    fun onUserPause() {}

    /** User-initiated play; does nothing by default. */
    fun onUserPlay() {}
}
