package com.lorvodex.skynet.gateway.jarvis

import com.lorvodex.skynet.call.XYAbsCall

/**
 * The return type of jarvis gateway services: the response is the jarvis envelope
 * {result, msg, data}, and toObservable() emits its data.
 */
abstract class XYJarvisCall<T> : XYAbsCall<BaseResponse<T>, T>()
