/*
 * Forwards each call to whatever RetentionApiService currentApi returns at that moment, so every
 * request uses the implementation current at call time rather than one fixed at construction.
 */
package com.soltarex.somo.feature.push.retention

class CurrentEnvironmentRetentionApiService(
    private val currentApi: () -> RetentionApiService
) : RetentionApiService {
    override suspend fun fetchGreeting(
        authorization: String,
        touchId: String
    ): RetentionGreetingResponse =
        currentApi().fetchGreeting(authorization, touchId)

    override suspend fun reportTouchEvent(
        authorization: String,
        request: RetentionTouchEventRequest
    ): RetentionTouchEventResponse =
        currentApi().reportTouchEvent(authorization, request)
}
