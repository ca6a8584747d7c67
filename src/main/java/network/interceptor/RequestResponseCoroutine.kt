/*
 * Runs a request block and unwraps its BaseResponse, returning data on success and turning every
 * non-cancellation failure into an ApiException.
 */
package network.interceptor

import com.soltarex.somo.core.network.ApiException
import com.soltarex.somo.core.network.BaseResponse
import kotlin.coroutines.cancellation.CancellationException
import util.ViewExtensions

class RequestResponseCoroutine(
    private val block: suspend () -> BaseResponse<Any?>,
) {
    suspend fun invoke(): Any? {
        try {
            val response = block()
            if (!response.isSuccess()) {
                throw ApiException(response.code, response.msg ?: "请求失败")
            }
            return response.data
        } catch (e: ApiException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw ApiException(-2, ViewExtensions.errorMessage(e))
        }
    }
}
