/*
 * Runtime-retained annotation, allowed only on methods, carrying an integer mode that reflection
 * can read.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ExecutionMode {
    int mode();
}
