package app.upload2

import com.google.gson.Gson
import com.lorvodex.skynet.Skynet
import com.soltarex.somo.basework.common.SessionManager
import com.lorvodex.uploader.api.TokenDelegate
import io.reactivex.Observable

/**
 * 负责申请图片上传的 token
 * @param sessionManager 当前登陆用户的上下文，用于取请求头
 */
class UploadTokenDelegate(private val sessionManager: SessionManager) : TokenDelegate {

    /**
     * Lazy, so the client is built only on the first token request.
     */
    private val tokenServiceLazy by lazy {
        Skynet.getService("edith", UploadTokenService::class.java)
    }

    private val gsonLazy by lazy { Gson() }

    override fun configTokenService(
            bid: Int, biz: String, count: Int, version: Int
    ): Observable<String>? {
        // The session token is read on every call. The scene is fixed to "image". The permit is
        // re-serialised to JSON to fit Observable<String>.
        return tokenServiceLazy.requestUploadToken(
                ("Bearer " + sessionManager.getToken()),
                biz, "image", count, bid, version
        )?.map { gsonLazy.toJson(it) }
    }
}
