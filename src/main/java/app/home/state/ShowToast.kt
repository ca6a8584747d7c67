/*
 * Carries a message that MainFlowCollector sends through the view model's events.
 */
package app.home.state

data class ShowToast(
    val message: String,
)
