/*
 * Builds and refreshes a debug text panel inside a video widget. updateDebugInfo gathers progress,
 * view and session state, decoder, fps, cache and bitrate figures from the widget and its media
 * player, then adds caller-supplied key/value lines and server-side text for the note, and writes
 * all of it into the debug TextView. The server text comes from the VideoDebugInfo service.
 * formatResponse and deepTraverse flatten its data field into indented lines, and the result is
 * kept in an eight-entry LRU keyed by note id. A button toggles the text and a long press copies
 * it. The expand state and cache belong to this singleton, so every widget shares them.
 */
package com.lorvodex.redplayer.debug

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.LruCache
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.uber.autodispose.AutoDispose
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.uber.autodispose.ScopeProvider
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.lib.R
import com.lorvodex.redplayer.manager.RedPlayerMonitor
import com.lorvodex.redplayer.manager.RenlaDexView
import com.lorvodex.redplayer.utils.RenlaDexConstants
import com.lorvodex.redplayer.utils.StringUtils
import com.lorvodex.redplayer.widget.RedBaseVideoWidget
import com.lorvodex.skynet.Skynet
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.ext.showIf

import java.util.Locale

import schedulers.ObserveSchedulers

import com.lorvodex.media.player.MediaInfo

/**
 * 用于显示视频debug的调试信息
 */
object RenlaDexDebugUtils {

    /**
     * Counted in entries, because the LruCache's default sizeOf counts each entry as one.
     */
    private const val MAX_DEBUG_INFO_SIZE: Int = 8

    private var isRequesting = false
    /**
     * Keeps server debug text per note id; beyond eight notes the least recently used one is
     * evicted.
     */
    private var videoDebugInfoMap: LruCache<String, String?> = LruCache<String, String?>(MAX_DEBUG_INFO_SIZE)
    /**
     * One flag for all widgets, so expanding the text in one widget also applies when the next
     * panel is set up.
     */
    private var showDetail = false

    /**
     * 复制到剪切板
     * @param context 上下文
     * @param copyStr 需要复制的文本
     * @return 复制是否成功
     */
    private fun copy(context: Context, copyStr: String?): Boolean {
        // 判空
        if (copyStr == null || copyStr.isEmpty()) {
            return false
        }
        var result = false
        // Any exception while reaching the clipboard leaves result false instead of propagating to
        // the long-press handler.
        try {
            //获取剪贴板管理器：
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", copyStr)
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            result = true
        } catch (e: Exception) {
        }
        return result
    }


    /**
     * 深度遍历,用于替换json的双层括号
     */
    private fun deepTraverse(key: String, element: JsonElement, target: StringBuilder, tab: String = "") {
        // JSON nulls add no line, so null fields vanish from the output.
        if (element.isJsonNull) {
            return
        }
        if (element.isJsonPrimitive) {
            // Primitives keep their JSON text, so strings stay quoted: key a with value "x" gives
            // a : "x" .
            target.append("$tab$key : $element \n")
        } else if (element.isJsonObject) {
            val rootobj = element.asJsonObject
            // A named object opens a braced block with children one tab deeper; the unnamed root
            // is flattened at the current indent, so the data object's fields print at top level.
            if (key.isNotEmpty()) {
                target.append("$tab$key: {\n")
                val subTarget = StringBuilder()
                for (elementKey in rootobj.keySet()) {
                    deepTraverse(elementKey, rootobj[elementKey], subTarget, "$tab\t")
                }
                target.append(subTarget)
                target.append("$tab}\n")
            } else {
                for (elementKey in rootobj.keySet()) {
                    deepTraverse(elementKey, rootobj[elementKey], target, tab)
                }
            }
        } else if (element.isJsonArray) {
            // Each array element gets its own bracket pair repeating the key: [1,2] under key k
            // gives two k: [ blocks, each holding a tab-indented " : 1" style line; an empty array
            // prints nothing.
            for (eachRec in element.asJsonArray) {
                target.append("$tab$key: [\n")
                val subTarget = StringBuilder()
                deepTraverse("", eachRec, subTarget, "$tab\t")
                target.append(subTarget)
                target.append("$tab]\n")
            }
        }
    }

    /**
     * Returns the flattened text of the top-level data field, or an empty string for blank input,
     * a missing data field, or a body that is not a JSON object, whose exception is swallowed.
     */
    private fun formatResponse(response: String?): String {
        if (response == null || response.isEmpty()) {
            return ""
        }
        val result = StringBuilder()
        try {
            val jsonObj = JsonParser().parse(response).asJsonObject
            val data = jsonObj.get("data")
            if (data == null) {
                return ""
            }
            deepTraverse("", data, result)
        } catch (e: java.lang.Exception) {
            //do nothing
        }
        return result.toString()
    }

