/*
 * A property that is read and written by reflection through an optional getter, setter or field.
 * Reads prefer the getter over the field, and writes prefer the setter over the field. Access
 * errors are treated as impossible, and an exception thrown by an invoked method is rethrown with
 * its cause unwrapped.
 */
package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectProperty extends Property {
  public Method setMethod;
  public Method getMethod;
  public Field field;

  /**
   * The getter plays no part here, so a property with a field but no setter still counts as
   * writable.
   */
  @Override public boolean isReadOnly() {
    return setMethod == null && field == null;
  }

  @Override public Object get(Object o) {
    if (getMethod != null) {
      try {
        return getMethod.invoke(o);
      } catch (IllegalAccessException e) {
        throw new AssertionError();
      } catch (InvocationTargetException e) {
        throw new RuntimeException(e.getCause());
      }
    } else if (field != null) {
      try {
        return field.get(o);
      } catch (IllegalAccessException e) {
        throw new AssertionError();
      }
    }
    // Reached only when neither a getter nor a field is set.
    throw new AssertionError();
  }

  @Override public void set(Object o, Object value) {
    if (setMethod != null) {
      try {
        setMethod.invoke(o, value);
      } catch (IllegalAccessException e) {
        throw new AssertionError();
      } catch (InvocationTargetException e) {
        throw new RuntimeException(e.getCause());
      }
    } else if (field != null) {
      try {
        field.set(o, value);
      } catch (IllegalAccessException e) {
        throw new AssertionError();
      }
    } else {
      throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }
  }

  /**
   * Direction matters: b may be a primitive and a its wrapper, so (Integer.class, int.class) is
   * true while (int.class, Integer.class) is false.
   */
  public static boolean isCompatibleType(Class a, Class b) {
    return b == a
        || (b.isPrimitive()
        && ((b == Float.TYPE && a == Float.class)
        || (b == Integer.TYPE && a == Integer.class)
        || (b == Boolean.TYPE && a == Boolean.class)
        || (b == Long.TYPE && a == Long.class)
        || (b == Double.TYPE && a == Double.class)
        || (b == Short.TYPE && a == Short.class)
        || (b == Byte.TYPE && a == Byte.class)
        || (b == Character.TYPE && a == Character.class)));
  }

  public ReflectProperty(Class<?> type, String name) {
    super(type, name);
  }
}
