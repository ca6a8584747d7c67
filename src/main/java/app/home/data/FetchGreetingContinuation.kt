/*
 * Stores the greeting request arguments when it is built, and on each invoke passes them unchanged
 * to the repository's homeApi.fetchGreeting, returning the raw BaseResponse with no unwrapping or
 * error handling.
 */
package app.home.data

import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.home.model.SomoGreetingModel

// 获取问候语的Continuation
class FetchGreetingContinuation(
    private val repository: HomeRepository,
    private val token: String,
    private val time: Long,
    private val description: String,
    private val code: String,
    private val needGreetingMessage: Boolean?
) {
    suspend operator fun invoke(): BaseResponse<SomoGreetingModel> {
        return repository.homeApi.fetchGreeting(token, time, description, code, needGreetingMessage)
    }
}
