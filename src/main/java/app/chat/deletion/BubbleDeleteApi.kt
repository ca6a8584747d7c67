/*
 * Declares a Retrofit suspend endpoint that posts a bubble-deletion request with an authorization
 * header and two expectation headers, and returns the decoded response.
 */
package app.chat.deletion

import com.soltarex.somo.feature.chat.deletion.BubbleDeleteRequest
import com.soltarex.somo.feature.chat.deletion.BubbleDeleteResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BubbleDeleteApi {
    /**
     * The leading slash makes Retrofit resolve this path against the host root of the base URL.
     */
    @POST("/api/multi/dialogue/bubble/delete")
    suspend fun deleteBubbles(
        @Header("Authorization") authorization: String,
        @Body body: BubbleDeleteRequest,
        @Header("X-Somo-Expected-Host") expectedHost: String,
        @Header("X-Somo-Expected-Lane") expectedLane: String,
    ): BubbleDeleteResponse
}
