/*
 * Turns an existing JPEG at sourcePath into a motion photo by rewriting its metadata and then
 * appending a video stream. A single lazily created JpegLiveWriter holds the segment list that
 * every step reads and replaces. setVideoData first refuses files already tagged BrataVio = 1 and
 * streams that are too large. It may then swap the MPF and XMP segments and rewrite the file,
 * write a new XMP motion description, and rebuild the MPF index with sizes adjusted for the
 * metadata growth. Finally it appends the video bytes and can stamp an EXIF user comment. Each
 * write replaces the whole file from the writer's segments, so the steps must run in this order,
 * and later offsets depend on file lengths measured between them.
 */
package mibetec

import android.content.Context
import android.media.ExifInterface
import android.util.Log
import com.oplus.gallery.olive_editor.OLiveCreator
import app.push.PushHelper
import motion.MotionPhotoInfo
import mpf.MpfImageInfo
import mpf.MpfInfo
import util.copyStream
import util.findMotionMetadata
import util.parseMpfInfo
import app.livephoto.jpeg.JpegLiveWriter
import xmp.JpegSection
import xmp.JpegXmpParser
import xmp.SectionParser
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.ByteOrder

/**
 * Bound to one source path, so every write below changes that file in place.
 */
class MibeTecCreatorImpl(
    val context: Context,
    val sourcePath: String,
) : OLiveCreator {
    /**
     * Built on first access; after that, each step below shares the same writer and its segments
     * list, so a change made by one step is seen by the next.
     */
    val writerLazy = lazy { JpegLiveWriter(sourcePath) }

    fun getWriter(): JpegLiveWriter {
        return writerLazy.value
    }

    /**
     * Returns 0 on success, otherwise the code of the step that stopped it: 7 missing source, 6
     * already tagged, 8 stream too large, 1 no segments, 3 XMP write failed, 4 MPF write failed.
     * Returns before the reorder leave the file untouched, but a later failure keeps the rewrites
     * already done.
     */
    override fun setVideoData(
        stream: InputStream,
        mimeType: String,
        timestampUs: Long,
        owner: String,
        saveExif: Boolean,
    ): Int {
        val sourcePathFile = File(sourcePath)
        if (!sourcePathFile.exists()) {
            Log.w(TAG, "source file not exist")
            return 7
        }
        // The holder supplies the file and path checked here; if that file is missing the section
        // is null and the check yields false, as does a null pair or info.
        val xmpMessageState = getWriter().xmpHolder.value
        // Only the first parsed section is checked for BrataVio = 1.
        val alreadyOlive = xmpMessageState.run {
            val jpegSection: JpegSection? = if (!file.exists()) {
                null
            } else {
                FileInputStream(path).use {
                    SectionParser.parseSections(it, true)?.getOrNull(0)
                }
            }
            val pair = jpegSection?.let { JpegXmpParser.parseBrataVio(it) }
            pair?.second?.brataVio == 1
        }
        if (alreadyOlive) {
            Log.w(TAG, "already olive, don't need to create")
            return 6
        }
        // The limit is 1024 * 1024 * 150 = 157,286,400 bytes, compared against what available()
        // reports rather than a counted length.
        if (stream.available() > 1024 * 1024 * 150) {
            Log.w(TAG, "video too large, can not exceed 50M")
            return 8
        }
        val sections = getWriter().segments
        if (sections == null) {
            Log.w(TAG, "checkSectionOrder: pic sections is null")
        } else {
            // Both positions start at -1 for not found; if several sections match, the last
            // matching index wins.
            var mpfPosition = -1
            var xmpPosition = -1
            for (i in sections.indices) {
                val jpegSection = sections[i]
                // APP2
                if (jpegSection.marker == 226) {
                    val bytes = jpegSection.bytes()
                    // Sections shorter than four bytes cannot hold the four-byte signature, so
                    // they are ruled out before copyOf.
                    val bytes2 = if (bytes.size < 4) {
                        false
                    } else {
                        val copyOf = bytes.copyOf(4)
                        copyOf.contentEquals(PushHelper.MPF_SIGNATURE)
                    }
                    if (bytes2) {
                        mpfPosition = i
                    }
                }
                // APP1
                if (sections[i].marker == 225) {
                    val marker = sections[i].bytes()
                    if (JpegXmpParser.isXmpSection(marker)) {
                        xmpPosition = i
                    }
                }
            }
            // adjust order
            if (xmpPosition < mpfPosition) {
                Log.d(TAG, "checkSectionOrder: no need to adjust order")
            } else if (xmpPosition != -1 && mpfPosition != -1) {
                Log.d(TAG, "checkSectionOrder:  need to adjust order, mpfPosition=$mpfPosition xmpPosition=$xmpPosition")
                val mpfInfo = parseMpfInfo(sections[mpfPosition].bytes())
                if (mpfInfo != null) {
                    // Each section's size is taken as its bytes() size plus 2 + 2.
                    val mpfSectionLength = sections[mpfPosition].bytes().size + 2 + 2
                    val xmpSectionLength = sections[xmpPosition].bytes().size + 2 + 2
                    mpfInfo.entryTable?.entries?.let { entries ->
                        entries.forEach { entry ->
                            if (entry.offset != 0) {
                                // MPF entry offsets count from the MPF header, so moving the MPF
                                // section to the XMP slot shifts that base. Example: MPF at offset
                                // 100 with 96 bytes (length 100) and XMP at 200 with 296 bytes
                                // (length 300) gives 200 - 100 - 100 + 300 = 300, subtracted from
                                // each nonzero offset; offset 0 marks the primary image and is
                                // kept.
                                val imageDataOffset = sections[xmpPosition].offset -
                                        sections[mpfPosition].offset - mpfSectionLength + xmpSectionLength
                                entry.offset -= imageDataOffset
                                Log.d(TAG, "checkSectionOrder imageDataOffset=${entry.offset}")
                            }
                        }
                    }
                    // The edited table goes back into the MPF section before the swap so it moves
                    // with it; the swapped list then overwrites the source file. If parseMpfInfo
                    // returns null, nothing is changed or written.
                    sections[mpfPosition].payload = mpfInfo.bytes()
                    val temp = sections[mpfPosition]
                    sections[mpfPosition] = sections[xmpPosition]
                    sections[xmpPosition] = temp
                    FileOutputStream(sourcePath).use { out ->
                        getWriter().writeSegments(out, sections)
                    }
                }
            }
        }
        // Reads the same shared list, which after a swap already holds the new order.
        val jpegSections = getWriter().segments
        if (jpegSections == null) {
            Log.e(TAG, "setVideoData, parse jpeg section error")
            return 1
        }
        // File length before the XMP write, later subtracted from the length after it to get the
        // XMP growth.
        val oriPicLength = File(sourcePath).length()
        val oliveWriter = getWriter()
        val videoLength = stream.available()
        // The available() count read here, before any copying, is also stored as videoLength
        // below.
        val videoItem = MotionPhotoInfo.ContainerItem(videoLength, 8, mimeType, "BrataVio")
        val oldInfo = findMotionMetadata(jpegSections)?.second
        // Existing motion info is updated in place: flags, both timestamps, and the video added to
        // its items. If items is null or add reports false, the list becomes just the video item.
        if (oldInfo != null) {
            oldInfo.brataVio = 1
            oldInfo.brataVioVersion = "1"
            oldInfo.presentationTimestampUs = timestampUs
            oldInfo.primaryPresentationTimestampUs = timestampUs
            val items = oldInfo.items
            if (items == null || !items.add(videoItem)) {
                oldInfo.items = arrayListOf(videoItem)
            }
        }
        // With no existing info, a new one lists a Primary JPEG item followed by the video item.
        val brataVioInfo = oldInfo ?: run {
            val newItems = arrayListOf(MotionPhotoInfo.ContainerItem(0, 12, "image/jpeg", "Primary"), videoItem)
            val info = MotionPhotoInfo()
            info.brataVio = 1
            info.brataVioVersion = "1"
            info.presentationTimestampUs = timestampUs
            if (newItems.isNotEmpty()) {
                info.items = newItems
            }
            info.primaryPresentationTimestampUs = timestampUs
            info
        }
        // Set on both paths, so these override any values read from the file.
        brataVioInfo.videoLength = videoLength
        brataVioInfo.oLiveVersion = 2
        brataVioInfo.owner = owner

        // Write the motion photo description into the XMP section
        val xmpWritten = run writeXmp@{
            // The pair's first part is reused as the metadata object to edit, and its second part
            // decides which tag family is written below.
            val existing = findMotionMetadata(oliveWriter.segments)
            if (oliveWriter.segments.isNullOrEmpty()) {
                Log.e(WRITER_TAG, "jpeg sections is empty, not valid jpeg data.")
                return@writeXmp false
            }
            val meta: r1.c = existing?.first ?: run {
                // initialize the metadata factory before creating an empty instance
                r1.e_2.a
                s1.l()
            }
            val existingInfo = existing?.second
            // Files already tagged as MicroVideo keep that tag family, and their video offset is
            // written as the video length, counted back from the end of the file.
            if (existingInfo != null && existingInfo.microVideo == 1) {
                meta.A(CAMERA_NS, "GCamera:MicroVideoVersion", brataVioInfo.brataVio)
                meta.A(CAMERA_NS, "GCamera:MicroVideo", brataVioInfo.brataVioVersion)
                meta.A(CAMERA_NS, "GCamera:MicroVideoPresentationTimestampUs", brataVioInfo.presentationTimestampUs)
                meta.A(CAMERA_NS, "GCamera:MicroVideoOffset", brataVioInfo.videoLength.toLong())
            } else {
                // BrataVio tags use the camera namespace; the optional vendor tags below are
                // written only when the info carries a value, and a primary timestamp of -1 counts
                // as absent.
                meta.A(CAMERA_NS, "GCamera:BrataVio", brataVioInfo.brataVio)
                meta.A(CAMERA_NS, "GCamera:BrataVioVersion", brataVioInfo.brataVioVersion)
                meta.A(CAMERA_NS, "GCamera:BrataVioPresentationTimestampUs", brataVioInfo.presentationTimestampUs)
                val primaryTimestamp = brataVioInfo.primaryPresentationTimestampUs
                if (primaryTimestamp != -1L) {
                    meta.A(VENDOR_CAMERA_NS, "OpCamera:BrataVioPrimaryPresentationTimestampUs", primaryTimestamp)
                }
                val videoStart = brataVioInfo.videoStart
                if (videoStart != null) {
                    meta.A(VENDOR_CAMERA_NS, "OpCamera:BrataVioVideoStart", videoStart)
                }
                val videoEnd = brataVioInfo.videoEnd
                if (videoEnd != null) {
                    meta.A(VENDOR_CAMERA_NS, "OpCamera:BrataVioVideoEnd", videoEnd)
                }
                val enable = brataVioInfo.brataVioEnable
                if (enable != null) {
                    meta.A(VENDOR_CAMERA_NS, "OpCamera:BrataVioEnable", enable)
                }
                val soundEnable = brataVioInfo.soundEnable
                if (soundEnable != null) {
                    meta.A(VENDOR_CAMERA_NS, "OpCamera:BrataVioSoundEnable", soundEnable)
                }
                val editorFlag = brataVioInfo.editorFlag
                if (editorFlag != null) {
                    meta.A(VENDOR_CAMERA_NS, "OpCamera:BrataVioEditorFlag", editorFlag)
                }
                // Owner, photo version 2 and video length are written on every BrataVio path.
                meta.A(VENDOR_CAMERA_NS, "OpCamera:BrataVioOwner", brataVioInfo.owner)
                meta.A(VENDOR_CAMERA_NS, "OpCamera:OLivePhotoVersion", brataVioInfo.oLiveVersion)
                meta.A(VENDOR_CAMERA_NS, "OpCamera:VideoLength", brataVioInfo.videoLength)
                // move the gain map version into the vendor namespace
                if (brataVioInfo.hdrVersion == "" && meta.K(HDR_GAIN_MAP_NS, "hdrgm:Version")) {
                    val versionProperty = meta.t(HDR_GAIN_MAP_NS, "hdrgm:Version")
                    meta.A(VENDOR_CAMERA_NS, "OpCamera:hdrVersion", versionProperty?.a())
                    meta.n(HDR_GAIN_MAP_NS, "hdrgm:Version")
                }
                meta.n(CONTAINER_NS, "Container:Directory")
                val directoryOptions = u1.d()
                directoryOptions.g(1024, true)
                meta.h(CONTAINER_NS, "Container:Directory", null, directoryOptions)
                brataVioInfo.items?.forEachIndexed { index, item ->
                    val itemOptions = u1.d()
                    itemOptions.g(256, true)
                    meta.e("Container:Directory", null, itemOptions)
                    // XMP array paths count from 1, so the item at index 0 goes to
                    // Container:Directory[1].
                    val itemPath = "Container:Directory[${index + 1}]/Container:Item"
                    meta.z(itemPath, "Item:Mime", item.mime)
                    meta.z(itemPath, "Item:Semantic", item.semantic)
                    // A length or padding of -1 means unset, so that field is left out of the
                    // item.
                    if (item.length != -1) {
                        meta.z(itemPath, "Item:Length", item.length.toString())
                    }
                    if (item.padding != -1) {
                        meta.z(itemPath, "Item:Padding", item.padding.toString())
                    }
                }
            }
            if (oliveWriter.segments.isNullOrEmpty()) {
                return@writeXmp false
            }
            // runCatching is inline, so return@writeXmp inside it still leaves the whole writeXmp
            // block; any thrown exception is logged and becomes false.
            val error = runCatching {
                oliveWriter.segments?.let {
                    oliveWriter.segments = JpegLiveWriter.replaceXmpSection(meta, it)
                }
                if (oliveWriter.segments.isNullOrEmpty()) {
                    return@writeXmp false
                }
                // Append false truncates the file, so the whole image is rewritten from the
                // segments instead of being patched.
                FileOutputStream(oliveWriter.path, false).use { out ->
                    oliveWriter.segments?.let { oliveWriter.writeSegments(out, it) }
                }
            }.exceptionOrNull()
            if (error == null) {
                return@writeXmp true
            }
            Log.e(WRITER_TAG, "[writeXMPMeta] failed:", error)
            false
        }
        if (!xmpWritten) {
            Log.e(TAG, "setVideoData, write xmp data error")
            return 3
        }
        // Growth in bytes from the XMP rewrite; e.g. 480,000 before and 480,600 after gives 600.
        val xmpPicLengthDiff = File(sourcePath).length() - oriPicLength
        var mpfInfo: MpfInfo? = null
        // Scans the list captured before the XMP write and keeps the first section that parses as
        // MPF; it stays null when none does.
        for (section in jpegSections) {
            mpfInfo = parseMpfInfo(section.bytes())
            if (mpfInfo != null) {
                break
            }
        }
        // Each old entry becomes an image record with the same offset and size and attribute 1.
        val photoItems = arrayListOf<MpfImageInfo>()
        mpfInfo?.let { mpfInfoValu ->
            mpfInfoValu.entryTable?.entries?.let { entries ->
                entries.forEach { entry ->
                    photoItems.add(MpfImageInfo(entry.offset, entry.size, 1))
                }
            }
        }
        // Without MPF entries, the whole current file, already grown by the XMP write, becomes the
        // only image at offset 0.
        if (photoItems.size == 0) {
            val file = File(sourcePath)
            val fileLength = if (file.exists() && file.isFile) file.length() else 0L
            photoItems.add(0, MpfImageInfo(0, fileLength.toInt(), 1))
        }
        val newMpf: MpfInfo? = if (photoItems.isEmpty()) {
            MpfInfo.LOGGER.warning("MpfInfo, imageInfos list must not empty")
            null
        } else {
            // The index is rebuilt from scratch in big-endian order with one entry per image, and
            // only the first entry gets the primary attribute.
            val mpf = MpfInfo()
            mpf.header = MpfInfo.Header(ByteOrder.BIG_ENDIAN, 8)
            val indexIfd = mpf.IndexIfd()
            indexIfd.tagCount = 3
            indexIfd.version = "0100"
            indexIfd.imageCount = photoItems.size
            indexIfd.imageUidList = null
            indexIfd.totalFrames = null
            indexIfd.entryOffset = 50
            mpf.indexIfd = indexIfd
            val entryTable = MpfInfo.EntryTable()
            entryTable.entries = ArrayList()
            photoItems.forEachIndexed { index, imageInfo ->
                val entry = mpf.Entry()
                if (index == 0) {
                    entry.attribute = PushHelper.PRIMARY_IMAGE_ATTRIBUTE
                } else {
                    entry.attribute = imageInfo.attribute
                }
                entry.size = imageInfo.size
                entry.offset = imageInfo.offset
                entryTable.entries?.add(entry)
            }
            mpf.entryTable = entryTable
            mpf
        }
        var mpfOriginalLength = 0
        if (mpfInfo != null) {
            mpfOriginalLength = mpfInfo.bytes().size
        }
        var newMpfOriginalLength = 0
        if (newMpf != null) {
            newMpfOriginalLength = newMpf.bytes().size
        }
        // How much the MPF section grows; with no earlier MPF the old length is 0, so the whole
        // new MPF counts as growth.
        var finalOffset = newMpfOriginalLength - mpfOriginalLength
        // With several images, the primary (offset 0) takes both the MPF growth and the XMP growth
        // in its size, while the others shift by the MPF growth only. Example: old MPF 90 bytes,
        // new 100, XMP growth 600 gives primary size +610 and each other offset +10.
        if (photoItems.size > 1) {
            newMpf?.entryTable?.entries?.let { entries ->
                entries.forEach { entry ->
                    if (entry.offset == 0) {
                        entry.size = entry.size + (finalOffset + xmpPicLengthDiff).toInt()
                    } else {
                        entry.offset = entry.offset + finalOffset
                    }
                }
            }
        } else {
            // With one image, its size gains the MPF growth plus 2 + 2; e.g. a 480,600-byte file
            // with no earlier MPF and a 100-byte new MPF gives 480,704.
            newMpf?.entryTable?.entries?.get(0)?.let { entry ->
                entry.size = entry.size + 2 + finalOffset + 2
            }
        }
        Log.d(TAG, "olive mpf items size=${photoItems.size}, exclude video")
        if (newMpf != null) {
            // Same pattern as writeXmp: replace the MPF section in the shared list, then overwrite
            // the file from it; an empty list or a thrown exception gives false.
            val mpfWritten = run writeMpf@{
                if (oliveWriter.segments.isNullOrEmpty()) {
                    Log.e(WRITER_TAG, "[writeMpfInfo] jpeg file sections is empty")
                    return@writeMpf false
                }
                val error = runCatching {
                    oliveWriter.segments?.let {
                        oliveWriter.segments = JpegLiveWriter.replaceMpfSection(it, newMpf)
                    }
                    if (oliveWriter.segments.isNullOrEmpty()) {
                        return@writeMpf false
                    }
                    FileOutputStream(oliveWriter.path, false).use { out ->
                        oliveWriter.segments?.let { oliveWriter.writeSegments(out, it) }
                    }
                }.exceptionOrNull()
                if (error == null) {
                    return@writeMpf true
                }
                Log.e(WRITER_TAG, "[writeXMPMeta] failed:", error)
                false
            }
            if (!mpfWritten) {
                Log.e(TAG, "setVideoData, write mpf data error")
                return 4
            }
        }
        // Add video data at the end of the file
        getWriter().apply {
            // Append true keeps the rewritten JPEG and adds the video after it; stream.use closes
            // the caller's stream once it is copied.
            FileOutputStream(path, true).use { out ->
                stream.use { input ->
                    input.copyStream(out)
                }
            }
        }
        // Runs only after the video is appended, and saveAttributes writes the tag back to the
        // source file.
        if (saveExif) {
            ExifInterface(sourcePath).apply {
                setAttribute(
                    ExifInterface.TAG_USER_COMMENT,
                    "oplus_8388608"
                )
                saveAttributes()
            }
        }
        return 0
    }

    /**
     * Log tags, and the XMP namespace URIs passed with each key written above.
     */
    companion object {
        private const val TAG = "MibeTecCreatorImpl"
        private const val WRITER_TAG = "OLIVE.MibeTecWriter"
        private const val CAMERA_NS = "http://ns.google.com/photos/1.0/camera/"
        private const val VENDOR_CAMERA_NS = "http://ns.oplus.com/photos/1.0/camera/"
        private const val CONTAINER_NS = "http://ns.google.com/photos/1.0/container/"
        private const val HDR_GAIN_MAP_NS = "http://ns.adobe.com/hdr-gain-map/1.0/"
    }
}
