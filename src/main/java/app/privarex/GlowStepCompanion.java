package app.privarex;

/**
 * The companion of {@link GlowStep}; the enum holds one instance. It has no members of its own:
 * nothing in the app calls through it.
 */
public final class GlowStepCompanion {
}
