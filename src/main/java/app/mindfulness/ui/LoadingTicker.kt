package app.mindfulness.ui

/**
 * The loading percent tick of [BackgroundImageController]: each run adds one while neither flag of
 * its state is set, capped at 99, shows it and runs again 120 ms later until the handler drops it.
 */
internal class LoadingTicker(val controller: BackgroundImageController) : Runnable {
    override fun run() {
        val state = controller.state
        if (!state.enabled && !state.selected && state.index < 99) {
            state.index++
        }
        controller.timeView.text = MindfulnessUtils.formatLevel(state.index)
        controller.handler.postDelayed(this, 120L)
    }
}
