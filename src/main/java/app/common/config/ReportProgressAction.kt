/*
 * Holds a callback, repository, request id and token so MindfulnessRepository.checkRequest can run
 * later as a no-argument function.
 */
package app.common.config

class ReportProgressAction(
    private val callback: () -> Unit,
    private val repository: MindfulnessRepository,
    private val requestId: String,
    private val authToken: String,
) : () -> Unit {

    override fun invoke() {
        MindfulnessRepository.checkRequest(callback, repository, requestId, authToken)
    }

}
