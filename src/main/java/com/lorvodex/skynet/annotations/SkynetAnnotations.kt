package com.lorvodex.skynet.annotations

/**
 * Toast behaviour of a call's errors; [mode] is a com.lorvodex.skynet.error.Config mode
 * (0 all toasts, 1 none, 2 no server error, 3 no network error, 4 no HTTP error).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ToastControl(val mode: Int = 0)

/**
 * Scheduling priority of a call's work.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class TaskPriority(val priority: Priority = Priority.MIDDLE)

/**
 * The call's errors are not passed to the client's ErrorHandler.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DontDoOnError

/**
 * A success envelope without data is delivered as is instead of failing with NullBodyException.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DataNullNotThrowException

/**
 * The response adapter is looked up when the body is converted, not when the call is created.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GetAdapterOnResponseConvert

/**
 * The body is deserialized with the optimized (streaming) path.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DeserializationOpt

/**
 * The body is parsed with the kotlinx JSON path.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonOpt
