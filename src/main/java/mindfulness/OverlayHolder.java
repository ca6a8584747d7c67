/*
 * Lets a component expose the MindfulnessOverlayHost it holds.
 */
package mindfulness;

public interface OverlayHolder {
    MindfulnessOverlayHost getHost();
}
