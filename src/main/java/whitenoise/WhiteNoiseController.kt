package whitenoise

import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneDisplay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * What [SceneDisplayPoller] reads and writes while it polls one card's scene display.
 */
interface SceneOwner {
    val isValid: Boolean
    val currentBinding: WhiteNoiseBinding?
    val generation: Long
    var lastDisplay: WhiteNoiseSceneDisplay?

    /** False stops the poller before its next fetch. */
    fun initialize(): Boolean

    suspend fun fetch(sceneId: String, source: String): WhiteNoiseSceneDisplay?

    fun onChange(count: Int?)

    /** Milliseconds until the next fetch; null ends polling. */
    fun getPollingDelay(): Long?
}

/**
 * Online-count refresh of one white-noise chat card. The adapter sets [binding], [payload] and
 * [display] on bind; the holder reports visibility, and only a visible, active card polls.
 * Every reset moves [generation] on, so a running poller stops at its next check.
 */
class WhiteNoiseController(
    private val scope: CoroutineScope,
    private val refreshDisplay: suspend (String, String) -> WhiteNoiseSceneDisplay?,
    private val renderOnlineCount: (Int?) -> Unit,
    private val isCardVisible: () -> Boolean,
) : SceneOwner {

    var isActive = false

    var binding: WhiteNoiseBinding? = null

    var payload: Any? = null

    var display: WhiteNoiseSceneDisplay? = null

    override var generation = 0L
        private set

    private var job: Job? = null

    override val isValid: Boolean get() = isActive && job != null

    override val currentBinding: WhiteNoiseBinding? get() = binding

    override var lastDisplay: WhiteNoiseSceneDisplay?
        get() = display
        set(value) {
            display = value
        }

    /** Stops polling; the binding and display stay until the caller clears them. */
    fun reset() {
        generation++
        job?.cancel()
        job = null
    }

    fun onCountChanged(count: Int?) {
        renderOnlineCount(count)
    }

    /** The cached display while it still belongs to the bound scene, else null. */
    fun findDisplay(): WhiteNoiseSceneDisplay? = display?.takeIf { it.sceneId == binding?.sceneId }

    fun applyActive(active: Boolean) {
        isActive = active
        if (!active) {
            reset()
            return
        }
        val target = binding?.takeIf { it.sceneId.isNotBlank() } ?: return
        if (job?.isActive == true) return
        val current = ++generation
        // A card that already shows a count waits for the server's interval before the first
        // fetch; a card without one fetches at once.
        val firstDelay = display?.let { getPollingDelay() } ?: 0L
        job = scope.launch {
            SceneDisplayPoller(PollKind.Scene, current, this@WhiteNoiseController, target, firstDelay).run()
        }
    }

    /** The holder's visibility report. */
    fun setVisible(visible: Boolean) {
        applyActive(visible)
    }

    /** Called before each draw of the card: re-checks visibility and starts or stops polling. */
    fun bind(payload: Any?) {
        if (payload != null) this.payload = payload
        applyActive(isCardVisible())
    }

    override fun initialize(): Boolean = isActive && isCardVisible()

    override suspend fun fetch(sceneId: String, source: String): WhiteNoiseSceneDisplay? =
        refreshDisplay(sceneId, source)

    override fun onChange(count: Int?) {
        onCountChanged(count)
    }

    override fun getPollingDelay(): Long? =
        display?.nextRefreshSeconds?.takeIf { it > 0 }?.let { it * 1000L }
}
