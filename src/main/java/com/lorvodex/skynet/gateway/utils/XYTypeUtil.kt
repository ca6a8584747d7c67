package com.lorvodex.skynet.gateway.utils

import java.lang.reflect.Type
import retrofit2.CallAdapter

object XYTypeUtil {
    /**
     * The erased class of a type, e.g. BaseResponse for BaseResponse<Foo>.
     */
    @JvmStatic
    fun getRawType(type: Type): Class<*> = CallAdapter.Factory.getRawType(type)
}
