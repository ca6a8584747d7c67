/*
 * Strips location and device EXIF tags from an image file in place before upload; under an A/B
 * switch it also strips time tags and remotely configured tags. proceedInner acts only when the
 * remote business list maps the upload's business to a list that contains its type. It then opens
 * the file with ExifInterface, runs the removal helpers against that one object, and saves once if
 * any helper reports a change. Each helper clears a tag only when it is present and returns
 * whether it cleared anything, which decides the save. The step always returns true.
 */
package com.lorvodex.uploader.api.internal.process

import android.media.ExifInterface
import android.os.Build
import com.google.gson.reflect.TypeToken
import com.lorvodex.configcenter.Config
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.uploader.api.internal.UploaderABConfig

class RemoveExifProcessor : LogUploaderProcessor() {

    override fun name() = "RemoveExifProcessor"

    @Suppress("ComplexMethod", "NestedBlockDepth")
    override fun proceedInner(chain: PreUploadProcessChain): Boolean {
        try {
            // The list is read from remote config on each call, and the default is an empty map,
            // so with no configuration nothing is stripped. Keys are matched against
            // business.toString(), so a configured key must equal that exact string.
            val bizExif = Config.getValueJustOnceNotNullByType(
                "capa_remove_exif_business_list",
                object : TypeToken<Map<String, List<String>>>() {}.type,
                linkedMapOf<String, List<String>>()
            )

            val params = chain.params()
            if (bizExif.containsKey(params.business.toString())) {
                val types = bizExif[params.business.toString()]
                // A business mapped to a null list, or a type absent from its list, leaves the
                // file untouched.
                if (types != null && params.type in types) {
                    Logger.d(
                        "IUploaderProcessor",
                        "RemoveExifProcessor start remove exif ${params?.business} ${params?.type}"
                    )
                    val filePath = params.filePath

                    // A null file path skips stripping, so sources given only as bytes or a URI
                    // are never modified here.
                    filePath?.let {
                        // Constructing ExifInterface reads the file's metadata; an unreadable or
                        // unsupported file throws, and the outer catch logs it.
                        val exif = ExifInterface(it)

                        // Both results are stored before they are combined, so neither helper is
                        // skipped. Writing removeTIFFExifInfo(exif) || removeGPSExifInfo(exif)
                        // inline would short-circuit and leave the second group untouched whenever
                        // the first changed something.
                        val isExifGPSRemoved = removeGPSExifInfo(exif)
                        val isExifTIFFRemoved = removeTIFFExifInfo(exif)
                        var exifAttributeChanged = isExifTIFFRemoved || isExifGPSRemoved
                        // The same switch also extends removeTIFFExifInfo to Model, Software and
                        // FileSource.
                        if (UploaderABConfig.removeExifAppendOpt()) {
                            val isExifTimeRemoved = removeTimeInfoExif(exif)
                            val isExifCustomRemoved = removeCustom(exif)
                            exifAttributeChanged = exifAttributeChanged || isExifTimeRemoved || isExifCustomRemoved
                        }

                        // saveAttributes rewrites the file in place, so it runs only when a tag
                        // was actually cleared; a file with none of the targeted tags is not
                        // written.
                        if (exifAttributeChanged) {
                            exif.saveAttributes()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d("IUploaderProcessor", "RemoveExifProcessor occur error")
        }
        return true
    }

    /**
     * Clears extra tag names taken from remote config, grouped by a minimum API level. Both a
     * non-empty config and the supportCustomRemoveExif switch are required.
     */
    private fun removeCustom(exif: ExifInterface): Boolean {
        var modified = false
        try {
            val removeExifConfig = Config.getValueJustOnceNotNullByType(
                "capa_remove_exif_config_list",
                object : TypeToken<Map<Number, List<String>>>() {}.type,
                linkedMapOf<Number, List<String>>()
            )

            if (removeExifConfig.isNotEmpty() && UploaderABConfig.supportCustomRemoveExif()) {
                removeExifConfig.forEach { (level, exifList) ->
                    if (level.toInt() == 0) {
                        exifList.forEach {
                            // Tag names come straight from config; a name the library does not
                            // know reads as null, so it is skipped without marking a change.
                            if (exif.getAttribute(it) != null) {
                                exif.setAttribute(it, null)
                                modified = true
                            }
                        }
                    } else if (Build.VERSION.SDK_INT >= level.toInt()) {
                        exifList.forEach {
                            if (exif.getAttribute(it) != null) {
                                exif.setAttribute(it, null)
                                modified = true
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Tags cleared before the error stay cleared on the exif object and modified keeps its
            // value, so the caller may still save them.
            Logger.d("IUploaderProcessor", "removeCustom occur error")
            e.printStackTrace()
        }
        return modified
    }

    /**
     * Clears the three date-time tags, each only if present; proceedInner calls this only while
     * removeExifAppendOpt is on.
     */
    private fun removeTimeInfoExif(exif: ExifInterface): Boolean {
        var modified = false
        if (exif.getAttribute(ExifInterface.TAG_DATETIME) != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL) != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED) != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, null)
            modified = true
        }
        return modified
    }

    /**
     * 去除 TIFF 标签信息
     */
    private fun removeTIFFExifInfo(exif: ExifInterface): Boolean {
        var modified = false
        if (exif.getAttribute(ExifInterface.TAG_MAKE) != null) {
            exif.setAttribute(ExifInterface.TAG_MAKE, null)
            modified = true
        }
        if (UploaderABConfig.removeExifAppendOpt() && exif.getAttribute(ExifInterface.TAG_MODEL) != null) {
            exif.setAttribute(ExifInterface.TAG_MODEL, null)
            modified = true
        }
        if (UploaderABConfig.removeExifAppendOpt()) {
            // modify exif attribute in ABTest
            if (exif.getAttribute(ExifInterface.TAG_SOFTWARE) != null) {
                exif.setAttribute(ExifInterface.TAG_SOFTWARE, null)
                modified = true
            }

            if (exif.getAttribute(ExifInterface.TAG_FILE_SOURCE) != null) {
                exif.setAttribute(ExifInterface.TAG_FILE_SOURCE, null)
                modified = true
            }
        }
        if (exif.getAttribute(ExifInterface.TAG_ARTIST) != null) {
            exif.setAttribute(ExifInterface.TAG_ARTIST, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_COPYRIGHT) != null) {
            exif.setAttribute(ExifInterface.TAG_COPYRIGHT, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_MAKER_NOTE) != null) {
            exif.setAttribute(ExifInterface.TAG_MAKER_NOTE, null)
            modified = true
        }

        if (exif.getAttribute(ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION) != null) {
            exif.setAttribute(ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION, null)
            modified = true
        }
        return modified
    }

    /**
     * Clears each GPS tag named below, each only if present, and returns true if at least one was
     * there. The order of the clears does not affect the result.
     */
    private fun removeGPSExifInfo(exif: ExifInterface): Boolean {
        var modified = false
        // 移除 GPS 相关的字段
        if (exif.getAttribute(ExifInterface.TAG_GPS_VERSION_ID) != null) {
            exif.setAttribute(
                ExifInterface.TAG_GPS_VERSION_ID,
                null
            )
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_SATELLITES) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_SATELLITES, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_STATUS) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_STATUS, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_MEASURE_MODE) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_MEASURE_MODE, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_DOP) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_DOP, null)
            modified = true
        }
        // Each reference tag is checked and cleared on its own, separately from the value it
        // qualifies, so a file that carries only a reference tag still counts as modified and gets
        // saved.
        if (exif.getAttribute(ExifInterface.TAG_GPS_SPEED_REF) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_SPEED_REF, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_SPEED) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_SPEED, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_TRACK_REF) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_TRACK_REF, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_TRACK) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_TRACK, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION_REF) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION_REF, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_MAP_DATUM) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_MAP_DATUM, null)
            modified = true
        }
        // Each destination tag is matched by its own name, so a GPS tag left out of this list
        // survives the save unless removeCustom also names it.
        if (exif.getAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE_REF) != null) {
            exif.setAttribute(
                ExifInterface.TAG_GPS_DEST_LATITUDE_REF,
                null
            )
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_DEST_LATITUDE, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE_REF) != null) {
            exif.setAttribute(
                ExifInterface.TAG_GPS_DEST_LONGITUDE_REF,
                null
            )
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_DEST_LONGITUDE, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_DEST_BEARING_REF) != null) {
            exif.setAttribute(
                ExifInterface.TAG_GPS_DEST_BEARING_REF,
                null
            )
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_DEST_BEARING) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_DEST_BEARING, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE_REF) != null) {
            exif.setAttribute(
                ExifInterface.TAG_GPS_DEST_DISTANCE_REF,
                null
            )
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_DEST_DISTANCE, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_DIFFERENTIAL) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_DIFFERENTIAL, null)
            modified = true
        }
        // Like every clear here, these only change the exif object in memory; nothing reaches the
        // file until proceedInner calls saveAttributes.
        if (exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, null)
            modified = true
        }
        // The GPS timestamp and datestamp are cleared whatever the removeExifAppendOpt switch
        // says, unlike the date-time tags handled by removeTimeInfoExif.
        if (exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, null)
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD) != null) {
            exif.setAttribute(
                ExifInterface.TAG_GPS_PROCESSING_METHOD,
                null
            )
            modified = true
        }
        if (exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP) != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, null)
            modified = true
        }
        // modified stays false only when none of the listed tags was present, and then this helper
        // does not cause a save.
        return modified
    }
}
