/*
 * Suspend endpoints for the retention feature: one POST fetches a greeting for a touch id sent as
 * a query parameter, the other posts a touch event as the request body; both pass the
 * Authorization header as given.
 */
package com.soltarex.somo.feature.push.retention

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface RetentionApiService {
    @POST("/api/somo/retention/greeting")
    suspend fun fetchGreeting(
        @Header("Authorization") authorization: String,
        @Query("touchId") touchId: String,
    ): RetentionGreetingResponse

    @POST("/api/somo/retention/touch/event")
    suspend fun reportTouchEvent(
        @Header("Authorization") authorization: String,
        @Body request: RetentionTouchEventRequest,
    ): RetentionTouchEventResponse
}
