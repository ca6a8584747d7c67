/*
 * Lets a caller rewrite a response by tagging the request with a CustomResponseEntity. Its
 * responseHook first decides, from rebuilt copies of the request and response, whether to change
 * anything, then transforms the real response.
 */
package com.lorvodex.skynet.interceptors

import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CustomResponseInterceptor: Interceptor {
    companion object {
        /**
         * One-way switch: the shown code only ever moves it from false to true, so once enabled it
         * stays on.
         */
        private val enableCloseRawResponse = AtomicBoolean(false)

        fun enableCloseRawResponseWhenCutsomResponse() {
            enableCloseRawResponse.compareAndSet(false, true)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val baseReq = chain.request()

        // 如果标记为空 那么直接认为业务方没有使用baseReq code branch 1
        val customResponseEntity = baseReq.tag(CustomResponseEntity::class.java) ?: return chain.proceed(baseReq)

        // 拿响应 chain.proceed 的位置 code branch 2
        val baseRsp = chain.proceed(baseReq)

        // copy出一份request响应回调是不会修改Request
        val cloneReq: Request = baseReq.newBuilder().build()

        // copy出一份Response 响应回调是不会修改Response的
        val cloneRsp: Response = baseRsp.newBuilder().build()

        if (!customResponseEntity.responseHook.requireChange(cloneReq, cloneRsp)) {
            return baseRsp
        } else {
            //if change response， code branch 3
            //construct new response
            val newRsp = customResponseEntity.responseHook.transform(baseRsp)
            // A null from transform means the original response is kept as is.
            if (newRsp == null) {
                return baseRsp
            } else {
                // 当响应结果改变时，默认的body已经被替换过
                // 如果开启回收 这部分的body就被close
                if (enableCloseRawResponse.get() && newRsp.body != null && baseRsp.body != null && newRsp.body != baseRsp.body) {
                    // Only a distinct, non-null replacement body triggers closing the original
                    // one, so a hook that reuses the original body keeps it open.
                    baseRsp.body?.close()
                }
                return newRsp
            }
        }
    }
}