    /**
     * 请求服务器debugInfo
     */
    private fun requestDebugInfo(noteId: String) {
        isRequesting = true
        // The network call runs on LightExecutor's scheduler and the result is handled on
        // ObserveSchedulers' scheduler; the UNBOUND scope ties the subscription to no view
        // lifecycle.
        Skynet.getService(VideoDebugInfo::class.java)
            .getDebugInfo(noteId)
            .subscribeOn(LightExecutor.createScheduler())
            .observeOn(ObserveSchedulers.scheduler())
            .map { formatResponse(it) }
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe({
                // Only non-empty formatted text is cached, so a note whose response flattens to
                // nothing stays uncached and is fetched again on the next refresh.
                if (it != null && it.isNotEmpty()) {
                    videoDebugInfoMap.put(noteId, it)
                    videoDebugInfoMap.trimToSize(MAX_DEBUG_INFO_SIZE)
                }
            }, {}, {
                isRequesting = false
            })
    }

    /**
     * Shows or hides the detail text and sets the button label to the matching hide or show
     * string.
     */
    private fun updateTextState(videoWidget: RedBaseVideoWidget, isShow: Boolean) {
        videoWidget.findViewById<TextView>(R.id.debugText).showIf(isShow)
        val btnStringId = if (isShow) {
            R.string.rp_hide_debug_view
        } else {
            R.string.rp_show_debug_view
        }
        videoWidget.findViewById<TextView>(R.id.debugBtn).text = videoWidget.context.getString(btnStringId)
    }

