/*
 * A Retrofit interface whose one call posts a DeviceScoreParamModel as the request body. The
 * parsed DeviceScoreResult is emitted through an RxJava Observable.
 */
package com.lorvodex.cyvefen.net

import com.lorvodex.cyvefen.model.DeviceScoreParamModel
import com.lorvodex.cyvefen.model.DeviceScoreResult

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceScoreService {
    @POST("/api/sns/capa/servicegw/device_model/calculate")
    fun calculateDeviceScore(@Body params: DeviceScoreParamModel): Observable<DeviceScoreResult>

}
