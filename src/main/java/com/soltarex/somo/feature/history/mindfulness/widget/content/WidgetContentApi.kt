/*
 * Declares a Retrofit POST to the widget content endpoint. It sends the caller's Authorization
 * value unchanged and every map entry as a query parameter, returning a BaseResponse of
 * WidgetContentData.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import com.soltarex.somo.core.network.BaseResponse
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface WidgetContentApi {
    /**
     * 拉取 widget 内容。
     *
     * Authorization 由调用方传入，其余参数通过 query string 传递。
     */
    @POST("/api/widget/content")
    suspend fun fetchWidgetContent(
        @Header("Authorization") bearer: String,
        @QueryMap queryFields: Map<String, String> = mapOf(),
    ): BaseResponse<WidgetContentData>
}
