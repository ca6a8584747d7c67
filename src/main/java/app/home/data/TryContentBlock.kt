/*
 * On invoke, sends the stored key, text and optional version to tryEmotionContent and returns its
 * result.
 */
package app.home.data

class TryContentBlock(
    private val repository: HomeRepository,
    private val contentKey: String,
    private val contentText: String,
    private val contentVersion: Long?
) {
    suspend operator fun invoke(): HomeApi.TryEmotionResult {
        return repository.api.tryEmotionContent(contentKey, contentText, contentVersion)
    }
}
