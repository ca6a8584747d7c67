/*
 * Callback whose only effect is logging a login outcome under the stub's tag; the Result is
 * ignored, while failures log their code and message.
 */
package com.lorvodex.longlink.service

import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import logging.Logger2

class InnerLoginCallback(private val stub: LongLinkServiceStub) : Callback {
    override fun onSuccess(result: Result?) {
        Logger2.log("LongLink/" + stub.tag, "inner login success")
    }

    override fun onFailed(code: Int, msg: String?) {
        Logger2.log(
            "LongLink/" + stub.tag,
            "inner failed, code: $code, info: $msg"
        )
    }
}
