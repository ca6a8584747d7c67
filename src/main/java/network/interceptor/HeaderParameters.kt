/*
 * Supplies a table of header names mapped to provider functions that read the shared deviceId and
 * authToken fields when called, so later updates apply.
 */
package network.interceptor

import params.ParameterProvider

class HeaderParameters : ParameterProvider {

    object DeviceIdProvider : () -> String {
        override fun invoke(): String = deviceId
    }

    object AuthTokenProvider : () -> String {
        override fun invoke(): String = authToken
    }

    override fun getParameterTable(): HashMap<String, () -> String> {
        return hashMapOf(
                "deviceId" to DeviceIdProvider,
                "X-Auth-Token" to AuthTokenProvider,
        )
    }

    override fun addToQueryOrBody(): Boolean {
        return false
    }

    override fun whiteList(): HashSet<String> {
        return HashSet()
    }

    companion object {
        /**
         * Volatile so that a value set on one thread is seen by readers on other threads.
         */
        @Volatile
        var deviceId: String = ""
        @Volatile
        var authToken: String = ""
    }
}
