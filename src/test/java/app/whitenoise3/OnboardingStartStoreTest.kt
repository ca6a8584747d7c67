package app.whitenoise3

import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Onboarding white noise in chat: a start is written once, survives a restart, and plays once. */
class OnboardingStartStoreTest {
    private fun request(sceneId: String) = WhiteNoiseStartRequest(
        requestId = "r-$sceneId", sceneId = sceneId, source = "ONBOARDING",
        clientTimeZoneId = "UTC", clientUtcOffsetMinutes = 0, clientTimeZoneReportedAtMs = 0L,
        progressProtocolVersion = 2, clientClockId = "c", clientMonotonicMs = 1L,
    )

    @Test
    fun startRecordIsKeptAcrossInstancesAndConsumedOnce() {
        val file = File(Files.createTempDirectory("wn").toFile(), "white_noise_onboarding")
        val first = OnboardingStartStore(file).getOrCreate("token-1") { request("rain") }
        assertFalse(first.consumed)

        // A second store over the same file (a new process) returns the stored request, not a new one.
        val reopened = OnboardingStartStore(file)
        assertEquals("r-rain", reopened.getOrCreate("token-1") { request("forest") }.request.requestId)

        reopened.markConsumed("token-1")
        assertTrue(OnboardingStartStore(file).readStartRecord("token-1")!!.consumed)
    }
}
