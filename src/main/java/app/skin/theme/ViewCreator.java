/*
 * Creates Android views by class name through the (Context, AttributeSet) constructor signature.
 * VIEW_PACKAGE_PREFIXES lists framework packages that a caller can pass as the prefix for a short
 * name.
 */
package app.skin.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import java.lang.reflect.Constructor;

public final class ViewCreator {
    public static final Class<?>[] CONSTRUCTOR_SIGNATURE;
    public static final String[] VIEW_PACKAGE_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    // Instantiates the view class through its (Context, AttributeSet) constructor; returns null on failure.
    public static View createView(Context context, String name, String prefix, Object[] args) throws ClassNotFoundException, InflateException {
        try {
            String className;
            // With prefix "android.widget." and name "TextView", the loaded class is
            // android.widget.TextView. A null prefix means name is already fully qualified.
            if (prefix != null) {
                className = prefix + name;
            } else {
                className = name;
            }
            // asSubclass throws for a class that is not a View. Like every other failure in this
            // block it is caught and turned into null, so neither declared exception ever escapes.
            Class<? extends View> viewClass = context.getClassLoader().loadClass(className).asSubclass(View.class);
            Constructor<? extends View> constructor = viewClass.getConstructor(CONSTRUCTOR_SIGNATURE);
            constructor.setAccessible(true);
            // args must be a Context followed by an AttributeSet. A mismatch makes newInstance
            // throw, which also yields null.
            return (View) constructor.newInstance(args);
        } catch (Exception unused) {
            return null;
        }
    }

    static {
        Class<Context> cls = Context.class;
        CONSTRUCTOR_SIGNATURE = new Class[]{cls, AttributeSet.class};
    }
}
