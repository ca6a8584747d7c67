package app.property;

/**
 * An abstract class to represent a named property of an object.
 */
public abstract class Property<T, V> {
    public final String name;

    /**
     * Sets the underlying data that this Property represents. This generic method
     * is converted to type-specific methods in the subclasses.
     *
     */
    public void set(T object, V value) {
        // Read-only by default. Writable subclasses must override set. The name in the message
        // tells which property was written.
        throw new UnsupportedOperationException("Property " + name + " is read-only");
    }

    /**
     * Returns the underlying data that this Property represents.
     *
     */
    public abstract V get(T object);

    public Property(String name) {
        this.name = name;
    }
}
