/*
 * On invoke, forwards the stored task id, poll interval and timeout to pollEmotion and returns its
 * nullable card info.
 */
package app.home.data

class PollTaskStatusBlock(
    private val repository: HomeRepository,
    private val taskId: String,
    private val intervalMillis: Long,
    private val timeoutMillis: Long
) {
    suspend operator fun invoke(): HomeApi.CardInfo? {
        return repository.api.pollEmotion(taskId, intervalMillis, timeoutMillis)
    }
}
