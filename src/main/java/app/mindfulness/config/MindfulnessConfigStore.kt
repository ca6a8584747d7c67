/*
 * Each public call builds an ordered request body map, adds the bearer header and the client
 * context query map, and sends it through call, which turns transport and HTTP failures into
 * MindfulnessException. startSession checks its own response and assembles a
 * MindfulnessStartPayload from the session, manifest and runtime config. The progress and wish
 * calls share sessionOf for their checks. bearer and requestContext run inside the call block, so
 * a missing sign-in fails before any request is sent.
 */
package app.mindfulness.config

import android.content.Context
import app.mindfulness.MindfulnessMapper
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest
import com.soltarex.somo.feature.mindfulness.data.api.MindfulnessApi
import com.soltarex.somo.feature.mindfulness.data.dto.MindfulnessProgressResponseDto
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.ClientRequestContext
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStartPayload
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import dagger.Lazy
import java.io.IOException
import kotlinx.coroutines.CancellationException

/**
 * The practice repository: starts sessions, reports progress and submits wishes through
 * [MindfulnessApi], and maps the answers with [MindfulnessMapper]. Every call needs a signed-in
 * user; the bearer token is read on each call, so an account switch takes effect at once.
 */
class MindfulnessConfigStore(
    private val context: Context,
    private val api: Lazy<MindfulnessApi>,
    private val sessionManager: SessionManager,
) {

    /**
     * Starts a session for source and returns the mapped session, manifest and runtime config; a
     * failed answer throws before any mapping is attempted.
     */
    suspend fun startSession(
        source: MindfulnessSource,
        openMode: MindfulnessOpenMode?,
        sessionId: String?,
        targetDate: String? = null,
        prepareId: String? = null,
        insertIntoConversation: Boolean = false,
        usePresetSnapshot: Boolean = false,
        presetSnapshotJson: String? = null,
        presetId: String? = null,
        clientH5Version: String? = null,
    ): MindfulnessStartPayload {
        // Only set values go into the body: a null openMode and null or blank ids or dates are
        // left out, and insertIntoConversation is sent only when true.
        val body = linkedMapOf<String, Any?>("source" to source.raw)
        openMode?.let { body["openMode"] = it.raw }
        sessionId?.takeIf { it.isNotBlank() }?.let { body["sessionId"] = it }
        targetDate?.takeIf { it.isNotBlank() }?.let { body["targetDate"] = it }
        prepareId?.takeIf { it.isNotBlank() }?.let { body["prepareId"] = it }
        if (insertIntoConversation) body["insertIntoConversation"] = true
        // The preset fields travel only with the flag; a presetSnapshotJson or presetId passed
        // while usePresetSnapshot is false is dropped.
        if (usePresetSnapshot) {
            body["usePresetSnapshot"] = true
            presetSnapshotJson?.let { body["presetSnapshotJson"] = it }
            presetId?.let { body["presetId"] = it }
        }
        val response = call { api.get().startSession(bearer(), requestContext(clientH5Version), body) }
        if (!response.isSuccess) {
            // Onboarding has no fallback session, so its failures get their own code.
            if (source == MindfulnessSource.ONBOARDING) {
                throw MindfulnessException.OnboardingSessionUnavailable(response.code ?: -1)
            }
            // Any other source fails with the server code, or -1 when the response has none, plus
            // its message or an empty string.
            throw MindfulnessException.Api(response.code ?: -1, response.msg.orEmpty())
        }
        val session = MindfulnessMapper.toSessionOrThrow(response.session)
        // The top-level manifest wins; when it maps to null, the one carried in the session's
        // material is tried before failing with InvalidManifest.
        val manifest = MindfulnessMapper.toH5Manifest(response.h5Manifest)
            ?: MindfulnessMapper.toH5Manifest(response.session?.mindfulnessMaterial?.manifest())
            ?: throw MindfulnessException.InvalidManifest()
        val runtimeConfig = MindfulnessMapper.toRuntimeConfigMap(response.runtimeConfig)
        // Null values are filtered out before the map is cast to non-null values; for
        // practiceIndex and focusedDays the top-level field is used first and the session's copy
        // fills in.
        @Suppress("UNCHECKED_CAST")
        return MindfulnessStartPayload(
            session = session,
            h5Manifest = manifest,
            runtimeConfig = runtimeConfig.filterValues { it != null } as Map<String, Any>,
            practiceIndex = response.practiceIndex ?: response.session?.practiceIndex,
            materialSnapshotJson = response.session?.materialSnapshotJson,
            focusedDays = response.focusedDays ?: response.session?.focusedDays,
        )
    }

    /**
     * Reports a progress step. [callback] runs once the server has accepted the step; the updated
     * session is returned.
     */
    suspend fun submitProgress(
        sessionId: String,
        step: MindfulnessStep,
        progressPercent: Int? = null,
        clientPayloadJson: String? = null,
        clientVersion: String? = null,
        resultSnapshotJson: String? = null,
        callback: (() -> Unit)? = null,
    ): MindfulnessSession {
        val body = linkedMapOf<String, Any?>(
            "sessionId" to sessionId,
            "progressStep" to step.raw,
        )
        // Out-of-range percents are clamped: 120 is sent as 100, -5 as 0.
        progressPercent?.let { body["progressPercent"] = it.coerceIn(0, 100) }
        clientPayloadJson?.let { body["clientPayloadJson"] = it }
        resultSnapshotJson?.let { body["resultSnapshotJson"] = it }
        val response = call { api.get().reportProgress(bearer(), requestContext(clientVersion), body) }
        // sessionOf throws on a failed answer, so the callback below never runs for a rejected
        // step.
        val session = sessionOf(response)
        callback?.invoke()
        return session
    }

    /**
     * A shortcut with a required percent and no client payload, snapshot or client version.
     */
    suspend fun saveProgress(
        sessionId: String,
        step: MindfulnessStep,
        progressPercent: Int,
        callback: (() -> Unit)? = null,
    ): MindfulnessSession = submitProgress(sessionId, step, progressPercent, callback = callback)

    /**
     * Saves a custom wish or completes the practice with the chosen wish; the session the server
     * holds afterwards is returned.
     */
    suspend fun submitWish(request: MindfulnessWishRequest, clientVersion: String? = null): MindfulnessSession {
        val body = linkedMapOf<String, Any?>(
            "kind" to request.kind.name,
            "requestId" to request.requestId,
            "sessionId" to request.sessionId,
            "selectedWishText" to request.selectedWishText,
        )
        // The wish source is added only when present; the other four keys are always in the body.
        request.selectedWishSource?.let { body["selectedWishSource"] = it }
        val response = call { api.get().submitWish(bearer(), requestContext(clientVersion), body) }
        return sessionOf(response)
    }

    /**
     * Shared check of progress and wish answers: a failed answer becomes Api with its code or -1,
     * and a successful one without a session becomes InvalidResponse.
     */
    private fun sessionOf(response: MindfulnessProgressResponseDto): MindfulnessSession {
        if (!response.isSuccess()) {
            throw MindfulnessException.Api(response.code ?: -1, response.msg.orEmpty())
        }
        return MindfulnessMapper.toSessionLenient(
            response.session ?: throw MindfulnessException.InvalidResponse()
        )
    }

    private fun bearer(): String {
        val token = sessionManager.getToken()
        // Guests and empty tokens both fail as a 401 before any request; a token abc yields
        // "Bearer abc".
        if (!sessionManager.isRealUser() || token.isEmpty()) {
            throw MindfulnessException.Api(401, "not signed in")
        }
        return "Bearer $token"
    }

    private fun requestContext(clientH5Version: String?): Map<String, String> {
        // A failed package lookup or a null versionName leaves the app version as an empty string
        // instead of failing the call.
        val appVersion = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull().orEmpty()
        return ClientRequestContext.current(appVersion, clientH5Version).toQueryMap()
    }

    /**
     * Transport failures become [MindfulnessException.Network]; cancellation and the exceptions
     * this class raises itself pass through.
     */
    private suspend fun <T> call(block: suspend () -> T): T = try {
        // block runs the API call together with bearer and requestContext, so their exceptions are
        // sorted here too.
        block()
    } catch (e: CancellationException) {
        // Cancellation is rethrown unchanged so a cancelled coroutine is not reported as a
        // failure.
        throw e
    } catch (e: MindfulnessException) {
        throw e
    } catch (e: IOException) {
        throw MindfulnessException.Network(e)
    } catch (e: retrofit2.HttpException) {
        // Non-2xx HTTP answers keep their status code and status message; exceptions of any other
        // type propagate unwrapped.
        throw MindfulnessException.Api(e.code(), e.message())
    }
}
