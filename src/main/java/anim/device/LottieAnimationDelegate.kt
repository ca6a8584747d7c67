/*
 * Backs an XYAnimationView with a Lottie view. layoutContent creates and attaches the
 * LottieAnimationView. applyAttributes then loads the animation named by the XML attributes, sets
 * its repeat count and, when autoplay is requested, decides whether this device may play it. That
 * decision rates the device by total memory, CPU max frequency and core count, caches the
 * resulting DeviceScore in PushHelper.listener, and checks it against LottieConfigManager limits;
 * a refused device shows the fallback image instead. The remaining MediaHost methods forward to
 * the Lottie view and do nothing until layoutContent has run.
 */
package anim.device

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.push.ArrayUtils
import app.push.PushHelper
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.tencent.mmkv2.MMKV2
import com.uber.autodispose.j_2
import com.lorvodex.android.apm_core.ApmCore
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.anim.R
import com.lorvodex.anim.XYAnimationView
import com.lorvodex.anim.utils.XYImageLoader
import com.lorvodex.utils.XYUtilsCenter
import cyvefen.StaticDevice
import devicelevel.CpuInfo
import devicelevel.DeviceLevel
import devicelevel.DeviceLevelConfig
import devicelevel.DeviceScore
import logging.LogCategory
import logging.Logger2
import storage.KeyValueStore
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import media.view.MediaHost

class LottieAnimationDelegate(private val animationView: XYAnimationView) : MediaHost {

    /**
     * Null until layoutContent runs, so every call through it before then is skipped by the safe
     * calls.
     */
    private var lottieView: LottieAnimationView? = null
    /**
     * Empty or blank means no fallback: a refused device then shows nothing extra, and the tracker
     * reports demotion_type 1.
     */
    private var fallbackImage: String = ""
    /**
     * Read from the anim_source attribute and used only as the "source" field of the tracking
     * event.
     */
    private var source: String = ""

