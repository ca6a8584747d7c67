package base

import com.soltarex.somo.core.network.ApiException
import com.soltarex.somo.core.network.BaseResponse
import java.io.IOException
import kotlinx.coroutines.CancellationException

/** Base of the repositories: runs a Retrofit call and unwraps the {code, success, msg, data} envelope. */
abstract class BaseViewModel2 {

    /** The call's data; a failed envelope throws ApiException(code, msg), a network error ApiException(CODE_NETWORK_ERROR). */
    suspend fun <T> executeApi(block: suspend () -> BaseResponse<T>): T? {
        val response = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            throw e
        } catch (e: IOException) {
            throw ApiException(ApiException.CODE_NETWORK_ERROR, e.message ?: "网络异常", e)
        } catch (e: Exception) {
            throw ApiException(ApiException.CODE_UNKNOWN, e.message ?: "未知错误", e)
        }
        if (!response.isSuccess) throw ApiException(response.code, response.msg ?: "")
        return response.data
    }

    suspend fun <T> safeCall(block: suspend () -> BaseResponse<T>): T? = executeApi(block)

    companion object {
        @JvmStatic
        suspend fun <T> safeApiCall(owner: BaseViewModel2, block: suspend () -> BaseResponse<T>): T? = owner.executeApi(block)
    }
}
