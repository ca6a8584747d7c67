package com.lorvodex.net.gen.service

import com.lorvodex.net.gen.RetrofitCallBridge
import com.lorvodex.net.gen.api.InfraApi
import com.lorvodex.net.gen.model.JarvisGROWTHJpush
import com.lorvodex.skynet.gateway.jarvis.BaseResponse
import com.lorvodex.skynet.call.XYCall

/**
 * Generated-style service over InfraApi (jarvis gateway); the call adapter unwraps the envelope.
 */
class InfraService {

    fun postScreenNotice(reason: String): XYCall<BaseResponse<JarvisGROWTHJpush>, JarvisGROWTHJpush> {
        return RetrofitCallBridge.getJarvisApi(InfraApi::class.java)
                .postScreenNotice(reason)
    }
}
