/*
 * Declares a Retrofit GET for the remote config endpoint. It sends four string query parameters
 * and returns the raw JSON body as a Gson JsonObject.
 */
package remote.config

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RemoteConfigApi {

    @GET("/api/sns/v2/system_service/config")
    fun fetchConfig(
        @Query("api_level") apiLevel: String,
        @Query("config_hash") configHash: String,
        @Query("cpu_name") cpuName: String,
        @Query("gpu_renderer") gpuRenderer: String,
    ): Call<JsonObject>
}
