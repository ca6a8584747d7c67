package app.whitenoise

import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseProgressDto
import whitenoise.api.ErrorType

/**
 * 进度上报结果：成功时带回进度数据，失败时带回 [ErrorType]。
 */
data class WhiteNoiseProgressResponse(
    val data: WhiteNoiseProgressDto?,
    val errorType: ErrorType?,
)
