/*
 * WhiteNoiseController takes a coroutine scope, a fetch of a scene's display by scene id and
 * source, a render callback for the online count, and a visibility check. Its binding supplies the
 * scene and the source. A cached display only counts while its scene id matches the binding. The
 * polling delay is read from that display.
 */
package whitenoise

import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneDisplay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The chat's white-noise card poller: a visible card with a scene fetches the scene's display once per
 * server interval and renders its online count; a hidden card or a card without a scene fetches nothing.
 */
class WhiteNoiseControllerTest {

    /**
     * The fetch receives the last two values: scene "rain" and source "WHITE_NOISE_PAGE".
     */
    private val binding = WhiteNoiseBinding("user-1", "cell-1", "rain", "WHITE_NOISE_PAGE")

    @Test
    fun visibleCardFetchesAndRendersCount() {
        val rendered = mutableListOf<Int?>()
        val fetched = mutableListOf<Pair<String, String>>()
        lateinit var controller: WhiteNoiseController
        // runBlocking waits for the work the controller starts in this scope, so the fetch and the
        // render have finished before the assertions below.
        runBlocking {
            controller = WhiteNoiseController(
                this,
                { sceneId, source -> fetched += sceneId to source; WhiteNoiseSceneDisplay(sceneId, 42, 0) },
                { rendered += it },
                { true },
            )
            controller.binding = binding
            controller.setVisible(true)
        }
        assertEquals(listOf("rain" to "WHITE_NOISE_PAGE"), fetched)
        assertEquals(listOf<Int?>(42), rendered)
        // The fetched display is kept because its scene id "rain" matches the binding.
        assertEquals(42, controller.findDisplay()?.count)
    }

    @Test
    fun hiddenCardOrNoSceneFetchesNothing() {
        val fetched = mutableListOf<String>()
        runBlocking {
            // The visibility check answers false, so this card fetches nothing even though its
            // binding has a scene.
            val hidden = WhiteNoiseController(this, { id, _ -> fetched += id; null }, {}, { false })
            hidden.binding = binding
            hidden.bind(null)
            // This controller is visible but has no binding, so it has no scene to fetch.
            val noScene = WhiteNoiseController(this, { id, _ -> fetched += id; null }, {}, { true })
            noScene.setVisible(true)
            assertNull(noScene.findDisplay())
        }
        assertEquals(emptyList<String>(), fetched)
    }

    @Test
    fun displayOfAnotherSceneIsNotReused() {
        runBlocking {
            val controller = WhiteNoiseController(this, { _, _ -> null }, {}, { false })
            controller.binding = binding
            // A display for "forest" does not match the bound scene "rain", so findDisplay gives
            // null.
            controller.display = WhiteNoiseSceneDisplay("forest", 7, 30)
            assertNull(controller.findDisplay())
            controller.display = WhiteNoiseSceneDisplay("rain", 7, 30)
            // With the matching display, the interval of 30 becomes 30_000, that is 30 seconds in
            // milliseconds.
            assertEquals(30_000L, controller.getPollingDelay())
        }
    }
}