    /**
     * 更新debug信息
     *
     * @param videoWidget      视频包装类 获取信息
     * @param productDebugMap  上层设置的额外的debug信息map
     * @param noteId
     */
    @SuppressLint("SetTextI18n")
    fun updateDebugInfo(videoWidget: RedBaseVideoWidget, productDebugMap: Map<String, String>?, noteId: String) {
        // Widgets whose layout has no debug panel are skipped entirely.
        if (videoWidget.findViewById<ScrollView>(R.id.debugLayout) == null) {
            return
        }
        // With the global debug flag off, the panel is hidden and nothing else is computed.
        if (!RenlaDexConstants.showDebugMsg) {
            videoWidget.findViewById<ScrollView>(R.id.debugLayout).visibility = View.GONE
            return
        }
        // A hidden panel is the cue for first-time setup: it is made visible and listeners are
        // attached. isShown also needs every ancestor visible, so this can run again while the
        // widget itself is off screen.
        if (!videoWidget.findViewById<ScrollView>(R.id.debugLayout).isShown) {
            videoWidget.findViewById<ScrollView>(R.id.debugLayout).visibility = View.VISIBLE
            updateTextState(videoWidget, showDetail)

            videoWidget.findViewById<TextView>(R.id.debugBtn).setOnClickListener {
                // The new state inverts what is on screen, not the stored flag, so the toggle
                // follows the view even after the flag changed elsewhere.
                showDetail = !videoWidget.findViewById<TextView>(R.id.debugText).isShown
                updateTextState(videoWidget, showDetail)
            }

            // Returning the copy result means the long press is consumed only when text was
            // actually copied.
            videoWidget.findViewById<TextView>(R.id.debugText).setOnLongClickListener { textView ->
                val result = copy(textView.context, (textView as? TextView?)?.text?.toString())
                if (result) {
                    RenlaDexGlobalConfig.playerToast.showToast(R.string.rp_debug_copy_end)
                }
                result
            }
        }
        // Text is rebuilt only while the detail view is visible, which avoids gathering player
        // stats for a collapsed panel.
        if (videoWidget.findViewById<TextView>(R.id.debugText).isShown) {
            //顶部一排debug信息
            var percent: Long = 0
            if (videoWidget.duration > 0) {
                // Whole percent by integer division: position 4500 of duration 9000 gives 450000 /
                // 9000 = 50; a zero or negative duration leaves it at 0.
                percent = videoWidget.currentPosition * 100.toLong() / videoWidget.duration
            }

            //player
            var vCache = ""
            var aCache = ""
            var decoder = ""
            var vSeekLoad = ""
            var vBitrate = ""
            var fps = ""

            val mediaPlayer = videoWidget.mediaPlayer
            // Without a media player, every player field below stays an empty string in the
            // output.
            if (mediaPlayer != null) {
                val info: MediaInfo = mediaPlayer.mediaInfo


                // video decode and output fps
                val videoFps: Float = mediaPlayer.videoOutputFramesPerSecond
                val decodeFps: Float = mediaPlayer.videoDecodeFramesPerSecond
                // Printed as decode / output fps with two decimals; Locale.US keeps the decimal
                // separator a dot.
                fps = String.format(Locale.US, "%.2f / %.2f", decodeFps, videoFps)

                // video decoder
                decoder = info.mVideoDecoder + "/" + info.mVideoDecoderImpl

                // video and audio cache
                val vCacheDuration: Long = mediaPlayer.videoCachedDuration
                val aCacheDuration: Long = mediaPlayer.audioCachedDuration
                val vCacheBytes: Long = mediaPlayer.videoCachedBytes
                val aCacheBytes: Long = mediaPlayer.audioCachedBytes
                vCache = String.format(
                    Locale.US,
                    "%s, %s",
                    StringUtils.formatedDurationMilli(vCacheDuration),
                    StringUtils.formatedSize(vCacheBytes)
                )
                aCache = String.format(
                    Locale.US,
                    "%s, %s",
                    StringUtils.formatedDurationMilli(aCacheDuration),
                    StringUtils.formatedSize(aCacheBytes)
                )

                //seek load after checkPoint
                val seekLoadDuration: Long = mediaPlayer.getSeekLoadDuration()
                vSeekLoad = String.format(Locale.US, "%d ms", seekLoadDuration)

                //video bitrate
                val vBitrateF = mediaPlayer.bitRate / 1000f
                vBitrate = String.format(Locale.US, "%.2f kbs", vBitrateF)
            }

            //上层产品设置的debug信息
            var productInfo = ""
            if (productDebugMap != null) {
                val builder = StringBuilder()
                // Each caller entry becomes one "key : value" line, in the map's iteration order.
                for (entry in productDebugMap.entries) {
                    val key = entry.key
                    val value = entry.value
                    builder.append("$key : $value\n")
                }
                productInfo = builder.toString()
            }

            var serverDebugInfo = ""

            //服务端返回debug信息
            if (noteId.isNotEmpty()) {
                serverDebugInfo = videoDebugInfoMap.get(noteId) ?: ""
                // On a cache miss this refresh still shows no server text, because the response
                // lands asynchronously and appears only on a later refresh; each refresh before
                // the cache fills sends another request.
                if (serverDebugInfo.isNullOrEmpty()) {
                    requestDebugInfo(noteId)
                }
            }

            // The safe call on mediaPlayer prints resolution as null rather than throwing when the
            // view has no player.
            var debugContent =
                percent.toString() + "%  isCoverShown : " + videoWidget.findViewById<SimpleDraweeView>(R.id.videoCover).isShown + " ,  isPrepared : " + videoWidget.findViewById<RenlaDexView>(
                    R.id.videoView
                ).isPrepared + " \n" + videoWidget.findViewById<RenlaDexView>(R.id.videoView).session.currentState + "   isRendering: " + videoWidget.findViewById<RenlaDexView>(
                    R.id.videoView
                ).isRendering + " \ndecoder : " + decoder + "  \n fps : " + fps + "  seek_load_cost : " + vSeekLoad + " \nv-cache : " + vCache + "  a-cache : " + aCache + " \nplayer count: " + RedPlayerMonitor.getPlayerCount() + "  preload : " + videoWidget.findViewById<RenlaDexView>(
                    R.id.videoView
                ).session.preloadPercent + "% \nbit_rate : " + vBitrate + "  resolution : " + videoWidget.findViewById<RenlaDexView>(
                    R.id.videoView
                ).mediaPlayer?.resolutionInline + " \n----------------------------------------------------------------------- "

            val builder = StringBuilder(debugContent)
            // The product lines and the server text are each appended only when non-empty, so no
            // empty section or extra separator appears.
            if (productInfo.isNotEmpty()) {
                builder.append("\n$productInfo-----------------------------------------------------------------------")
            }
            if (serverDebugInfo.isNullOrEmpty().not()) {
                builder.append("\n$serverDebugInfo")
            }
            // When the session has no urlSelectedResult, desc, h265 enable and the URL each print
            // as null.
            builder.append("\n-----------------------------------------------------------------------\n desc： ${videoWidget.findViewById<RenlaDexView>(R.id.videoView).session.urlSelectedResult?.msg} \nh265 enable： ${videoWidget.findViewById<RenlaDexView>(R.id.videoView).session.urlSelectedResult?.h265Enable} \nplayingVideoUrl：${videoWidget.findViewById<RenlaDexView>(R.id.videoView).session.urlSelectedResult?.url}")
            debugContent = builder.toString()
            videoWidget.findViewById<TextView>(R.id.debugText).text = debugContent
        }
    }
}
