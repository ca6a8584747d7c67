/*
 * Redraws a waveform progress view on each display frame while it animates and stays attached,
 * posting itself again for the next frame.
 */
package app.dispatch2;

import android.view.Choreographer;

import com.soltarex.somo.feature.chat.ui.view.MindfulnessWaveformProgressView;

public final class WaveformFrameCallback implements Choreographer.FrameCallback {
    public final MindfulnessWaveformProgressView view;

    public WaveformFrameCallback(MindfulnessWaveformProgressView view) {
        this.view = view;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // When the animation stops or the view detaches, the callback is not posted again and the
        // loop ends.
        if (view.isAnimating() && view.isAttachedToWindow()) {
            view.invalidate();
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
