/*
 * Logs a failed push registration, including the throwable's string form, and rethrows nothing.
 */
package app.batman

object PushRegisterErrorHandler : Function1<Throwable, Unit> {
    public override fun invoke(it: Throwable) {
        val sb = StringBuilder()
        sb.append("registerPushInfo error: ")
        sb.append(it)
        LogUtil.logInfo(sb.toString())
    }
}
