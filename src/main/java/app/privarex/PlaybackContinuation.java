package app.privarex;

import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds playPrivaRexAudio's state across suspension points; label records the resume point, and
 * its sign bit marks a resumed call.
 */
public final class PlaybackContinuation extends ContinuationImpl {
    public GlowStep step;
    public AudioSegment segment;
    public String stepName;
    public long startMs;
    public Object result;
    public int label;
    public final PrivaRexPlaybackService service;

    public PlaybackContinuation(PrivaRexPlaybackService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // Re-enters playPrivaRexAudio with this object, whose fields carry the step, segment and
        // start time.
        return PrivaRexPlaybackService.playPrivaRexAudio(this.service, null, 0L, this);
    }
}
