/*
 * Chooses an ISocBurst implementation from a SocBurstConfig. createHookSocBurst matches the
 * hardware string against Qualcomm, MediaTek and Kirin prefixes, while createSocBurst matches the
 * ROM vendor and SDK level. Both return VoidCpuSoc when the config is disabled, when nothing
 * matches, or when an exception is thrown. createHookSocBurst also calls checkHooked, which once
 * per process registers hidden API exemptions for the vendor framework classes on SDK 28 and
 * later, so those classes can be reached by reflection.
 */
package com.lorvodex.rocketboost.optimize.cpuboost

import android.content.Context
import android.os.Build
import com.lorvodex.rocketboost.Burst
import com.lorvodex.rocketboost.config.SocBurstConfig
import com.lorvodex.rocketboost.optimize.cpuboost.cpusoc.HisiCpuSoc
import com.lorvodex.rocketboost.optimize.cpuboost.cpusoc.MtkCpuSoc
import com.lorvodex.rocketboost.optimize.cpuboost.cpusoc.OppoBurst
import com.lorvodex.rocketboost.optimize.cpuboost.cpusoc.QcmCpuSoc
import com.lorvodex.rocketboost.optimize.cpuboost.cpusoc.VivoBurst
import com.lorvodex.rocketboost.optimize.cpuboost.cpusoc.VoidCpuSoc
import com.lorvodex.rocketboost.optimize.cpuboost.cpusoc.XiaomiBurst
import com.lorvodex.rocketboost.utils.RomUtils
import com.lorvodex.xhs.log.XHSLog
import org.lsposed.hiddenapibypass.HiddenApiBypass

object SocBurstFactory {
    private const val TAG = "SocBurstFactory"

    /**
     * Set before the exemption work, so exemptions are attempted at most once, even if that
     * attempt throws.
     */
    private var isHooked = false

    private fun checkHooked(context: Context) {
        try {
            if (isHooked) return
            isHooked = true
            // Hidden API restrictions begin at API 28, so older versions need no exemptions.
            if (Build.VERSION.SDK_INT >= 28) {
                val hardware = Burst.dynamicBuildConfig.hardware
                //hook api, 否则反射出来的方法调不通
                if (isQcm(hardware)) {
                    HiddenApiBypass.addHiddenApiExemptions("Landroid/util/BoostFramework;")
                } else if (isMt(hardware)) {
                    HiddenApiBypass.addHiddenApiExemptions(
                        "Lcom/mediatek/perfservice/PerfServiceWrapper;",
                        "Lcom/mediatek/perfservice/PerfServiceManager;"
                    )
                } else if (isKirin(hardware)) {
                    HiddenApiBypass.addHiddenApiExemptions(
                        "Landroid/scrollerboostmanager/ScrollerBoostManager;",
                        "Landroid/iawareperf/UniPerf;"
                    )
                }
            }
        } catch (t: Throwable) {
            XHSLog.e(TAG, "checkHooked: error!", t)
        }
    }

    /**
     * 创建soc burst支持，读取线上hook目标进行api替换
     */
    @JvmStatic
    fun createHookSocBurst(context: Context, config: SocBurstConfig): ISocBurst {
        try {
            val enable = config.enable
            if (enable != true) return VoidCpuSoc()
            //读取当前soc芯片
            val hardware = Burst.dynamicBuildConfig.hardware
            var socBurst: ISocBurst? = null
            // The first enabled and matching vendor wins. For example, hardware "qcom..." with
            // qcomEnable true gives QcmCpuSoc; with qcomEnable false no other prefix set matches,
            // so the result is VoidCpuSoc.
            if (config.qcomEnable == true && isQcm(hardware)) socBurst = QcmCpuSoc()
            else if (config.mtEnable == true && isMt(hardware)) socBurst = MtkCpuSoc()
            else if (config.kirinEnable == true && isKirin(hardware)) socBurst = HisiCpuSoc()
            val socBurstReal = socBurst ?: VoidCpuSoc()
            //hook api, 否则反射出来的方法调不通
            checkHooked(context)
            return socBurstReal
        } catch (t: Throwable) {
            XHSLog.e(TAG, "Failed to create hook soc burst!", t)
        }
        return VoidCpuSoc()
    }

    /**
     * 创建soc burst支持，尝试根据不同的soc厂商创建
     */
    @JvmStatic
    fun createSocBurst(config: SocBurstConfig): ISocBurst {
        try {
            val enable = config.enable
            if (enable != true) return VoidCpuSoc()
            //读取当前soc芯片
            var socBurst: ISocBurst? = null
            // Checks run in the order Oppo, Vivo, Xiaomi and the first match wins. Oppo needs an
            // SDK above 29, Vivo 26 or higher, and Xiaomi 30 or higher.
            if (config.oppoEnable == true && Build.VERSION.SDK_INT > 29 && RomUtils.isOppo()) {
                socBurst = OppoBurst()
            }
            if (socBurst == null && config.vivoEnable == true && Build.VERSION.SDK_INT >= 26 && RomUtils.isVivo()) {
                socBurst = VivoBurst()
            }
            if (socBurst == null && config.xiaomiEnable == true && Build.VERSION.SDK_INT >= 30 && RomUtils.isMiui()) {
                socBurst = XiaomiBurst()
            }
            return socBurst ?: VoidCpuSoc()
        } catch (t: Throwable) {
            XHSLog.e(TAG, "Failed to create soc burst!", t)
        }
        return VoidCpuSoc()
    }

    private fun isKirin(hardware: String): Boolean {
        // startsWith with ignoreCase false is case-sensitive, so "Kirin" would not match. The bare
        // "hi" prefix accepts any hardware string starting with those two letters.
        return hardware.startsWith("kirin", false) || hardware.startsWith("hi", false)
    }

    private fun isMt(hardware: String): Boolean {
        return hardware.startsWith("mt", false)
    }

    private fun isQcm(hardware: String): Boolean {
        return hardware.startsWith("qcom", false) ||
                hardware.startsWith("msm", false) ||
                hardware.startsWith("qsc", false) ||
                hardware.startsWith("sdm", false)
    }
}
