/*
 * Holds the singleton component that service-level components are built from.
 */
package app.component;

public final class ServiceComponentBuilder {
    public final SingletonComponent singleton;

    public ServiceComponentBuilder(SingletonComponent singleton) {
        this.singleton = singleton;
    }

}
