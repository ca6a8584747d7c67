package crash

/**
 * Installs [SafeUncaughtExceptionHandler] once per process: callers lock on this object and set
 * [installed] after installing it.
 */
object SafeCrashHandler {

    @JvmField
    @Volatile
    var installed = false
}
