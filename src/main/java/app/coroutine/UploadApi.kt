/*
 * Retrofit declaration of the upload-token GET request: authorization goes in a header, the other
 * arguments become query parameters, and the reply arrives as an RxJava Observable of
 * MixedTokenPermit.
 */
package app.coroutine

import com.lorvodex.uploader.api.internal.MixedTokenPermit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface UploadApi {

    @GET("/api/somo/media/upload")
    fun getUploadToken(
        @Header("Authorization") authorization: String,
        @Query("biz_name") bizName: String,
        @Query("scene") scene: String,
        @Query("file_count") fileCount: Int,
        @Query("bid") bid: Int,
        @Query("version") version: Int ,
    ): io.reactivex.Observable<MixedTokenPermit>
}
