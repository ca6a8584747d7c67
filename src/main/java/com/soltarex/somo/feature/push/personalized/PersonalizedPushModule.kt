/*
 * Exposes one entry point that yields a PersonalizedPushApiService for the "edith" service.
 */
package com.soltarex.somo.feature.push.personalized

import app.lane.ConfigLoader2
import app.lane.StartupApiFactory

/**
 * 个性化消息推送模块
 *
 * 提供 [PersonalizedPushApiService] 的创建入口。
 *
 * 服务域名：edith
 */
internal object PersonalizedPushModule {

    fun providePersonalizedPushApiService(startup: ConfigLoader2): PersonalizedPushApiService {
        // The factory call is passed inside a lambda, so it runs only when the wrapper invokes it,
        // not here.
        return CurrentEnvironmentPersonalizedPushApiService {
            StartupApiFactory.createStartupApi(PersonalizedPushApiService::class.java, "edith", startup)
        }
    }
}
