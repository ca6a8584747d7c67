package app.whitenoise

import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseApiException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseEnvelope
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseProgressDto
import java.util.TimeZone

/**
 * Unwraps the white-noise API envelope `{code, success, msg, data, errorType}`.
 */
object WhiteNoiseEnvelopes {

    /**
     * Returns the data of a successful envelope; any other envelope, or one without data, throws
     * [WhiteNoiseApiException] carrying its error type and code.
     */
    @JvmStatic
    fun <T> requireData(envelope: WhiteNoiseEnvelope<T>, name: String): T {
        val data = envelope.data
        if (envelope.isBusinessSuccess && data != null) return data
        throw WhiteNoiseApiException(envelope.error, envelope.code, envelope.msg ?: "$name failed")
    }

    /**
     * Progress calls keep the data of a rejecting envelope: the server sends its cursor with the
     * error, and the caller merges it before acting on the error type.
     */
    @JvmStatic
    fun progressResponse(envelope: WhiteNoiseEnvelope<WhiteNoiseProgressDto>, name: String): WhiteNoiseProgressResponse {
        if (envelope.isBusinessSuccess) return WhiteNoiseProgressResponse(envelope.data, null)
        if (envelope.data == null && envelope.errorType.isNullOrBlank()) {
            throw WhiteNoiseApiException(envelope.error, envelope.code, envelope.msg ?: "$name failed")
        }
        return WhiteNoiseProgressResponse(envelope.data, envelope.error)
    }

    /** The device's time zone as reported to the server now. */
    @JvmStatic
    fun zoneSnapshot(): WhiteNoiseZoneSnapshot {
        val now = System.currentTimeMillis()
        val zone = TimeZone.getDefault()
        return WhiteNoiseZoneSnapshot(zone.id, zone.getOffset(now) / 60_000, now)
    }
}
