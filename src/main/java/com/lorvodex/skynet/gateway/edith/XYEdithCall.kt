package com.lorvodex.skynet.gateway.edith

import com.lorvodex.skynet.call.XYAbsCall
import com.soltarex.somo.core.network.BaseResponse

/**
 * The return type of edith gateway services: the response is the {code, success, msg, data}
 * envelope, and toObservable() emits its data.
 */
abstract class XYEdithCall<T> : XYAbsCall<BaseResponse<T>, T>()
