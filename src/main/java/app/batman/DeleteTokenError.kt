/*
 * Error callback for device revocation that only logs the failure message.
 */
package app.batman

object DeleteTokenError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logInfo("DeleteToken error: " + error.message)
    }
}
