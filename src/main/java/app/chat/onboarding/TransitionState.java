/*
 * Mutable progress bookkeeping that TransitionUpdateListener carries from frame to frame, reading
 * and writing all four fields.
 */
package app.chat.onboarding;

public final class TransitionState {
    public float fromValue;
    public float toValue;
    public float startValue;
    public boolean started;
}
