package com.lorvodex.net.gen.api

import com.lorvodex.net.gen.model.JarvisGROWTHJpush
import com.lorvodex.skynet.gateway.jarvis.XYJarvisCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Infra endpoints of the jarvis gateway.
 */
interface InfraApi {
    /**
     * Reports a screen event (reason, e.g. "open_screen"); the answer may carry a notice to show.
     */
    @FormUrlEncoded
    @POST("/api/growth/screen/notice")
    fun postScreenNotice(@Field("reason") reason: String): XYJarvisCall<JarvisGROWTHJpush>
}
