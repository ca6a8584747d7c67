/*
 * On invoke, fetches the stored task id through the repository API.
 */
package app.home.data

class SyncTaskBlock(
    private val repository: HomeRepository,
    private val taskId: String
) {
    suspend operator fun invoke(): HomeApi.TryContentResult {
        return repository.api.fetchTask(taskId)
    }
}
