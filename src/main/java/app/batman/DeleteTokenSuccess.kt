/*
 * Success callback for device revocation; it clears the stored bound flag, so registerPush then
 * treats the device as unbound.
 */
package app.batman

import com.lorvodex.batman.bean.CommonResultBean
import storage.KeyValueStore

object DeleteTokenSuccess : (CommonResultBean) -> Unit {
    override fun invoke(result: CommonResultBean) {
        KeyValueStore.instance().putBoolean("bindFlagNew", false)
        logInfo("DeleteToken")
    }
}
