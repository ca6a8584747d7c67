package app.singleton;

/** Default, empty {@link HookHolder.Callback2}. */
public final class NoOpCallback implements HookHolder.Callback2 {}
