/*
 * Runtime-retained annotation carrying a Priority; it declares no Target, so any declaration may
 * bear it.
 */
package app.annotation;

import com.lorvodex.skynet.annotations.Priority;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Prioritized {
    Priority priority();
}
