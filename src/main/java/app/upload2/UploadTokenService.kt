/*
 * Retrofit GET declaration that requests an upload permit. It sends the authorization header, and
 * biz, scene, file count, bid and version go as query parameters.
 */
package app.upload2

import io.reactivex.Observable
import com.lorvodex.uploader.api.internal.MixedTokenPermit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * 申请上传 token 的接口
 */
interface UploadTokenService {
    @GET("/api/somo/media/upload")
    fun requestUploadToken(
        @Header("Authorization") authorization: String?,
        @Query("biz_name") biz: String?,
        @Query("scene") scene: String?,
        @Query("file_count") count: Int,
        @Query("bid") bid: Int,
        @Query("version") version: Int,
    ): Observable<MixedTokenPermit>?
}
