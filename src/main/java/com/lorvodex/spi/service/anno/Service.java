package com.lorvodex.spi.service.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an implementation of the given interfaces under an alias. The host registers it with
 * {@code ServiceLoader.register(...)}; {@code ServiceLoader.registerAnnotated} reads these values.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    Class<?>[] interfaces() default {};

    String alias() default "";

    int cache() default 0;
}
