/*
 * Captures a token, card id and event id so that invoking the object sends one polling request
 * through the repository's api.
 */
package home.repository

import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.home.model.SomoPollingResponse

class PollingCall(
    private val repository: HomeRepository,
    private val token: String,
    private val cardId: Long,
    private val eventId: Long,
) {
    suspend operator fun invoke(): BaseResponse<SomoPollingResponse> {
        return repository.api.pollEvent(token, cardId, eventId)
    }
}
