/*
 * Returns the device ID once the privacy policy is agreed, and an empty string before, without
 * calling DeviceUtils.
 */
package app.component

import com.soltarex.somo.App
import com.soltarex.somo.basework.common.DeviceUtils
import com.soltarex.somo.basework.common.utils.SomoKV

internal class DeviceIdProvider(private val app: App) : () -> String {
    override fun invoke(): String =
        if (SomoKV.isPrivacyPolicyAgreed()) DeviceUtils.getDeviceId(app) else ""
}
