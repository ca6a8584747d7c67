/*
 * Declares the Retrofit calls for the history feature: paging, loading and deleting emotion cards,
 * motion history per card, deleting review items, and the bracelet for a date. Every call is a
 * suspend function taking the access token as the Authorization header.
 */
package com.soltarex.somo.feature.history.data.api

import com.google.gson.JsonObject
import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.history.data.model.DorleRaModelList
import com.soltarex.somo.feature.history.data.model.EmotionListResponse
import com.soltarex.somo.feature.history.data.review.ReviewDeleteRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface HistoryApiService {

    @POST("/api/emotion/list")
    suspend fun fetchEmotionList(
        @Header("Authorization") accessToken: String,
        @Query("pageNo") page: Int,
        @Query("pageSize") size: Int
    ): BaseResponse<EmotionListResponse>

    /**
     * When eventId is null, Retrofit leaves it out of the query string.
     */
    @POST("/api/emotion/detail")
    suspend fun fetchDorleRa(
        @Header("Authorization") accessToken: String,
        @Query("cardId") cardId: Long,
        @Query("eventId") eventId: Long? = null
    ): BaseResponse<DorleRaModelList>

    @POST("/api/v2/motion/history")
    suspend fun fetchMotionHistory(
        @Header("Authorization") accessToken: String,
        @Query("cardId") cardId: Long
    ): BaseResponse<MotionHistoryData>

    /**
     * All card ids travel as one query string value.
     */
    @POST("/api/emotion/delete")
    suspend fun deleteEmotionCards(
        @Header("Authorization") accessToken: String,
        @Query("cardIds") cardIds: String
    ): BaseResponse<Any>

    /**
     * Returns the raw Retrofit Response, so callers can read the HTTP status and body even on
     * failure; a null lane or host value sends no header.
     */
    @POST("/api/review/items/delete")
    suspend fun deleteReviewItems(
        @Header("Authorization") accessToken: String,
        @Body request: ReviewDeleteRequest,
        @Header("X-Somo-Expected-Lane") expectedLane: String?,
        @Header("X-Somo-Expected-Host") expectedHost: String?,
    ): Response<JsonObject>

    /**
     * Returns BraceletApiResponse instead of BaseResponse; callers check isSuccess and read
     * effectiveBracelet.
     */
    @GET("/api/bracelet")
    suspend fun fetchBracelet(
        @Header("Authorization") accessToken: String,
        @Query("targetDate") targetDate: String,
    ): BraceletApiResponse
}
