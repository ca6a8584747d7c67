package app.property;

public abstract class FloatProperty<T> extends Property<T, Float> {
    public FloatProperty(String name) {
        super(name);
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} for fields of type {@code float}.
     */
    public abstract void setValue(T object, float value);

    /**
     * Final, so subclasses implement setValue instead. A null Float throws NullPointerException
     * when unboxed.
     */
    @Override
    final public void set(T object, Float value) {
        setValue(object, value);
    }
}
