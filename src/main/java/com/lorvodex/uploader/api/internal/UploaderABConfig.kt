/*
 * Exposes three Boolean switches, each read once by its key with false as the fallback; two come
 * from Exp and one from Config.
 */
package com.lorvodex.uploader.api.internal

import com.google.gson.reflect.TypeToken
import com.lorvodex.abtest.Exp
import com.lorvodex.configcenter.Config

object UploaderABConfig {

    /**
     * capa_android_fix_append_exif_info
     */
    fun removeExifAppendOpt(): Boolean {

        return Exp.getValueJustOnce("capa_android_fix_append_exif_info", object : TypeToken<Boolean>() {}.type, false)
    }

    /**
     * capa_android_support_remove_custom_exif
     */
    fun supportCustomRemoveExif(): Boolean {

        // Unlike the other two switches, this one is read through Config rather than Exp.
        return Config.getValueJustOnceNotNullByType("capa_android_support_remove_custom_exif", object : TypeToken<Boolean>() {}.type, false)
    }

    /**
     * capa_android_uploader_token_error_code_opt
     */
    fun uploaderTokenErrorCodeOpt(): Boolean {

        return Exp.getValueJustOnce("capa_android_uploader_token_error_code_opt", object : TypeToken<Boolean>() {}.type, false)
    }
}
