/*
 * Hands CurrentEnvironmentRetentionApiService a lambda that builds the service from the startup
 * config with the name "edith", so creation happens when the wrapper invokes it, not here.
 */
package com.soltarex.somo.feature.push.retention

import app.lane.ConfigLoader2
import app.lane.StartupApiFactory

object RetentionModule {
    fun provideRetentionApiService(startup: ConfigLoader2): RetentionApiService {
        return CurrentEnvironmentRetentionApiService {
            StartupApiFactory.createStartupApi(
                RetentionApiService::class.java,
                "edith",
                startup,
            )
        }
    }
}
