/*
 * Maps a fixed integer key to a freshly produced value, so one supplier type can serve many
 * zero-argument factories. Each invoke() evaluates its branch again and caches nothing: Gson
 * instances and the time-zone set are new on every call, and the tracking branches fire their
 * event each time. The result is typed Any, so callers must cast to the type their key yields.
 */
package com.soltarex.somo.basework.common.music

import android.os.Build
import com.google.gson.Gson
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoEventTrackingService
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.track.uba.emptyParams
import com.soltarex.somo.basework.common.track.uba.isBindEnabled
import com.soltarex.somo.basework.common.ui.toast.createToastState
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector
import com.soltarex.somo.basework.common.utils.NotchAdapters
import com.soltarex.somo.basework.common.utils.RomUtil
import com.soltarex.somo.basework.common.utils.defaultImeBottom
import com.soltarex.somo.basework.common.utils.isImeHiddenDefault
import com.soltarex.somo.basework.common.utils.isImeShownDefault
import java.util.Locale
import java.util.TimeZone

/** Shared supplier that produces one of several values, selected by [index]. */
class IndexedSupplier(private val index: Int) : () -> Any {
    /**
     * Keys 24 and 26, and every key not listed (negative ones included), yield a new Gson, so an
     * out-of-range index returns a Gson rather than failing.
     */
    override fun invoke(): Any =
        when (index) {
            0 -> BackgroundMusicManager.createMainHandler()
            1 -> BackgroundMusicPlaybackOwner.createThread()
            2 -> BackgroundMusicService.createMainHandler()
            3 -> SomoEventTrack.defaultAttributes()
            4 -> SomoEventTrackingService.defaultAttributes()
            5 -> isBindEnabled()
            6 -> emptyParams()
            7 -> createToastState()
            8 -> KeyboardFallbackDetector.isKeyboardExpectedDefault()
            9 -> KeyboardFallbackDetector.isKeyboardAnimatingDefault()
            10 -> defaultImeBottom()
            11 -> isImeHiddenDefault()
            12 -> isImeShownDefault()
            13 -> NotchAdapters.selectNotchAdapter()
            14 -> RomUtil.isEmuiRom()
            15 -> RomUtil.isMiuiRom()
            16 -> RomUtil.isVivoRom()
            17 -> RomUtil.isOppoRom()
            18 -> RomUtil.isFlymeRom()
            19 -> RomUtil.isQikuRom()
            20 -> RomUtil.isSmartisanRom()
            21 -> RomUtil.isSamsungRom()
            22 -> {
                // This branch records a cancel click on the chat delete dialog and then yields
                // Unit, so the returned value carries no data.
                UbaTracker.trackClick(
                    124820,
                    "chat_page",
                    "main_chat_delete_dialog",
                    mapOf(
                        "result_" to "cancel"
                    )
                )
                Unit
            }
            23 -> {
                UbaTracker.trackImpression(
                    124821,
                    "chat_page",
                    "main_chat_delete_dialog"
                )
                Unit
            }
            24 -> Gson()
            // Copies the platform's available zone IDs into a new HashSet, so membership checks
            // take constant time.
            25 -> TimeZone.getAvailableIDs().toHashSet()
            26 -> Gson()
            // Vivo ROM, or any build identifier mentioning vivo / iQOO
            27 -> RomUtil.isVivo() || listOf(
                Build.BRAND,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.DEVICE,
                Build.PRODUCT
            )
                .map { (it ?: "").lowercase(Locale.ROOT) }
                .any { "vivo" in it || "iqoo" in it }
            // Lowercasing with Locale.ROOT in key 27 keeps matching independent of the device
            // language. A null Build field becomes an empty string there and matches nothing.
            28 -> RomUtil.isMiui() || Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)
            else -> Gson()
        }
}
