/*
 * Holds the builder state that call implementations share: an optional mapping function, a
 * work-thread flag, a priority that defaults to MIDDLE, and an error-toast Config. Each modifier
 * changes this state and returns the same instance, so calls can be chained. A subclass reads the
 * state when it builds its stream, so modifiers are meant to run before that. The base setRetry
 * does nothing except return this.
 */
package com.lorvodex.skynet.call

import com.lorvodex.skynet.error.Config
import com.lorvodex.skynet.retry.RetrySetting

abstract class XYAbsCall<BaseResponse, Data> : XYCall<BaseResponse, Data> {

    /**
     * Stays null until mapToData is called.
     */
    var mapToData: ((response: BaseResponse) -> Data)? = null

    var needRunOnWorkThread = true

    var priority: XYPriority = XYPriority.MIDDLE

    val errorConfig: Config = Config()

    override fun mapToData(f: (response: BaseResponse) -> Data): XYCall<BaseResponse, Data> {
        mapToData = f
        return this
    }

    /**
     * Turns off all three toast kinds on the one shared Config.
     */
    override fun noErrorToast(): XYCall<BaseResponse, Data> {
        errorConfig.apply {
            setHttpErrorToastEnable(false)
            setServerErrorToastEnable(false)
            setNetErrorToastEnable(false)
        }
        return this
    }

    override fun noHttpErrorToast(): XYCall<BaseResponse, Data> {
        errorConfig.setHttpErrorToastEnable(false)
        return this
    }

    override fun noNetErrorToast(): XYCall<BaseResponse, Data> {
        errorConfig.setNetErrorToastEnable(false)
        return this
    }

    override fun noServerErrorToast(): XYCall<BaseResponse, Data> {
        errorConfig.setServerErrorToastEnable(false)
        return this
    }

    override fun noSubscribeOnWorkThread(): XYCall<BaseResponse, Data> {
        needRunOnWorkThread = false
        return this
    }

    override fun taskPriority(priority: XYPriority): XYCall<BaseResponse, Data> {
        this.priority = priority
        return this
    }

    override fun setRetry(retrySetting: RetrySetting): XYCall<BaseResponse, Data> {
        return this
    }

}
