/*
 * Immutable holder that carries the singleton and activity-retained components together;
 * ActivityRetainedComponent.a() builds one with itself as the second member.
 */
package app.component;

public final class ComponentPair {
    public final SingletonComponent singleton;
    public final ActivityRetainedComponent activityRetained;

    public ComponentPair(SingletonComponent singleton, ActivityRetainedComponent activityRetained) {
        this.singleton = singleton;
        this.activityRetained = activityRetained;
    }
}
