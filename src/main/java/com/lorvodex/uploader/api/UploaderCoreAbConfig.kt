package com.lorvodex.uploader.api

import com.google.gson.reflect.TypeToken
import com.lorvodex.abtest.Exp

/**
 * Switches of the uploader core, read once from the experiments; off when no experiment says
 * otherwise.
 */
object UploaderCoreAbConfig {
    /** When on, an upload result names the token's file id rather than the store's key. */
    fun fixFileId(): Boolean {
        return Exp.getValueJustOnce("android_uploader_fix_file_id", object : TypeToken<Boolean>() {}.type, false)
    }
}
