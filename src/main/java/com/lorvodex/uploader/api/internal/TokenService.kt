/*
 * Declares the Retrofit endpoints the uploader calls, each returning an RxJava Observable. They
 * cover upload permits for the logged-in, no-login and Capa flows, the mixed-cloud security token,
 * a quick-upload dedup check, and QCloud file-name requests. Most calls return the response body
 * as a raw String for the caller to parse.
 */
package com.lorvodex.uploader.api.internal

import com.lorvodex.uploader.api.FileTypeDef
import com.lorvodex.uploader.api.QuickUpload
import io.reactivex.Observable
import okhttp3.xhs.RequestTag
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

internal interface TokenService {

    @GET("/api/media/v1/upload/permit")
    fun getTokenPermit(
        @Query("bid") business: Int = 0,
        @Query("biz_name") bizName: String = "",
        @FileTypeDef @Query("scene") scene: String,
        @Query("file_count") fileCount: Int = 0,
        @Query("version") version: Int = 0
    ): Observable<String>

    /**
     * Unlike the other permit calls, file_count defaults to 1 here rather than 0.
     */
    @GET("/api/media/v1/upload/permit_no_login")
    fun getTokenPermitIgnoreLogin(
        @Query("bid") business: Int = 0,
        @Query("biz_name") bizName: String = "",
        @FileTypeDef @Query("scene") scene: String,
        @Query("file_count") fileCount: Int = 1,
        @Query("version") version: Int = 0
    ): Observable<String>

    @GET("/api/media/v1/upload/capa/permit")
    fun getTokenPermitForCapa(
        @Query("bid") business: Int = 0,
        @Query("biz_name") bizName: String = "",
        @FileTypeDef @Query("scene") scene: String,
        @Query("file_count") fileCount: Int = 0,
        @Query("version") version: Int = 0
    ): Observable<String>


    @GET("/api/sns/v2/system_service/mix_cloud_upload_info")
    fun getSecurityToken(
        @Query("operator") operator: String,
        @Query("type") type: String,
        @Query("business") business: Int = 0,
        @Query("env") env: Int = 0,
        @Query("cross_upload") mixed: Boolean = false,
        @Query("dynamic") dynamic: Boolean = false,
        @Query("version") version: Int = 1
    ): Observable<String>


    /**
     * The dedup check names its parameters bid, bizName and dedupIdentifier, not biz_name as the
     * permit endpoints do; dedupAlgorithm defaults to md5.
     */
    @GET("/api/media/v1/upload/quick_upload_check")
    fun quickUpload(
        @Query("bid") business: Int = 0,
        @Query("bizName") bizName: String = "",
        @FileTypeDef @Query("scene") scene: String,
        @Query("dedupIdentifier") dedupIdentifier: String,
        @Query("dedupAlgorithm") dedupAlgorithm: String = "md5"
    ): Observable<QuickUpload>

    @GET("/api/media/v1/upload/quick_upload_check")
    fun quickUploadStr(
        @Query("bid") business: Int = 0,
        @Query("bizName") bizName: String = "",
        @FileTypeDef @Query("scene") scene: String,
        @Query("dedupIdentifier") dedupIdentifier: String,
        @Query("dedupAlgorithm") dedupAlgorithm: String = "md5",
        @Query("dedupChecksum") dedupChecksum: String = "",
        @Tag tag: RequestTag? = null
    ): Observable<String>

    @GET("/api/sns/v1/system_service/qcloud_filename")
    fun getQCloudUploadFileName(
        @Query("type") type: String,
        @Query("num") num: Int
    ): Observable<List<String>>


    /**
     * The md5 list is sent as one query string, and the result is a list of CheckVideoFileResult
     * instead of the List<String> returned by the v1 call.
     */
    @GET("/api/sns/v2/system_service/qcloud_filename")
    fun getQCloudUploadFileNameV2(
        @Query("md5s") md5List: String,
        @Query("type") type: String,
        @Query("num") num: Int
    ): Observable<List<CheckVideoFileResult>>
}
