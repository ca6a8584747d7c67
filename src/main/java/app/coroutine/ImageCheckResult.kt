package app.coroutine

import app.chat.remote.ChatApi
import com.soltarex.somo.feature.chat.data.api.dto.ImageSafeCheckRequest

/** Verdict of the server's image safety check on an uploaded image. */
sealed class ImageCheckResult

/** The server accepted the image. */
object SafeContentResult : ImageCheckResult()

/** The server rejected the image; [message] is the text to show (toast or msg), if any. */
data class UnsafeContentResult(val message: String?) : ImageCheckResult()

/** The check could not run (no file id, timeout, network or server error): the image is kept. */
object SafeCheckUnavailable : ImageCheckResult()

/**
 * POST /api/emotion/image/safe-check for the uploaded [fileId], with the signed-in user's
 * [authToken] as bearer and the client's local id as clientMsgId. A failed envelope is an unsafe
 * verdict; exceptions reach the caller (ImageSafeChecker maps them to SafeCheckUnavailable).
 */
suspend fun requestSafeCheck(authToken: String, fileId: String, clientMsgId: String): ImageCheckResult {
    val api = ServiceFactory(2).invoke() as ChatApi
    val response = api.checkImageSafe("Bearer $authToken", ImageSafeCheckRequest(fileId, clientMsgId))
    return if (response.isSuccess()) {
        SafeContentResult
    } else {
        UnsafeContentResult(response.toast ?: response.msg)
    }
}
