/*
 * Looks up the get(String, String) method of android.os.SystemProperties by reflection once, at
 * class load, and exposes it as getter for reading system properties.
 */
package app.network3;

import java.lang.reflect.Method;

public final class SystemPropertiesAccess {

    public static final Method getter;

    static {
        Method tempSetter;
        Method tempGetter;
        try {
            Class<?> systemPropertiesClazz = Class.forName("android.os.SystemProperties");
            tempSetter = systemPropertiesClazz.getDeclaredMethod("set", new Class[]{String.class, String.class});
            // set is looked up first, so if that lookup fails, get is never tried and getter ends
            // up null.
            if (tempSetter != null) {
                tempSetter.setAccessible(true);
            }
            tempGetter = systemPropertiesClazz.getDeclaredMethod("get", new Class[]{String.class, String.class});
            if (tempGetter != null) {
                tempGetter.setAccessible(true);
            }
        } catch (Throwable e) {
            tempSetter = null;
            tempGetter = null;
        }
        // Only the getter is published, and callers must handle it being null.
        getter = tempGetter;
    }
}
