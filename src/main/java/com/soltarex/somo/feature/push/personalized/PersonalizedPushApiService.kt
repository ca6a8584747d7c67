/*
 * Retrofit interface that posts a click request as the JSON body, with an Authorization header,
 * and decodes the response.
 */
package com.soltarex.somo.feature.push.personalized

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface PersonalizedPushApiService {
    @POST("/api/somo/personalized-push/click")
    suspend fun click(
        @Header("Authorization") authorization: String,
        @Body request: PersonalizedPushClickRequest,
    ): PersonalizedPushClickResponse
}
