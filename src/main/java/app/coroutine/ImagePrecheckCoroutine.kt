/*
 * Checks an image Uri locally before upload and returns either a file to upload or a rejection
 * carrying an UploadOutcome. run keeps a fixed order: network, original size, copy to a local
 * file, copied size, decodability, then compression above 5 MB. Every rejection after the copy
 * deletes the copied file, while Proceed hands the file to the caller, who then owns its deletion.
 */
package app.coroutine

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import com.soltarex.somo.basework.common.utils.SomoLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片上传前本地预检：网络 → 原始图 ≤ [REJECT_SIZE] → 读取 → 检测 → 压缩。
 */
object ImagePrecheckCoroutine {

    /** 直接上传的大小上限（≤ 5 MB 不压缩） */
    private const val TARGET_SIZE = 5L * 1024 * 1024

    /** 原始图拒绝阈值（> 200 MB 不允许上传） */
    private const val REJECT_SIZE = 200L * 1024 * 1024

    /**
     * Thresholds in bytes: REJECT_SIZE is 209,715,200 and TARGET_SIZE 5,242,880. Example: a 3 MB
     * copy returns Proceed(raw); an 8 MB copy is compressed, the raw copy is deleted, and
     * Proceed(compressed) or Rejected(Error) is returned.
     */
    @Suppress("SameParameterValue")
    suspend fun run(context: Context, uri: Uri, uid: String): PrecheckResult {
        // 0. 网络检测：拿不到 ConnectivityManager 或检测异常时视为可用
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val online = if (manager == null) {
            true
        } else {
            runCatching {
                // A missing active network or missing capabilities count as offline; only a thrown
                // exception falls back to online.
                val network = manager.activeNetwork ?: return@runCatching false
                val capabilities = manager.getNetworkCapabilities(network) ?: return@runCatching false
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }.getOrDefault(true)
        }
        if (!online) {
            return PrecheckResult.Rejected(UploadOutcome.Offline)
        }

        // 1. 原始图大小检测：> REJECT_SIZE 直接拒绝
        val originalSize = withContext(Dispatchers.IO) {
            resolveUriSize(context, uri)
        }
        // The size lookup and the copy run outside the try below, so their exceptions reach the
        // caller instead of becoming Error.
        if (originalSize > REJECT_SIZE) {
            return PrecheckResult.Rejected(UploadOutcome.NeedsResend)
        }

        // 2. 读取为本地文件
        val raw = withContext(Dispatchers.IO) {
            copyToLocalFile(context, uid, uri)
        } ?: return PrecheckResult.Rejected(UploadOutcome.Idle)

        return try {
            // The copy's own length is checked again because the earlier size came from the Uri,
            // not from the bytes actually copied.
            val rawSize = raw.length()

            // 3. 二次保险
            if (rawSize > REJECT_SIZE) {
                try {
                    raw.delete()
                } catch (_: Throwable) {
                }
                return PrecheckResult.Rejected(UploadOutcome.NeedsResend)
            }

            val isValid = withContext(Dispatchers.IO) {
                isDecodableImage(raw)
            }
            if (!isValid) {
                try {
                    raw.delete()
                } catch (_: Throwable) {
                }
                return PrecheckResult.Rejected(UploadOutcome.Paused)
            }

            // 4. 小于等于 TARGET_SIZE：直接上传
            if (rawSize <= TARGET_SIZE) {
                return PrecheckResult.Proceed(raw)
            }

            // 5. 大于 TARGET_SIZE：压缩后再上传
            val compressed = withContext(Dispatchers.IO) {
                compressImage(raw, uid)
            }
            // The raw copy is deleted whether or not compression produced a file.
            try {
                raw.delete()
            } catch (_: Throwable) {
            }

            if (compressed == null) {
                PrecheckResult.Rejected(UploadOutcome.Error)
            } else {
                PrecheckResult.Proceed(compressed)
            }
        } catch (t: Throwable) {
            // Any failure after the copy removes raw; failures other than cancellation map to Error.
            SomoLog.e("CardImageUploader", "uploadImage: pre-check exception", t)
            try {
                raw.delete()
            } catch (_: Throwable) {
            }
            if (t is CancellationException) throw t
            PrecheckResult.Rejected(UploadOutcome.Error)
        }
    }
}
