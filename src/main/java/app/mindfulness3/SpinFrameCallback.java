/*
 * Drives per-frame bead animations on the Choreographer, chosen by kind. Kind 0 moves a
 * BeadThreadView's thread position by sway or spring. Kind 1 springs every stone's rotation in
 * reaction to movement speed. Any other kind just runs a Runnable target. Both bead paths read and
 * write the view's own timing, position and velocity fields: the position path writes
 * releaseVelocity, which the rotation path reads and decays.
 */
package app.mindfulness3;

import android.view.Choreographer;




import kotlin.NoWhenBranchMatchedException;

public final class SpinFrameCallback implements Choreographer.FrameCallback {

    public final int kind;
    public final Object target;

    public SpinFrameCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long nowNanos) {
        switch (this.kind) {
            case 0: {
                BeadThreadView beadThreadView = (BeadThreadView) this.target;
                MotionMode motionMode = beadThreadView.animationState;
                if (motionMode == null) {
                    beadThreadView.cancelSpring();
                } else if (motionMode == MotionMode.SWAY) {
                    // Progress runs from 0 to 1 over 1.35 s counted from frameTimeNanos. On
                    // reaching 1 the sway stops and the position snaps to its rest value of 25.
                    float progress = (nowNanos - beadThreadView.frameTimeNanos) / 1.0E9f / 1.35f;
                    if (progress >= 1.0f) {
                        beadThreadView.cancelSpring();
                        beadThreadView.position = 25.0f;
                        beadThreadView.layoutBeads();
                    } else {
                        // Damped oscillation around the resting position.
                        float damping = (float) Math.exp(-3.0f * progress);
                        // Example: the amplitude is 0.62 at progress 0 and shrinks to about 0.03
                        // by the end, while the sine completes 1.55 cycles.
                        float swayPosition = damping * 0.62f * (float) Math.sin(progress * 6.2831855f * 1.55f) + 25.0f;
                        // The step is divided by a nominal 1/60 s frame, so a 0.01 shift becomes a
                        // velocity of 0.6 per second.
                        beadThreadView.releaseVelocity = (swayPosition - beadThreadView.position) / Math.max(0.001f, 0.016666668f);
                        beadThreadView.startDragFrames();
                        beadThreadView.position = swayPosition;
                        beadThreadView.layoutBeads();
                    }
                } else if (motionMode == MotionMode.SPRING) {
                    float dt = (nowNanos - beadThreadView.springStartNanos) / 1.0E9f;
                    beadThreadView.springStartNanos = nowNanos;
                    // Caps a frame's time step at 0.034 s so a stalled frame cannot take one
                    // large, overshooting integration step.
                    if (dt > 0.034f) {
                        dt = 0.034f;
                    }
                    float springPosition = beadThreadView.springFromPosition;
                    float springVelocity = beadThreadView.clampedVelocity;
                    // A spring with stiffness 150 and damping 16, integrating velocity before
                    // position. Example: moving from 2 toward 3 at rest with dt 0.016, velocity
                    // becomes 2.4 and position 2.0384.
                    float velocityChange = (((springPosition - beadThreadView.targetPosition) * (-150.0f)) - (16.0f * springVelocity)) * dt;
                    float newVelocity = springVelocity + velocityChange;
                    beadThreadView.springFromPosition = (dt * newVelocity) + springPosition;
                    beadThreadView.clampedVelocity = newVelocity;
                    beadThreadView.releaseVelocity = newVelocity;
                    beadThreadView.startDragFrames();
                    beadThreadView.position = beadThreadView.springFromPosition;
                    beadThreadView.layoutBeads();
                    // The rounded position picks the nearest week while moving, so 2.6 selects 3.
                    // The final flag is passed as true only once the spring has settled.
                    beadThreadView.selectWeek(Math.round(beadThreadView.position), false);
                    float currentPosition = beadThreadView.springFromPosition;
                    float currentVelocity = beadThreadView.clampedVelocity;
                    // Settles when within 0.0015 of the target and slower than 0.02, then snaps
                    // exactly onto it.
                    if (Math.abs(currentPosition - beadThreadView.targetPosition) < 0.0015f && Math.abs(currentVelocity) < 0.02f) {
                        beadThreadView.cancelSpring();
                        beadThreadView.position = beadThreadView.targetPosition;
                        beadThreadView.layoutBeads();
                        beadThreadView.selectWeek(Math.round(beadThreadView.position), true);
                    }
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                if (beadThreadView.springPending) {
                    Choreographer.getInstance().postFrameCallback(beadThreadView.springFrameCallback);
                }
                break;
            }
            case 1: {
                BeadThreadView beadThreadView = (BeadThreadView) this.target;
                SpinFrameCallback spinFrameCallback = beadThreadView.dragFrameCallback;
                float dt = (nowNanos - beadThreadView.dragFrameStartNanos) / 1.0E9f;
                beadThreadView.dragFrameStartNanos = nowNanos;
                if (dt > 0.034f) {
                    dt = 0.034f;
                }
                // settleVelocity holds the current spin, applied below as every stone's rotation
                // in degrees, and settleRate holds its rate of change.
                float spin = beadThreadView.settleVelocity;
                float spinRate = beadThreadView.settleRate;
                float releaseVelocity = beadThreadView.releaseVelocity;
                // Springs the spin toward a target opposite to the scroll velocity, limited to ±20.
                float newSpinRate = ((spin - Math.max(-20.0f, Math.min(20.0f, -releaseVelocity * 1.4f))) * (-150.0f) - 16.0f * spinRate) * dt + spinRate;
                // Uses the same spring as the position path. Example: a releaseVelocity of 10
                // gives a spin target of −14, while 30 is held at −20.
                float newSpin = newSpinRate * dt + spin;
                // Speed decays by a factor of 0.0008 per second, about 0.89 per 16 ms frame.
                float decayedVelocity = releaseVelocity * (float) Math.pow(0.0008f, dt);
                beadThreadView.settleVelocity = newSpin;
                beadThreadView.settleRate = newSpinRate;
                beadThreadView.releaseVelocity = decayedVelocity;
                // Once spin, spin rate and speed are all tiny, all three are zeroed and the
                // callback is removed, so the loop below sets every stone back to exactly 0
                // rotation.
                if (Math.abs(newSpin) < 0.02f && Math.abs(newSpinRate) < 0.05f && Math.abs(decayedVelocity) < 0.01f) {
                    beadThreadView.settleVelocity = 0.0f;
                    beadThreadView.settleRate = 0.0f;
                    beadThreadView.releaseVelocity = 0.0f;
                    beadThreadView.dragFramePending = false;
                    Choreographer.getInstance().removeFrameCallback(spinFrameCallback);
                }
                float stoneSpin = beadThreadView.settleVelocity;
                for (StoneBeadView beadView : beadThreadView.beadViews) {
                    beadView.setStoneSpin(stoneSpin);
                }
                if (beadThreadView.dragFramePending) {
                    Choreographer.getInstance().postFrameCallback(spinFrameCallback);
                }
                break;
            }
            // Any other kind needs a Runnable target and runs it on each frame it is posted for.
            default:
                ((Runnable) this.target).run();
                break;
        }
    }
}
