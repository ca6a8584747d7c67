package com.lorvodex.skynet.predict

import com.lorvodex.cronet_transport_for_okhttp.XHSEventStateListener
import com.lorvodex.skynet.interceptors.RequestPredictInterceptor
import okhttp3.Request

/** The stage listener RequestPredictInterceptor puts on a predicted request: it carries the request's [feature]. */
class RequestStageEventListener(
    val feature: DurationFeature,
    val interceptor: RequestPredictInterceptor,
    val request: Request,
) : XHSEventStateListener
