package app.property;

/**
 * A Property whose values are of type {@code int}.
 */
public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(String name) {
        super(name);
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} for fields of type {@code int}.
     */
    public abstract void applyInt(int value, Object object);

    /**
     * Final, so subclasses cannot replace this boxed entry point.
     */
    @Override
    final public void set(T object, Integer value) {
        applyInt(value.intValue(), object);
    }
}
