/*
 * Handles a successful push registration by storing three things in KeyValueStore: the current app
 * version code, the vivo control strategy when the vendor service is vivo, and a bindFlagNew
 * boolean. The flag is false when a factory-push device has no vendor service, or when the vendor
 * is OPPO and no factory token has arrived yet; otherwise it is true.
 */
package app.batman

import com.lorvodex.batman.bean.CommonResultBean
import com.lorvodex.batman.bean.PushType
import com.lorvodex.utils.core.AppUtils
import app.info.AppMetaHelper
import app.push.DeviceInfo
import app.push.KeyValueStore

object PushRegisterSuccessHandler : Function1<CommonResultBean, Unit> {
    public override fun invoke(it: CommonResultBean) {
        LogUtil.logInfo("registerPushInfo success")
        val appVersionCode = AppUtils.getAppVersionCode(AppMetaHelper.getApplication())
        // Saving the version code records the app version in which registration last succeeded.
        KeyValueStore.getInstance().putInt(appVersionCode, "PUSH_REGISTER_VERSION_CODE")
        if (PushRegistrar.pushService?.getServiceType() == PushType.VIVO) {
            PushRegistrar.pushService?.let { service ->
                val newControlStrategies = service.newControlStrategies()
                KeyValueStore.getInstance().putInt(newControlStrategies, "vivo_push_strategy")
            }
        }
        // OPPO counts as bound only once a factory token has been received
        val bindFlag = if (PushRegistrar.pushService != null || !DeviceInfo.isFactoryPushDevice()) {
            if (PushRegistrar.pushService?.getServiceType() == PushType.OPPO) {
                val factoryToken = PushRegistrar.factoryToken
                !factoryToken.isNullOrEmpty()
            } else {
                true
            }
        } else {
            false
        }
        KeyValueStore.getInstance().putBoolean("bindFlagNew", bindFlag)
    }
}
