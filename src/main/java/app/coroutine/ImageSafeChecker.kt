/*
 * Runs the image safe check under a 30-second limit and turns timeouts and errors into
 * SafeCheckUnavailable, while still letting cancellation through.
 */
package app.coroutine

import com.soltarex.somo.basework.common.utils.SomoLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * 图片安全检测
 */
object ImageSafeChecker {
    private const val TAG = "ImageSafeChecker"

    private const val SAFE_CHECK_TIMEOUT_MS = 30_000L

    /** 入参为空、超时或异常时统一返回 [SafeCheckUnavailable]；取消则继续抛出 */
    suspend fun checkImageSafe(token: String, domainUrl: String, imageUrl: String): ImageCheckResult {
        if (token.isEmpty()) return SafeCheckUnavailable
        return try {
            withTimeout(SAFE_CHECK_TIMEOUT_MS) {
                requestSafeCheck(imageUrl, token, domainUrl)
            }
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException, so this catch must stay
            // above the next one or timeouts would be rethrown instead of mapped.
            SomoLog.e(TAG, "safe-check timeout")
            SafeCheckUnavailable
        } catch (e: CancellationException) {
            // Any other cancellation, including the caller's, is rethrown so structured
            // cancellation keeps working.
            throw e
        } catch (e: Throwable) {
            SomoLog.e(TAG, "safe-check failed", e)
            SafeCheckUnavailable
        }
    }
}
