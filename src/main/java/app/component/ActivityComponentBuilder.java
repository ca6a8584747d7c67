/*
 * Holds the singleton component that activity-level components are built from.
 */
package app.component;

public final class ActivityComponentBuilder {
    public final SingletonComponent singleton;

    public ActivityComponentBuilder(SingletonComponent singleton) {
        this.singleton = singleton;
    }

}
