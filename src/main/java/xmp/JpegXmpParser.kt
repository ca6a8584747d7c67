/*
 * Reads a JPEG XMP segment and fills a BrataVioInfo from its camera and container values. The init
 * block makes five e_2.a.e calls with namespace and prefix pairs once, before any parse.
 * parseBrataVio checks the segment header with isXmpSection and trims the payload to a closing
 * tag. It then hands the bytes to m_2.b and looks up values on the returned l by namespace and
 * prefixed name, treating null as absent. Directory entries are read one at a time through
 * parseContainerItem, and a failure while reading the payload or a malformed number yields null.
 */
package xmp

import com.adobe.xmp.XMPException
import java.io.UnsupportedEncodingException
import java.util.logging.Logger
import bratavio.BrataVioInfo
import r1.e_2
import s1.l
import s1.m_2

object JpegXmpParser {

    private val logger = Logger.getLogger("JpegXmpParser")

    /**
     * An XMPException here is only logged, so the object still loads and parses run anyway.
     */
    init {
        try {
            e_2.a.e("http://ns.google.com/photos/1.0/camera/", "GCamera")
            e_2.a.e("http://ns.oplus.com/photos/1.0/camera/", "OpCamera")
            e_2.a.e("http://ns.google.com/photos/1.0/container/", "Container")
            e_2.a.e("http://ns.google.com/photos/1.0/container/item/", "Item")
            e_2.a.e("http://ns.adobe.com/hdr-gain-map/1.0/", "hdrgm")
        } catch (e: XMPException) {
            logger.warning("JpegXmpParser, [init] failed xmp registerNamespace")
        }
    }

