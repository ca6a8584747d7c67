/*
 * Creates View instances from layout tag names, either through LayoutInflater.createView or by
 * loading the class and calling its (Context, AttributeSet) constructor directly. Names without a
 * dot are tried against the android.widget, android.view and android.webkit packages in that order
 * until one resolves; dotted names are taken as full class names. Every path reports failure by
 * returning null instead of throwing.
 */
package com.lorvodex.xhstheme.skin.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;

public class ViewProducer {
    private static final Class<?>[] sConstructorSignature = new Class[]{
            Context.class, AttributeSet.class};

    private static final String[] sClassPrefixList = {
            "android.widget.",
            "android.view.",
            "android.webkit."
    };

    public View createView(Context context, String name, AttributeSet attrs) {
        try {
            View view = null;
            // "View" lives in android.view, so it is created before the prefix loop; the loop then
            // exits at once because view is no longer null.
            if (-1 == name.indexOf('.')) {
                if ("View".equals(name)) {
                    view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
                }
                for (String sClassPrefix : sClassPrefixList) {
                    if (view != null) {
                        break;
                    }
                    view = createViewOrNull(context, name, sClassPrefix, attrs);
                }
            } else {
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
            return view;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only a missing class becomes null so the next prefix is tried; other failures propagate to
     * createView, which returns null without trying further prefixes.
     */
    private View createViewOrNull(Context context, String name, String prefix, AttributeSet attrs) {
        try {
            return LayoutInflater.from(context).createView(name, prefix, attrs);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Every exception is caught and returns null, including a loaded class that is not a View
     * subclass (from asSubclass) or a missing two-argument constructor. Callers therefore see null
     * rather than the declared exceptions.
     */
    public View createViewForTag(Context context, String name, String prefix, Object[] args) throws ClassNotFoundException, InflateException {
        try {
            Class<?> constructorClass = context.getClassLoader().loadClass(prefix != null ? (prefix + name) : name).asSubclass(View.class);
            Constructor<?> constructor = constructorClass.getConstructor(sConstructorSignature);
            constructor.setAccessible(true);

            return (View) constructor.newInstance(args);
        } catch (Exception e) {
        }
        return null;
    }

    public View createViewFromTag(Context context, String name, AttributeSet attrs) {
        // A lowercase "view" tag names its class in the unnamespaced class attribute. If that
        // attribute is absent, name becomes null and the indexOf call below throws inside the try,
        // giving null.
        if (name.equals("view")) {
            name = attrs.getAttributeValue(null, "class");
        }

        Object[] mConstructorArgs = new Object[2];
        try {
            View view = null;
            mConstructorArgs[0] = context;
            mConstructorArgs[1] = attrs;
            if (-1 == name.indexOf('.')) {
                for (String sClassPrefix : sClassPrefixList) {
                    view = createViewForTag(context, name, sClassPrefix, mConstructorArgs);
                    if (view != null) {
                        break;
                    }
                }
            } else {
                view = createViewForTag(context, name, null, mConstructorArgs);
            }
            return view;
        } catch (Exception e) {
        } finally {
            // Drops the context and attribute references held in the argument array, whether
            // creation succeeded or not.
            mConstructorArgs[0] = null;
            mConstructorArgs[1] = null;
        }
        return null;
    }

}
