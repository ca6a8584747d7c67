/*
 * Mutable holder for a NicknameImeFrame and a NicknameViewportKey; both fields start null.
 */
package login.ui;

public final class ViewportState {
    public NicknameImeFrame screenInfo;
    public NicknameViewportKey viewportKey;
}
