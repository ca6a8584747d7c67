/*
 * Plain mutable holder for two flags and an index.
 */
package app.mindfulness.ui;

public final class ToggleState {
    public boolean enabled;
    public boolean selected;
    public int index;
}
