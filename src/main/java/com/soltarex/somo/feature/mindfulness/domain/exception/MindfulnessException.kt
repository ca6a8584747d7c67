/*
 * Defines a sealed set of mindfulness-feature errors. Each subtype fixes a stable `code` string
 * and a `debugMessage`, and the base `Exception` message joins them as "code: debugMessage". A few
 * subtypes build the code from a value: `Api`, `ChecksumMismatch` and `DownloadHttpStatus`.
 * `WebViewLoadFailed` and `ClientFailure` accept a code from the caller. Because the class is
 * sealed, a `when` over it can be exhaustive.
 */
package com.soltarex.somo.feature.mindfulness.domain.exception

/**
 * `code` and `debugMessage` stay readable as separate properties, so callers need not parse the
 * combined exception message.
 */
sealed class MindfulnessException(
    val code: String,
    val debugMessage: String,
    cause: Throwable? = null,
) : Exception("$code: $debugMessage", cause) {

    class Network(cause: Throwable? = null) : MindfulnessException(
        code = "MF_NETWORK",
        debugMessage = "网络异常",
        cause = cause,
    )

    /**
     * The server code is put into the error code, so apiCode 404 gives "MF_API_404". An empty
     * apiMsg shows as "-" in the debug text.
     */
    class Api(val apiCode: Int, val apiMsg: String) : MindfulnessException(
        code = "MF_API_$apiCode",
        debugMessage = "接口失败 code=$apiCode msg=${apiMsg.ifEmpty { "-" }}",
    )

    class InvalidResponse(cause: Throwable? = null) : MindfulnessException(
        code = "MF_INVALID_RESPONSE",
        debugMessage = "服务开小差，请稍后重试",
        cause = cause,
    )

    /**
     * Only the server code is kept here, and it appears in the debug text rather than in `code`,
     * so the code stays fixed for every value.
     */
    class OnboardingSessionUnavailable(val apiCode: Int) : MindfulnessException(
        code = "MF_ONBOARDING_SESSION_UNAVAILABLE",
        debugMessage = "绑定正念会话不可打开 code=$apiCode",
    )

    class InvalidManifest(cause: Throwable? = null) : MindfulnessException(
        code = "MF_INVALID_MANIFEST",
        debugMessage = "资源信息异常，请稍后重试",
        cause = cause,
    )

    class InvalidRuntimeConfig(cause: Throwable? = null) : MindfulnessException(
        code = "MF_INVALID_RUNTIME_CONFIG",
        debugMessage = "配置信息异常",
        cause = cause,
    )

    /**
     * Field names are joined with commas and no spaces, so ["a","b"] gives "a,b". An empty list
     * leaves nothing after "=".
     */
    class MissingRuntimeFields(val fields: List<String>) : MindfulnessException(
        code = "MF_MISSING_RUNTIME_FIELDS",
        debugMessage = "配置信息缺失字段=${fields.joinToString(",")}",
    )

    /**
     * Only the code is uppercased, so kind "zip" gives "MF_CHECKSUM_MISMATCH_ZIP" while the debug
     * text keeps "zip".
     */
    class ChecksumMismatch(val kind: String) : MindfulnessException(
        code = "MF_CHECKSUM_MISMATCH_${kind.uppercase()}",
        debugMessage = "资源校验失败 kind=$kind",
    )

    class DownloadFailed(cause: Throwable? = null) : MindfulnessException(
        code = "MF_DOWNLOAD_FAILED",
        debugMessage = "资源下载失败，请检查网络",
        cause = cause,
    )

    /**
     * The HTTP status goes into the code, so 503 gives "MF_DOWNLOAD_HTTP_503".
     */
    class DownloadHttpStatus(val httpCode: Int) : MindfulnessException(
        code = "MF_DOWNLOAD_HTTP_$httpCode",
        debugMessage = "资源下载失败 HTTP=$httpCode",
    )

    class UnzipFailed(cause: Throwable? = null) : MindfulnessException(
        code = "MF_UNZIP_FAILED",
        debugMessage = "资源解压失败",
        cause = cause,
    )

    class InvalidBundleUrl(cause: Throwable? = null) : MindfulnessException(
        code = "MF_INVALID_BUNDLE_URL",
        debugMessage = "资源地址异常，请稍后重试",
        cause = cause,
    )

    class EntryNotFound(val entry: String) : MindfulnessException(
        code = "MF_ENTRY_NOT_FOUND",
        debugMessage = "资源入口缺失 entry=$entry",
    )

    /**
     * The code defaults to MF_WEBVIEW_LOAD_FAILED, but a caller may pass another one to tell load
     * failures apart. The reason is added to the debug text.
     */
    class WebViewLoadFailed(
        val reason: String,
        failureCode: String = "MF_WEBVIEW_LOAD_FAILED",
    ) : MindfulnessException(
        code = failureCode,
        debugMessage = "页面加载失败：$reason",
    )

    class ManifestStoreSaveFailed(val reason: String) : MindfulnessException(
        code = "MF_MANIFEST_STORE_FAILED",
        debugMessage = "本地缓存写入失败：$reason",
    )

    class PackageUnavailable(cause: Throwable? = null) : MindfulnessException(
        code = "MF_PACKAGE_UNAVAILABLE",
        debugMessage = "资源不可用",
        cause = cause,
    )

    /**
     * Both code and message come from the caller unchanged, so no MF_ prefix or format is enforced
     * here.
     */
    class ClientFailure(
        failureCode: String,
        reason: String,
        cause: Throwable? = null,
    ) : MindfulnessException(
        code = failureCode,
        debugMessage = reason,
        cause = cause,
    )
}
