package app.util3

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.text.TextUtils
import android.util.Log

import app.bratavio.BrataVioXmp
import app.bratavio.JpegXmpWriter

import bratavio.ImageInfo
import bratavio.VideoInfo

import com.adobe.internal.xmp.XMPConst
import com.adobe.internal.xmp.XMPException
import com.adobe.internal.xmp.XMPMetaFactory
import com.adobe.internal.xmp.XMPPathFactory
import com.adobe.internal.xmp.options.PropertyOptions
import com.adobe.internal.xmp.options.SerializeOptions

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets

/**
 * The ZTE/Nubia motion photo writer (log tag ZteMotionPictureCreator); its XMP calls go to
 * xmpcore (com.adobe.internal.xmp).
 */
object ZteMotionPhoto {

    /**
     * Writes a motion photo (JPEG cover with XMP metadata followed by the video) to [outputPath].
     * Returns 0 on success, 1 for video problems, 2 for cover problems, 3 for a missing output path,
     * 4 when the video can't be opened, 5 when the cover can't be opened and 7 for write failures.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun createBrataVio(context: Context?, imagePath: String?, videoPath: String?, outputPath: String?): Int {
        if (imagePath == null || TextUtils.isEmpty(imagePath)) {
            return 2
        }
        if (videoPath == null || TextUtils.isEmpty(videoPath)) {
            return 1
        }
        if (outputPath == null || TextUtils.isEmpty(outputPath)) {
            return 3
        }
        val trimmedImagePath = imagePath.trim()
        val imageFile = File(trimmedImagePath)
        if (!imageFile.exists()) {
            return 2
        }
        val videoFile = File(videoPath.trim())
        if (!videoFile.exists()) {
            return 1
        }

        val imageInfo: ImageInfo? = if (trimmedImagePath.isNotEmpty()) {
            try {
                val options = BitmapFactory.Options()
                // Only the bounds and the MIME type are decoded, so no pixel memory is
                // allocated for the cover.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(trimmedImagePath, options)
                val width = options.outWidth
                val height = options.outHeight
                if (width > 0 && height > 0 && options.outMimeType != null) {
                    try {
                        ExifInterface(trimmedImagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    ImageInfo(width, height, options.outMimeType)
                } else {
                    Log.w("ImageUtil", "IMAGE INFO NULL")
                    null
                }
            } catch (e: Exception) {
                Log.w("ImageUtil", "IMAGE INFO e NULL")
                e.printStackTrace()
                null
            }
        } else {
            Log.w("ImageUtil", "filePath INFO NULL")
            null
        }

        if (imageInfo == null) {
            Log.w("ZteMotionPictureCreator", "image info is null")
            return 2
        }
        if (imageInfo.width < 1 || imageInfo.height < 1) {
            Log.w("ZteMotionPictureCreator", "image info is too small")
            return 2
        }
        val imageMimeType = imageInfo.mimeType
        if (imageMimeType == null || imageMimeType.isEmpty()) {
            Log.w("ZteMotionPictureCreator", "image info mimetye null")
            return 2
        }
        var coverMime = imageMimeType.lowercase()
        if (!coverMime.contains("jpg") && !coverMime.contains("jpeg")) {
            Log.w("ZteMotionPictureCreator", "NO support cover type=$coverMime")
            return 2
        }

        var videoInfo: VideoInfo? = null
        if (videoPath.isNotEmpty()) {
            val fileLength = videoFile.length()
            if (fileLength >= 1L) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(videoFile.path)
                    // A non-numeric width or height throws, which is caught here and results in
                    // return code 1.
                    val widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    val width = if (widthText != null) widthText.toInt() else 0
                    val heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    val height = if (heightText != null) heightText.toInt() else 0
                    val durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    if (durationText != null) {
                        durationText.toLong()
                    }
                    val rotationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    if (rotationText != null) {
                        rotationText.toInt()
                    }
                    val mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                    if (width >= 1 && height >= 1) {
                        videoInfo = VideoInfo(width, height, mimeType, fileLength)
                    } else {
                        Log.e("ZteBrataVio", "VideoInfo : 获取视频信息失败: ")
                    }
                } catch (e: Exception) {
                    val message = "获取视频信息失败: " + e.message
                    Log.e("ZteBrataVio", "VideoInfo : $message")
                } finally {
                    try {
                        // The retriever is released on every path, including failures inside
                        // setDataSource.
                        retriever.release()
                    } catch (e: Exception) {
                    }
                }
            }
        }

        val video = videoInfo
        if (video == null) {
            Log.w("ZteMotionPictureCreator", "NO support video null")
            return 1
        }
        val videoLength = video.length
        if (video.width < 1 || video.height < 1) {
            Log.w("ZteMotionPictureCreator", "NO support video too small")
            return 1
        }
        val videoMimeType = video.mimeType
        if (videoMimeType == null || videoMimeType.isEmpty()) {
            Log.w("ZteMotionPictureCreator", "NO support video type null")
            return 1
        }
        var videoMime = videoMimeType.lowercase()
        // Only MP4 and QuickTime videos are accepted, and the match is a substring match on
        // the lower-cased MIME type.
        if (!videoMime.contains("video/mp4") && !videoMime.contains("video/quicktime")) {
            Log.w("ZteMotionPictureCreator", "NO support video type=$videoMime")
            return 1
        }

        if (coverMime.isEmpty()) {
            coverMime = "image/jpeg"
        }
        if (videoMime.isEmpty()) {
            videoMime = "video/mp4"
        }
        val lengthText = videoLength.toString()
        try {
            val registry = XMPMetaFactory.getSchemaRegistry()
            // The prefixes must be registered before properties in these namespaces are set or
            // serialized. A failure here is only logged, and building continues.
            registry.registerNamespace("http://ns.google.com/photos/1.0/camera/", "Camera")
            registry.registerNamespace("http://ns.google.com/photos/1.0/container/", "Container")
            registry.registerNamespace("http://ns.google.com/photos/1.0/container/item/", "Item")
        } catch (e: XMPException) {
            e.printStackTrace()
        }
        val motionMeta = XMPMetaFactory.create()
        try {
            motionMeta.setProperty("http://ns.google.com/photos/1.0/camera/", "ImageType", "bratavio", null)
            motionMeta.setProperty("http://ns.google.com/photos/1.0/camera/", "BrataVio", "1", null)
            motionMeta.setProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioVersion", "1", null)
            motionMeta.setProperty(
                "http://ns.google.com/photos/1.0/camera/",
                "BrataVioPresentationTimestampUs",
                0L.toString(),
                null
            )
            motionMeta.setProperty("http://ns.google.com/photos/1.0/container/", "Version", "1", null)
            // Each call adds one item to the Directory array, and the flags are passed as
            // given. The order of the two items matters: primary first, then the motion photo.
            motionMeta.appendArrayItem("http://ns.google.com/photos/1.0/container/", "Directory", PropertyOptions(PropertyOptions.ARRAY_ORDERED), null, PropertyOptions(PropertyOptions.STRUCT))
            // The path ends in last(), so after the second appendItem the same itemPath
            // addresses the newly added entry. The first entry describes the cover and the
            // second the video.
            val itemPath = XMPPathFactory.composeArrayItemPath("Directory", XMPConst.ARRAY_LAST_ITEM) +
                    XMPPathFactory.composeStructFieldPath("http://ns.google.com/photos/1.0/container/", "Item")
            motionMeta.setStructField("http://ns.google.com/photos/1.0/container/", itemPath, "http://ns.google.com/photos/1.0/container/item/", "Semantic", "Primary")
            motionMeta.setStructField("http://ns.google.com/photos/1.0/container/", itemPath, "http://ns.google.com/photos/1.0/container/item/", "Mime", coverMime)
            motionMeta.appendArrayItem("http://ns.google.com/photos/1.0/container/", "Directory", PropertyOptions(PropertyOptions.ARRAY_ORDERED), null, PropertyOptions(PropertyOptions.STRUCT))
            motionMeta.setStructField("http://ns.google.com/photos/1.0/container/", itemPath, "http://ns.google.com/photos/1.0/container/item/", "Semantic", "BrataVio")
            motionMeta.setStructField("http://ns.google.com/photos/1.0/container/", itemPath, "http://ns.google.com/photos/1.0/container/item/", "Mime", videoMime)
            // Length is the video's byte size. The video is appended after the JPEG, so
            // readers find it by counting back this many bytes from the end of the file.
            motionMeta.setStructField("http://ns.google.com/photos/1.0/container/", itemPath, "http://ns.google.com/photos/1.0/container/item/", "Length", lengthText)
        } catch (e: XMPException) {
            e.printStackTrace()
        }

        val outputFilePath = outputPath.trim()
        val outputFile = File(outputFilePath)
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.w("ZteMotionPictureCreator", "FOS createNewFile exception =$outputFilePath")
                return 7
            }
        }
        val output = try {
            // Opening with append set to false truncates any existing file at the output path.
            FileOutputStream(outputFilePath, false)
        } catch (e: FileNotFoundException) {
            Log.w("ZteMotionPictureCreator", "FOS exception =$outputFilePath")
            e.printStackTrace()
            outputFile.delete()
            return 7
        }
        val imageInput = try {
            FileInputStream(imageFile)
        } catch (e: FileNotFoundException) {
            Log.w("ZteMotionPictureCreator", "fis exception =$trimmedImagePath")
            try {
                output.close()
            } catch (e2: Exception) {
            }
            outputFile.delete()
            e.printStackTrace()
            return 5
        }

        // Reads the JPEG segments up to the start-of-scan marker
        val segments = ArrayList<JpegXmpWriter.Segment>()
        var scanSegment: JpegXmpWriter.Segment? = null
        try {
            // A JPEG must begin with the SOI marker 0xFF 0xD8. Any other start leaves segments
            // empty and scanSegment null, so nothing is written and the call returns 7.
            if (imageInput.read() == 255 && imageInput.read() == 216) {
                while (true) {
                    val prefix = imageInput.read()
                    if (prefix == -1 || prefix != 255) {
                        break
                    }
                    var marker: Int
                    // Extra 0xFF bytes before a marker are fill bytes and are skipped until
                    // the real marker byte.
                    do {
                        marker = imageInput.read()
                    } while (marker == 255)
                    if (marker == -1) {
                        break
                    }
                    // At SOS (0xDA) the entropy-coded image data begins. It has no reliable
                    // length, so the stream is left positioned there for JpegWriter to copy
                    // as-is. The length recorded here is only the remaining available byte
                    // count.
                    if (marker == 218) {
                        val segment = JpegXmpWriter.Segment()
                        segment.marker = marker
                        segment.length = imageInput.available()
                        segment.data = null
                        scanSegment = segment
                        break
                    }
                    val high = imageInput.read()
                    val low = imageInput.read()
                    if (high == -1 || low == -1) {
                        break
                    }
                    val length = high shl 8 or low
                    if (length < 2) {
                        break
                    }
                    val segment = JpegXmpWriter.Segment()
                    segment.marker = marker
                    segment.length = length
                    // The big-endian segment length includes its own two bytes, so the payload
                    // is two bytes shorter. For example, 0x00 0x10 gives length 16 and a
                    // 14-byte payload.
                    val dataLength = length - 2
                    segment.data = ByteArray(dataLength)
                    imageInput.read(segment.data, 0, dataLength)
                    val data = segment.data
                    if (data != null && data.size >= 5) {
                        val header = ByteArray(5)
                        System.arraycopy(data, 0, header, 0, 5)
                        // Exif header check; the result is not used
                        String(header, Charsets.UTF_8) == "Exif\u0000"
                    }
                    segments.add(segment)
                }
            }
        } catch (e: IOException) {
        }

        var written = false
        if (scanSegment != null) {
            var outputSegments: ArrayList<JpegXmpWriter.Segment>? = null
            val xmpBytes: ByteArray? = try {
                val serializeFlags = SerializeOptions()
                serializeFlags.setOption(SerializeOptions.USE_COMPACT_FORMAT, true)
                XMPMetaFactory.serializeToBuffer(motionMeta, serializeFlags)
            } catch (e: XMPException) {
                null
            }
            // The limit keeps the APP1 length field, which counts the 29-byte header plus the
            // two length bytes, inside 16 bits. At most 65502 + 31 = 65533 fits under 65535. A
            // 1000-byte packet gives 1029 data bytes and a length field of 1031.
            if (xmpBytes != null && xmpBytes.size <= 65502) {
                val length = xmpBytes.size
                // The 29 extra bytes hold the XMP namespace identifier and its terminating
                // zero byte, which readers use to tell an XMP APP1 segment from an Exif one.
                val xmpData = ByteArray(length + 29)
                System.arraycopy("http://ns.adobe.com/xap/1.0/\u0000".toByteArray(), 0, xmpData, 0, 29)
                System.arraycopy(xmpBytes, 0, xmpData, 29, xmpBytes.size)
                val xmpSegment = JpegXmpWriter.Segment()
                xmpSegment.marker = 225
                // The segment length counts the two length bytes themselves, so it is the data
                // size plus 2, or the packet size plus 31.
                xmpSegment.length = length + 31
                xmpSegment.data = xmpData
                // A JPEG with no segments before SOS gets the XMP segment as its only one.
                if (segments.size < 1) {
                    segments.add(xmpSegment)
                    outputSegments = segments
                } else {
                    var replaced = false
                    for (index in 0 until segments.size) {
                        if (segments[index].marker == 225) {
                            val data = segments[index].data
                            val isXmp = if (data.size < 29) {
                                false
                            } else {
                                val header = ByteArray(29)
                                System.arraycopy(data, 0, header, 0, 29)
                                String(header, StandardCharsets.UTF_8) == "http://ns.adobe.com/xap/1.0/\u0000"
                            }
                            if (isXmp) {
                                // Finds the end of the XMP document, skipping a trailing "?>" packet marker
                                val existing = segments[index].data
                                // Scans backwards for a '>' (62) not preceded by '?' (63), so
                                // a closing "?>" packet trailer is skipped and the XML ends at
                                // the last element tag. If none is found, the whole payload
                                // after the header is used.
                                var end = existing.size - 1
                                while (true) {
                                    if (end < 1) {
                                        end = existing.size
                                        break
                                    }
                                    if (existing[end].toInt() == 62 && existing[end - 1].toInt() != 63) {
                                        end++
                                        break
                                    }
                                    end--
                                }
                                // Before this step end is a byte count from the start of the
                                // data. Subtracting the 29-byte header turns it into the
                                // length of the XML text. For example, a '>' at index 100
                                // gives end 101 and 72 bytes of XML.
                                end -= 29
                                val xmlText = String(segments[index].data, 29, end, StandardCharsets.UTF_8)
                                val mergedXml: String? = try {
                                    val existingMeta = XMPMetaFactory.parseFromString(xmlText)
                                    try {
                                        val registry = XMPMetaFactory.getSchemaRegistry()
                                        registry.registerNamespace("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf")
                                        registry.registerNamespace("http://ns.google.com/photos/1.0/camera/", "Camera")
                                        registry.registerNamespace("http://ns.google.com/photos/1.0/container/", "Container")
                                        registry.registerNamespace("http://ns.google.com/photos/1.0/container/item/", "Item")
                                    } catch (e: XMPException) {
                                        e.printStackTrace()
                                    }
                                    BrataVioXmp.cleanMicroVideoTags(existingMeta)
                                    if (!existingMeta.doesPropertyExist(
                                            "http://ns.google.com/photos/1.0/container/",
                                            "Container:Directory"
                                        )
                                    ) {
                                        existingMeta.setProperty(
                                            "http://ns.google.com/photos/1.0/container/",
                                            "Container:Directory", "", null
                                        )
                                    }
                                    try {
                                        existingMeta.countArrayItems("http://ns.google.com/photos/1.0/container/", "Container:Directory")
                                    } catch (e: XMPException) {
                                        val arrayFlags = PropertyOptions()
                                        arrayFlags.setOption(PropertyOptions.ARRAY_ORDERED, true)
                                        existingMeta.setProperty(
                                            "http://ns.google.com/photos/1.0/container/",
                                            "Container:Directory", "", arrayFlags
                                        )
                                    }
                                    BrataVioXmp.ensurePrimaryItem(existingMeta)
                                    if (!videoMime.startsWith("video")) {
                                        videoMime = "video/mp4"
                                    }
                                    BrataVioXmp.addBrataVioItem(existingMeta, videoLength, videoMime)
                                    try {
                                        val serializeFlags = SerializeOptions()
                                        serializeFlags.setOption(SerializeOptions.ENCODE_UTF16LE, false)
                                        serializeFlags.setOption(SerializeOptions.ENCODE_UTF16BE, true)
                                        val buffer = ByteArrayOutputStream(2048)
                                        XMPMetaFactory.serialize(existingMeta, buffer, serializeFlags)
                                        try {
                                            buffer.toString(serializeFlags.getEncoding())
                                        } catch (e: UnsupportedEncodingException) {
                                            buffer.toString()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                } catch (e: XMPException) {
                                    Log.w("XmpBrataVioInserter", "insertBrataVioInfo 0 failed:")
                                    e.printStackTrace()
                                    null
                                }
                                val bytes = mergedXml?.toByteArray(StandardCharsets.UTF_8)
                                if (bytes != null && bytes.isNotEmpty() && bytes.size <= 65502) {
                                    val mergedLength = bytes.size
                                    val mergedData = ByteArray(mergedLength + 29)
                                    System.arraycopy(
                                        "http://ns.adobe.com/xap/1.0/\u0000".toByteArray(), 0, mergedData, 0, 29
                                    )
                                    System.arraycopy(bytes, 0, mergedData, 29, bytes.size)
                                    val mergedSegment = JpegXmpWriter.Segment()
                                    mergedSegment.marker = 225
                                    mergedSegment.length = mergedLength + 31
                                    mergedSegment.data = mergedData
                                    segments[index] = mergedSegment
                                } else {
                                    // If the existing XMP could not be parsed or
                                    // re-serialized, or the merged packet is too large
                                    // for one segment, the fresh motion-photo-only segment
                                    // replaces it, and the cover's earlier XMP properties are
                                    // dropped.
                                    segments[index] = xmpSegment
                                }
                                replaced = true
                                // Only the first XMP APP1 segment is merged or replaced. Any
                                // later ones stay as they are.
                                break
                            }
                        }
                    }
                    if (replaced) {
                        outputSegments = segments
                    } else {
                        // Inserts the XMP segment after a leading APP1 segment, if there is one
                        val reordered = ArrayList<JpegXmpWriter.Segment>()
                        // A leading APP1 segment stays first, directly after SOI, where
                        // readers expect it. The new XMP segment goes right behind it.
                        val position = if (segments[0].marker == 225) 1 else 0
                        reordered.addAll(segments.subList(0, position))
                        reordered.add(xmpSegment)
                        if (position < segments.size) {
                            reordered.addAll(segments.subList(position, segments.size))
                        } else {
                            Log.w("XmpUtil", "postion equal secions size")
                        }
                        outputSegments = reordered
                    }
                }
            }
            if (outputSegments != null) {
                written = try {
                    JpegXmpWriter.writeJpegWithSegments(output, outputSegments, scanSegment, imageInput)
                    true
                } catch (e: Exception) {
                    false
                }
            }
        }
        try {
            // The image stream is no longer needed after the JPEG is written. The output stays
            // open because the video bytes are appended to it next.
            imageInput.close()
        } catch (e: Exception) {
        }
        // Every failure after the output file is opened closes it and deletes it, so a partial
        // motion photo is never left behind.
        if (!written) {
            try {
                output.close()
            } catch (e: Exception) {
            }
            outputFile.delete()
            Log.w(
                "ZteMotionPictureCreator",
                "XmpUtil.writeXMPMetaWithoutJpegData FOS exception =$outputFilePath"
            )
            return 7
        }

        val videoInput = try {
            FileInputStream(videoFile)
        } catch (e: FileNotFoundException) {
            try {
                output.close()
            } catch (e2: Exception) {
            }
            outputFile.delete()
            Log.w("ZteMotionPictureCreator", "video fis exception =$videoPath")
            e.printStackTrace()
            return 4
        }
        val copied = try {
            videoInput.available()
            val buffer = ByteArray(4096)
            while (true) {
                val read = videoInput.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            true
        } catch (e: Exception) {
            Log.w("ZteMotionPictureCreator", "write video failed exported=" + e.message)
            e.printStackTrace()
            false
        } finally {
            try {
                output.flush()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                videoInput.close()
            } catch (e: Exception) {
            }
            try {
                output.close()
            } catch (e: Exception) {
            }
        }
        if (!copied) {
            outputFile.delete()
            return 7
        }
        if (context != null) {
            try {
                // The file is registered as image/jpeg because it starts as a normal JPEG with
                // the video appended as trailing bytes.
                MediaScannerConnection.scanFile(context, arrayOf(outputFilePath), arrayOf("image/jpeg"), null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0
    }
}