    /**
     * Expects layoutContent to have run first; otherwise the setAnimation, repeat and play calls
     * all fall through the null lottieView. Only one animation source is applied, in this
     * priority: rawRes, then fileName, then url. Setting both rawRes and fileName throws.
     */
    override fun applyAttributes(typedArray: TypedArray) {
        source = typedArray.getString(R.styleable.XYAnimationView_anim_source) ?: ""
        val hasAnimRaw = typedArray.hasValue(R.styleable.XYAnimationView_anim_rawRes)
        val hasAnimFileName = typedArray.hasValue(R.styleable.XYAnimationView_anim_fileName)
        val hasAnimUrl = typedArray.hasValue(R.styleable.XYAnimationView_anim_url)
        if (hasAnimRaw && hasAnimFileName) {
            throw IllegalArgumentException("anim_rawRes and anim_fileName cannot be used at the same time. Please use only one at once.")
        } else if (hasAnimRaw) {
            val resId = typedArray.getResourceId(R.styleable.XYAnimationView_anim_rawRes, 0)
            // A resource id of 0 means the attribute did not resolve, so nothing is loaded.
            if (resId != 0) lottieView?.setAnimation(resId)
        } else if (hasAnimFileName) {
            typedArray.getString(R.styleable.XYAnimationView_anim_fileName)?.let { lottieView?.setAnimation(it) }
        } else if (hasAnimUrl) {
            typedArray.getString(R.styleable.XYAnimationView_anim_url)?.let { lottieView?.setAnimationFromUrl(it) }
        }
        // anim_loop sets infinite repeats first, so an explicit repeat_count below overrides it
        // whenever both are set.
        val isLooping = typedArray.getBoolean(R.styleable.XYAnimationView_anim_loop, false)
        if (isLooping) {
            setRepeatCount(LottieDrawable.INFINITE)
        }
        if (typedArray.hasValue(R.styleable.XYAnimationView_repeat_count)) {
            val r = typedArray.getInt(R.styleable.XYAnimationView_repeat_count, -1)
            setRepeatCount(r)
        }
        val autoPlay = typedArray.getBoolean(R.styleable.XYAnimationView_anim_autoPlay, false)
        if (autoPlay) {
            // An animation that is already running skips the device check and fallback, but the
            // tracking event further down is still sent.
            val isNotPlaying = lottieView?.isAnimating == false
            if (isNotPlaying) {
                val context = XYUtilsCenter.getApp()
                val scoreData: DeviceScore
                val cacheDeviceScore = PushHelper.listener
                // A cached score is reused as is; only its deviceLevel is refreshed, when it is
                // still 0 or negative.
                if (cacheDeviceScore != null) {
                    if (cacheDeviceScore.deviceLevel <= 0) {
                        cacheDeviceScore.deviceLevel = StaticDevice.getDeviceLevel() ?: 0
                    }

                    scoreData = cacheDeviceScore
                } else {
                    // total memory is read once and cached
                    var totalMemory: Long = PushHelper.lastTime
                    // 0 marks the total memory as not yet read. After the first read, the byte
                    // count stays in PushHelper.lastTime.
                    if (0L == totalMemory) {
                        val memoryInfo = ActivityManager.MemoryInfo()
                        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        activityManager.getMemoryInfo(memoryInfo)
                        totalMemory = memoryInfo.totalMem
                        PushHelper.lastTime = totalMemory
                    }

                    val coreCount = CpuInfo.getCoreCount()
                    // Rescans whenever XYUtilsCenter is not initialized or an earlier scan failed
                    // (maxFreq == -1).
                    if (!XYUtilsCenter.initialized || CpuInfo.maxFreq == -1) {
                        scanCpuMaxFreq()
                    }
                    val cpuMaxFreq = (CpuInfo.maxFreq)

                    // cpuinfo_max_freq is in kHz, so 2841600 becomes 2841 (MHz). That figure is
                    // compared with the config frequencies and later reported as 2841 / 1000f =
                    // "2.841".
                    val maxClockFrequency = (cpuMaxFreq / 1000).toInt()
                    val modelName = if (!TextUtils.isEmpty(CpuInfo.hardware)) {
                        CpuInfo.hardware
                    } else {
                        readHardwareName()
                    }

                    // device level from memory size (GB thresholds) and max CPU frequency
                    val config: DeviceLevelConfig = PushHelper.emptyState
                    // Memory picks the tier and frequency the level within it. For example, a
                    // bestMemoryGb() of 6 means 6 * 1024 * 1048576 = 6442450944 bytes. MIDDLE in
                    // the best and middle tiers also needs the core count to equal
                    // middleCoreCount() exactly; otherwise those tiers drop to LOW.
                    val level = when {
                        totalMemory >= config.bestMemoryGb() * 1024 * 1048576L -> when {
                            maxClockFrequency >= config.bestCpuFreq() -> DeviceLevel.BEST
                            maxClockFrequency >= config.highCpuFreq() -> DeviceLevel.HIGH
                            maxClockFrequency >= config.middleCpuFreq() && coreCount == config.middleCoreCount() -> DeviceLevel.MIDDLE
                            else -> DeviceLevel.LOW
                        }

                        totalMemory >= config.highMemoryGb() * 1024 * 1048576L -> when {
                            maxClockFrequency >= config.highCpuFreq() -> DeviceLevel.HIGH
                            else -> DeviceLevel.MIDDLE
                        }

                        totalMemory >= config.middleMemoryGb() * 1024 * 1048576L -> when {
                            maxClockFrequency >= config.middleCpuFreq() && coreCount == config.middleCoreCount() -> DeviceLevel.MIDDLE
                            else -> DeviceLevel.LOW
                        }

                        else -> DeviceLevel.LOW
                    }

                    val scoreValid = StaticDevice.isScoreValid(1)
                    val store = KeyValueStore.getInstance("com.capa.cyvefen", null)
                    val prefs: SharedPreferences? = store.sharedPreferences
                    // The saved score comes from SharedPreferences when the store has them.
                    // Otherwise it comes from the store's MMKV instance, which is opened here on
                    // first use and kept on the store.
                    val savedScore = if (prefs != null) {
                        prefs.getFloat("StaticDevice_SCORE_1", 0.0f)
                    } else {
                        if (store.mmkv == null) {
                            store.mmkv = MMKV2.mmkvWithID(store.mmkvId, 2, store.cryptKey)
                        }
                        store.mmkv!!.getFloat("StaticDevice_SCORE_1", 0.0f)
                    }
                    // A zero saved score counts as missing, just like an invalid one, and triggers
                    // StaticDevice.updateScore(). The DeviceScore built below still uses the value
                    // read before that update, so in that case it gets 0.0f.
                    if (!scoreValid || savedScore == 0.0f) {
                        Logger2.log(LogCategory.CAPA_LOG, "CyveFen-StaticDevice", "getDeviceScore isValidate : $scoreValid")
                        StaticDevice.updateScore()
                    }
                    val deviceScore: Float? = if (savedScore != 0.0f) {
                        Logger2.log(LogCategory.CAPA_LOG, "CyveFen-StaticDevice", "score : $savedScore")
                        savedScore
                    } else {
                        null
                    }

                    // Memory is reported in GiB, rounded by ArrayUtils.roundToInt. For example,
                    // 7800000000 bytes is about 7.26 before rounding.
                    scoreData = DeviceScore(
                        level,
                        modelName ?: "",
                        ArrayUtils.roundToInt(totalMemory / (1024f * 1024 * 1024)).toString(),
                        coreCount.toString(),
                        (maxClockFrequency / 1000f).toString(),
                        StaticDevice.getDeviceLevel() ?: 0,
                        deviceScore ?: 0.0f
                    )
                    PushHelper.listener = scoreData
                }
                val targetLevel = scoreData.level.value
                // Joined as "MANUFACTURER;MODEL". Any blockedDevices entry that is a prefix of
                // this string blocks playback, so an entry of just the manufacturer followed by
                // ";" blocks every model of that maker.
                val deviceName = "${Build.MANUFACTURER};${Build.MODEL}"
                val deviceConfig = LottieConfigManager.config.blockedDevices.firstOrNull {
                    deviceName.startsWith(it)
                }
                // Both comparisons are strict: the level value and the SDK version must each
                // exceed the configured minimum. Being equal to the minimum is refused.
                val canPlayLottie =
                    targetLevel > LottieConfigManager.config.minPerfLevel && Build.VERSION.SDK_INT > LottieConfigManager.config.minSdkLevel && deviceConfig == null
                Logger2.debug(
                    "LottieManager",
                    " per level: ${LottieConfigManager.config.minPerfLevel} - $targetLevel, target Level ${LottieConfigManager.config.minSdkLevel} - ${Build.VERSION.SDK_INT}, device name $deviceName, result: $canPlayLottie"
                )


                if (canPlayLottie) {
                    lottieView?.playAnimation()
                } else {
                    // Reached only when playback is refused. With no fallback image, the Lottie
                    // view just stays idle.
                    if (!fallbackImage.isBlank()) {
                        val fallbackImage = fallbackImage
                        val imageView = animationView.fallbackImageView
                        try {
                            if (!fallbackImage.isBlank()) {
                                animationView.mediaHost.setFallbackImage(fallbackImage)
                                // Adds the shared fallback image view only once, so repeated
                                // refusals do not insert it twice.
                                if (animationView.indexOfChild(imageView) == -1) {
                                    animationView.addView(
                                        imageView,
                                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                    )
                                }
                                // Hides the Lottie view so that only the fallback image is
                                // visible.
                                animationView.mediaHost.getView()?.visibility = View.GONE
                                imageView?.visibility = View.VISIBLE
                                Logger2.debug("XYAnimationView", "XYAnimationView showFallbackImage fallbackImage: $fallbackImage")
                                XYImageLoader.instance.loadImage(fallbackImage, imageView)
                            }
                        } catch (e: Exception) {
                            // Any failure while showing the fallback is only logged, and
                            // applyAttributes continues to the tracking event.
                            Logger2.error("XYAnimationView", "XYAnimationView showFallbackImage failed error: $e")
                        }
                    }
                }
            }

            // animation play apm count
            val source = source
            // demotion_type is 2 when a fallback image is configured and 1 when none is.
            // demotion_source_type (2 for an http prefix, which also covers https, otherwise 1) is
            // added only when the type is 2.
            val demotionType = if (fallbackImage.isBlank()) 1 else 2
            val demotionSourceType = if (fallbackImage.startsWith("http") || fallbackImage.startsWith("https")) 2 else 1
            // Sent for every autoplay request whether or not the animation played, sampled at a
            // rate of 0.01. Each putInt takes the value first and the key second.
            ApmCore.tracker.track(
                TrackerEventDetail.Builder().apply {
                    this.eventName = "xhs_animation_view_play_tracker"
                    this.sampleRate(0.01)
                    this.putString("source", source)
                    this.putInt(3, "type")
                    this.putInt(2, "dark_fit")
                    this.putInt(2, "source_status")
                    this.putInt(demotionType, "demotion_type")
                    if (demotionType != 1) {
                        this.putInt(demotionSourceType, "demotion_source_type")
                    }
                }
            )
        }
    }