    /**
     * Returns null when the header does not match, reading the payload fails,
     * GCamera:MicroVideoVersion is present, or a number is malformed. Otherwise it returns the
     * looked-up l paired with the filled BrataVioInfo.
     */
    fun parseBrataVio(data: MergeMessagesContinuation): Pair<l, BrataVioInfo>? {
        val xmp = if (isXmpSection(data.bytes)) {
            try {
                val v = data.bytes.size - 1
                var y = v
                // 从末尾向前查找 XMP 包结束处的 '>'（前一个字节不是 '?'），找不到则取到末尾
                var end = data.bytes.size
                // The loop stops at y = 1 so that bytes[y - 1] stays in range. For example, a
                // payload ending in </x:xmpmeta> followed by <?xpacket end="w"?> skips the last
                // '>' because a '?' comes before it, and sets end just after </x:xmpmeta>.
                while (1 <= y) {
                    val element = data.bytes[y]
                    val element1 = data.bytes[y - 1]
                    if (element == '>'.code.toByte() && element1 != '?'.code.toByte()) {
                        end = y + 1
                        break
                    }
                    y--
                }
                // The copy skips the 29-byte header that isXmpSection matched, so xmpData holds
                // bytes 29 up to end. If end is below 29, the negative size throws and the catch
                // yields null.
                val xmpData = ByteArray(end - 29)
                System.arraycopy(data.bytes, 29, xmpData, 0, xmpData.size)
                val result = m_2.b(xmpData)
                result
            } catch (throwable: Throwable) {
                // Any throwable, including one from m_2.b, is logged with its message and the
                // payload is treated as absent.
                Result.failure<l>(throwable).apply {
                    exceptionOrNull()?.let {
                        logger.warning(it.message + "JpegXmpParser, [getXmpMeta] failed:")
                    }
                }
                null
            }
        } else {
            null
        }

        return try {
            xmp?.let {
            // A file that has GCamera:MicroVideoVersion always returns null. Only files without it
            // are turned into BrataVioInfo.
            if (xmp.t(
                    "http://ns.google.com/photos/1.0/camera/",
                    "GCamera:MicroVideoVersion",
                ) == null
            ) {
                if (xmp.t(
                        "http://ns.google.com/photos/1.0/camera/",
                        "GCamera:BrataVio",
                    ) != null
                ) {
                    // type = 2 is set only when GCamera:BrataVio is present. Otherwise just the
                    // container items are filled.
                    Pair(xmp, BrataVioInfo().apply {
                        type = 2
                        owner = xmp.t(
                            "http://ns.oplus.com/photos/1.0/camera/",
                            "OpCamera:BrataVioOwner",
                        )?.a()
                        // A missing value falls back to the default after ?:, or to null where
                        // there is none. A non-numeric value throws NumberFormatException, which
                        // makes this function return null.
                        brataVio = xmp.t(
                            "http://ns.google.com/photos/1.0/camera/",
                            "GCamera:BrataVio",
                        )?.a()?.toInt() ?: 0
                        brataVioVersion = xmp.t(
                            "http://ns.google.com/photos/1.0/camera/",
                            "GCamera:BrataVioVersion",
                        )?.a() ?: ""
                        // toBoolean gives true only for the text true in any letter case, and any
                        // other present text gives false rather than an exception.
                        brataVioEnable = xmp.t(
                            "http://ns.oplus.com/photos/1.0/camera/",
                            "OpCamera:BrataVioEnable",
                        )?.a()?.toBoolean()
                        brataVioSoundEnable = xmp.t(
                            "http://ns.oplus.com/photos/1.0/camera/",
                            "OpCamera:BrataVioSoundEnable",
                        )?.a()?.toBoolean()
                        editorFlag = xmp.t(
                            "http://ns.oplus.com/photos/1.0/camera/",
                            "OpCamera:BrataVioEditorFlag",
                        )?.a()?.toInt()
                        videoStart = xmp.t(
                            "http://ns.oplus.com/photos/1.0/camera/",
                            "OpCamera:BrataVioVideoStart",
                        )?.a()?.toLong()
                        videoEnd = xmp.t(
                            "http://ns.oplus.com/photos/1.0/camera/",
                            "OpCamera:BrataVioVideoEnd",
                        )?.a()?.toLong()
                        presentationTimestampUs = xmp.t(
                            "http://ns.google.com/photos/1.0/camera/",
                            "GCamera:BrataVioPresentationTimestampUs",
                        )?.a()?.toLong() ?: 0
                        // Unlike the other numeric fallbacks, a missing primary timestamp gives -1
                        // rather than 0.
                        primaryPresentationTimestampUs = xmp.t(
                            "http://ns.oplus.com/photos/1.0/camera/",
                            "OpCamera:BrataVioPrimaryPresentationTimestampUs",
                        )?.a()?.toLong() ?: -1
                        hdrgmVersion = xmp.t(
                            "http://ns.adobe.com/hdr-gain-map/1.0/",
                            "hdrgm:Version",
                        )?.a()
                        oLivePhotoVersion = xmp.t(
                            "http://ns.oplus.com/photos/1.0/camera/",
                            "OpCamera:OLivePhotoVersion",
                        )?.a()?.toInt() ?: 0
                        videoLength = xmp.t(
                            "http://ns.oplus.com/photos/1.0/camera/",
                            "OpCamera:VideoLength",
                        )?.a()?.toLong() ?: 0

                        // The result of W is used as the entry count, and entries are read for
                        // indexes 0 up to size - 1. A count of zero or less leaves containerItems
                        // as BrataVioInfo sets it.
                        val size = xmp.W("Container:Directory")
                        if (size > 0) {
                            containerItems = ArrayList()
                            var index = 0
                            while (index < size) {
                                containerItems?.add(parseContainerItem(xmp, index))
                                index++
                            }
                        }
                    })
                } else {
                    Pair(xmp, BrataVioInfo().apply {
                        val size = xmp.W("Container:Directory")
                        if (size > 0) {
                            containerItems = ArrayList()
                            var index = 0
                            while (index < size) {
                                containerItems?.add(parseContainerItem(xmp, index))
                                index++
                            }
                        }
                    })
                }
            } else {
                null
            }
        }
        } catch (e: NumberFormatException) {
            logger.warning("$e" + "JpegXmpParser, [parseBrataVio] failed:")
            null
        }
    }

    private fun parseContainerItem(xmp: l, i: Int): BrataVioInfo.ContainerItem {
        return BrataVioInfo.ContainerItem().apply {
            // XMP array paths count from 1, so i = 2 reads Container:Directory[3]/Container:Item.
            // A missing mime or semantic becomes an empty string, and a missing length or padding
            // becomes 0. A non-numeric length or padding throws NumberFormatException up to
            // parseBrataVio.
            val index = i + 1
            mime = xmp.f("Container:Directory[$index]/Container:Item", "Item:Mime")?.a() ?: ""
            semantic = xmp.f("Container:Directory[$index]/Container:Item", "Item:Semantic")?.a() ?: ""
            length = xmp.f("Container:Directory[$index]/Container:Item", "Item:Length")?.a()?.toInt() ?: 0
            padding = xmp.f("Container:Directory[$index]/Container:Item", "Item:Padding")?.a()?.toInt() ?: 0
        }
    }

    /**
     * Requires at least 29 bytes, whose UTF-8 text must equal the 28-character Adobe namespace
     * followed by a NUL, which is 29 characters. parseBrataVio relies on this check before it
     * skips those bytes.
     */
    private fun isXmpSection(xmpData: ByteArray): Boolean {
        if (xmpData.size < 29) return false
        try {
            return xmpData.copyOfRange(0, 29).toString(charset("UTF-8")) == "http://ns.adobe.com/xap/1.0/\u0000"
        } catch (e: UnsupportedEncodingException) {
            logger.warning("$e" + "isXmpSection error, ")
        }
        return false
    }
}
