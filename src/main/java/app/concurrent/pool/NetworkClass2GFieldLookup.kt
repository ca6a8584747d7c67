/*
 * Looks up TelephonyManager's declared field NETWORK_CLASS_2_G, and throws NoSuchFieldException
 * when the field is absent.
 */
package app.concurrent.pool

import android.telephony.TelephonyManager
import java.lang.reflect.Field

internal object NetworkClass2GFieldLookup : () -> Field {
    override fun invoke(): Field = TelephonyManager::class.java.getDeclaredField("NETWORK_CLASS_2_G")
}