    /**
     * Takes the highest cpuinfo_max_freq over all cores and only ever raises CpuInfo.maxFreq.
     * Files that are missing or unreadable are skipped.
     */
    private fun scanCpuMaxFreq() {
        try {
            val coreCount = CpuInfo.getCoreCount()
            for (coreNum in 0 until coreCount) {
                val fileName = "/sys/devices/system/cpu/cpu$coreNum/cpufreq/cpuinfo_max_freq"
                val file = File(fileName)
                if (file.exists() && file.canRead()) {
                    val buffer = ByteArray(128)
                    FileInputStream(file).use {
                        it.read(buffer)
                        var i = 0
                        // Keeps the leading digits of the file, so "2841600\n" gives i = 7 and
                        // parses as 2841600.
                        while (Character.isDigit(buffer[i].toInt()) && i < 128) {
                            i++
                        }
                        try {
                            val currentFreq = String(buffer, 0, i).toInt()
                            if (currentFreq > CpuInfo.maxFreq) {
                                CpuInfo.maxFreq = currentFreq
                            }
                        } catch (e1: NumberFormatException) {
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // An I/O failure resets maxFreq, which makes the next autoplay check scan again.
            CpuInfo.maxFreq = -1 // -1 marks the frequency as unknown
        }
    }

    /**
     * Returns the value of the last line of /proc/cpuinfo when that line starts with "Hardware",
     * and caches it in CpuInfo.hardware so later checks skip this file. Any other last line, or a
     * read failure, yields Build.HARDWARE, which is not cached.
     */
    private fun readHardwareName(): String {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/cpuinfo"))
            var cpuName: String = ""
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                cpuName = line ?: ""
            }
            if (!cpuName.startsWith("Hardware")) {
                return Build.HARDWARE
            }
            // Splits at the first colon followed by whitespace, at most into two parts:
            // "Hardware\t: XYZ" gives "XYZ".
            val columns = cpuName.split(":\\s+".toRegex(), 2).toTypedArray()
            CpuInfo.hardware = columns[1]
            return columns[1]
        } catch (e: FileNotFoundException) {
            Logger2.logException("DeviceLevelCpuUtils", "Failed to read CPU info file", e)
            return Build.HARDWARE
        } catch (e: IOException) {
            Logger2.logException("DeviceLevelCpuUtils", "Failed to read CPU info", e)
            return Build.HARDWARE
        } finally {
            reader?.let {
                ArrayUtils.closeQuietly(it)
            }
        }
    }

    /**
     * Must run before applyAttributes, because it creates the view the rest of this class works
     * on. The new view is added with the caller's layout params, and isAdd and scope are not used.
     */
    override fun layoutContent(isAdd: Boolean, scope: j_2, layoutParams: ViewGroup.LayoutParams) {
        val lottieAnimationView = LottieAnimationView(animationView.context)
        animationView.addView(lottieAnimationView, layoutParams)

        lottieView = lottieAnimationView
    }

    override fun getView(): View? {
        return lottieView
    }

    override fun setFallbackImage(fallbackImage: String) {
        this.fallbackImage = fallbackImage
    }

    override fun setProgress(progress: Float) {
        lottieView?.setProgress(progress)
    }

    override fun setRepeatCount(repeatCount: Int) {
        lottieView?.setRepeatCount(repeatCount)
    }

    override fun setFileName(fileName: String?) {
        lottieView?.setAnimation(fileName)
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        lottieView?.scaleType = scaleType
    }

    /**
     * Has no effect for Lottie content.
     */
    override fun setPagScaleMode(mode: Int) {}
}
