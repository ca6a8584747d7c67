/*
 * Declares a Retrofit DELETE that revokes a device's push binding, sending project, user, device
 * and timestamp as query parameters and emitting the result through RxJava.
 */
package com.soltarex.somo.feature.push

import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.Query

interface PushBindingApi {
    @DELETE("/api/sns/v1/device/revoke")
    fun unregisterDevice(
        @Query("project_id") projectId: String,
        @Query("user_id") userId: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timestamp: Long,
    ): Observable<PushRevokeResult>
}
