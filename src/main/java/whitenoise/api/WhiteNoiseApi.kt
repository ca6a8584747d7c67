/*
 * Declares the white-noise feature's Retrofit endpoints. Each one is a suspend POST that sends the
 * caller's token string unchanged as the Authorization header and a feature request object as the
 * body. Each decodes the reply into a WhiteNoiseEnvelope around a DTO. Recover, heartbeat and
 * control all yield WhiteNoiseProgressDto, so one progress handler can serve their results.
 * Bootstrap, overview, display, unlock, start and client-log each have their own payload type.
 */
package whitenoise.api

import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseBootstrapDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseBootstrapRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseClientLogDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseClientLogRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseDisplayDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseDisplayRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseEnvelope
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseHeartbeatRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseOverviewDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseOverviewRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseProgressDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseRecoverRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseUnlockDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseUnlockRequest

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 白噪音接口定义。
 */
interface WhiteNoiseApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL and
     * discard any path segment the base URL carries. The same holds for every endpoint here.
     */
    @POST("/api/white-noise/bootstrap")
    suspend fun fetchBootstrap(
        @Header("Authorization") token: String,
        @Body body: WhiteNoiseBootstrapRequest
    ): WhiteNoiseEnvelope<WhiteNoiseBootstrapDto>

    @POST("/api/white-noise/overview")
    suspend fun fetchOverview(
        @Header("Authorization") token: String,
        @Body body: WhiteNoiseOverviewRequest
    ): WhiteNoiseEnvelope<WhiteNoiseOverviewDto>

    @POST("/api/white-noise/display")
    suspend fun fetchDisplay(
        @Header("Authorization") token: String,
        @Body body: WhiteNoiseDisplayRequest
    ): WhiteNoiseEnvelope<WhiteNoiseDisplayDto>

    /**
     * Shares its WhiteNoiseProgressDto reply with heartbeat and sendControl.
     */
    @POST("/api/white-noise/recover")
    suspend fun recoverProgress(
        @Header("Authorization") token: String,
        @Body body: WhiteNoiseRecoverRequest
    ): WhiteNoiseEnvelope<WhiteNoiseProgressDto>

    @POST("/api/white-noise/unlock")
    suspend fun unlock(
        @Header("Authorization") token: String,
        @Body body: WhiteNoiseUnlockRequest
    ): WhiteNoiseEnvelope<WhiteNoiseUnlockDto>

    /**
     * Returns a WhiteNoiseStartDto, not the progress type that the session calls below return.
     */
    @POST("/api/white-noise/start")
    suspend fun startSession(
        @Header("Authorization") token: String,
        @Body body: WhiteNoiseStartRequest
    ): WhiteNoiseEnvelope<WhiteNoiseStartDto>

    /**
     * Non-2xx HTTP replies surface as exceptions thrown from the suspend call rather than inside
     * the envelope, as Retrofit does when a method returns a body type instead of a Response.
     */
    @POST("/api/white-noise/heartbeat")
    suspend fun heartbeat(
        @Header("Authorization") token: String,
        @Body body: WhiteNoiseHeartbeatRequest
    ): WhiteNoiseEnvelope<WhiteNoiseProgressDto>

    @POST("/api/white-noise/control")
    suspend fun sendControl(
        @Header("Authorization") token: String,
        @Body body: WhiteNoiseControlRequest
    ): WhiteNoiseEnvelope<WhiteNoiseProgressDto>

    /**
     * Client logs carry the same Authorization token as the playback calls.
     */
    @POST("/api/white-noise/client-log")
    suspend fun uploadClientLog(
        @Header("Authorization") token: String,
        @Body body: WhiteNoiseClientLogRequest
    ): WhiteNoiseEnvelope<WhiteNoiseClientLogDto>
}
