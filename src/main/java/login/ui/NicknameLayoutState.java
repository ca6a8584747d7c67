/*
 * Mutable holder grouping nickname layout geometry, keyboard frame and last-seen inset values.
 */
package login.ui;

public final class NicknameLayoutState {
    public NicknameBodyGeometry geometry;
    public NicknameImeFrame imeFrame;
    public int bottomInset;
    public int lastBottomInset;
    public int lastSource;
}
