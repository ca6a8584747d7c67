/*
 * Declares a marker annotation for classes and functions, kept at runtime.
 */
package com.lorvodex.foundation.framework.dagger

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ApplicationScope
