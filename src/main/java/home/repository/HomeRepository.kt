/*
 * Turns HomeApi calls into home-screen data and reads the current token from SessionManager for
 * each request. fetchCity and fetchPolling go through safeCall and give null when it yields no
 * data. requestDialogue reports any failure other than cancellation as an ApiException.
 * requestGreeting ties its request to one login and withholds the reply if the user id or token
 * changes while it is in flight.
 */
package home.repository

import android.util.Log
import base.BaseViewModel2
import com.soltarex.somo.feature.history.data.api.networkErrorMessage
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.core.network.ApiException
import com.soltarex.somo.feature.home.model.GreetingRequest
import com.soltarex.somo.feature.home.model.ReplaceImageRequest
import com.soltarex.somo.feature.home.model.SomoDialogueResponse
import com.soltarex.somo.feature.home.model.SomoPollingResponse
import com.soltarex.somo.feature.home.model.SomoGreetingModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 首页仓库
 */
class HomeRepository(
    val api: HomeApi,
    val sessionManager: SessionManager,
    private val guideStore: NotificationGuideStore,
) :
    BaseViewModel2() {

    /**
     * Gives null when safeCall yields no data or the location carries no city.
     */
    suspend fun fetchCity(latitude: Double, longitude: Double): String? {
        val token = sessionManager.getToken()
        val data = safeCall { api.fetchCityLocation(token, latitude, longitude) }
        return data?.city
    }

    suspend fun requestGreeting(
        userId: Long,
        content: String,
        extra: String,
        flag: Boolean?,
        authLease: SessionManager.AuthLease?
    ): SomoGreetingModel? {
        val boundUserId: String
        val boundToken: String
        // Locking on sessionManager makes the lease check and both reads atomic against any other
        // code that locks the same object.
        synchronized(sessionManager) {
            // Do not issue a request whose UID and token came from different login generations.
            if (authLease != null && !sessionManager.isCurrentAuthLease(authLease)) {
                throw CancellationException("Greeting request owner changed")
            }
            boundUserId = sessionManager.getUserId()
            boundToken = sessionManager.getToken()
        }
        // A logged-out snapshot returns null without any network call.
        if (boundUserId.isBlank() || boundToken.isBlank()) {
            return null
        }
        val data = safeCall { api.fetchGreeting(boundToken, GreetingRequest(userId, content, extra, flag)) }
        // Persist the guide timestamp before releasing the login snapshot back to the caller.
        if (data != null && !boundUserId.isBlank() && boundUserId != "0" && !boundToken.isBlank()) {
            try {
                guideStore.recordUserRegisterTime(boundUserId, data.userRegisterTime)
            } catch (expected: CancellationException) {
                throw expected
            } catch (storeFailure: Exception) {
                // A local guide-state failure must not turn a newly delivered greeting into a request failure.
                Log.w("HomeRepository", "Unable to update registration guide state", storeFailure)
            }
        }
        // This compares against the values read at the start rather than the lease, so a change of
        // user id or token during the request cancels the call even when authLease is null.
        synchronized(sessionManager) {
            // Greeting data and its guide update are released only in the exact user/token generation that requested them.
            if (sessionManager.getUserId() != boundUserId || sessionManager.getToken() != boundToken) {
                throw CancellationException("Greeting session changed")
            }
        }
        return data
    }

    /**
     * One poll of the card's workflow (/api/emotion/polling); null when the answer carries no data.
     */
    suspend fun fetchPolling(cardId: Long, eventId: Long): SomoPollingResponse? =
        safeCall { PollingCall(this, sessionManager.getToken(), cardId, eventId)() }

    /**
     * Posts content and cardId to the image-replace endpoint and repackages the response's cardId
     * and eventId as a SomoDialogueResponse; it never returns null.
     */
    suspend fun requestDialogue(content: String, cardId: String): SomoDialogueResponse {
        val token = sessionManager.getToken()
        return try {
            val response = withContext(Dispatchers.IO) {
                api.replaceImage(token, ReplaceImageRequest(content, cardId))
            }

            if (response.code == -1) {
                throw ApiException(response.code, response.message ?: "请求失败")
            }
            // Both ids must be positive; for example, code 0 with cardId 5 and eventId 0 throws an
            // ApiException with code -3.
            if (response.cardId <= 0L || response.eventId <= 0L) {
                throw ApiException(-3, response.message ?: "请求失败，请稍后重试")
            }
            SomoDialogueResponse(response.cardId, response.eventId)
        } catch (e: ApiException) {
            // ApiException and cancellation pass through unchanged so the final catch cannot
            // rewrap them as network errors with code -2.
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw ApiException(-2, networkErrorMessage(e))
        }
    }
}
