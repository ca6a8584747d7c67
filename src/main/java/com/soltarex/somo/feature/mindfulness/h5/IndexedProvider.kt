/*
 * Builds an OkHttpClient that gives up after 5 seconds when connecting or reading and does not
 * retry a failed connection on its own, and returns it typed as Any.
 */
package com.soltarex.somo.feature.mindfulness.h5

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class H5HttpClientFactory : () -> Any {
    override fun invoke(): Any {
        return OkHttpClient.Builder()
            .connectTimeout(
                5L,
                TimeUnit.SECONDS,
            )
            .readTimeout(
                5L,
                TimeUnit.SECONDS,
            )
            .retryOnConnectionFailure(false)
            .build()
    }
}
