/*
 * Wraps a repository greeting request in a Result, turning a null payload or a thrown exception
 * into a failure and logging each outcome.
 */
package app.greeting

import android.util.Log
import home.repository.HomeRepository
import com.soltarex.somo.feature.home.model.SomoGreetingModel

class SomoGreetingService(private val client: HomeRepository) {
    /**
     * Null description and code are sent as empty strings, needGreetingMessage passes through
     * unchanged, and the last repository argument is always null.
     */
    suspend fun fetchGreeting(time: Long, description: String?, code: String?, needGreetingMessage: Boolean?): Result<SomoGreetingModel> {
        return try {
            Log.d("SomoGreetingService", "请求问候语: time=$time, description=$description, code=$code, needGreetingMessage=$needGreetingMessage")
            val data: SomoGreetingModel? =
                client.requestGreeting(time, description.orEmpty(), code.orEmpty(), needGreetingMessage, null)
            // A null payload throws nothing, so it gets its own failure here rather than reaching
            // the catch block.
            if (data != null) {
                val wallpaperUrl = data.wallpaperUrl
                val writing = data.writing
                val longGreeting = data.longGreeting
                val messages = data.messages
                // The message count logs as 0 when messages is null.
                Log.d("SomoGreetingService", "问候语返回成功: wallpaperUrl=$wallpaperUrl, writing=$writing, longGreeting=$longGreeting, messages=${messages?.size ?: 0}")
                Result.success(data)
            } else {
                Log.w("SomoGreetingService", "问候语返回 data 为 null")
                Result.failure(Exception("问候语数据为空"))
            }
        } catch (e: Exception) {
            // Any Exception raised here is returned inside the failure instead of being rethrown
            // to the caller.
            Log.e("SomoGreetingService", "问候语请求异常", e)
            Result.failure(e)
        }
    }
}
