/*
 * Holds string constants for an SMS link intent extra and a somox chat route.
 */
package com.soltarex.somo.feature.push

object PushRoute {
    const val EXTRA_SMS_LINK = "com.soltarex.somo.extra.SMS_LINK"
    const val SCHEME_SOMOX = "somox"
    const val HOST_CHAT = "chat"
}
