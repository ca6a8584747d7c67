/*
 * Carries the outcome of one HTTP probe, meaning the engine used, header text, status, error
 * message, metrics and error type, and judges success through isOk.
 */
package com.lorvodex.net.probe.entities.data

data class HttpResult(
    val netengin_used: String = "OKHTTP",
    val request_header: String? = null,
    val response_header: String? = null,
    val status_code:Int? = 0,
    override var error_msg: String = "",
    val metrics: String? = null,
    val error_type: Int? = null
): Result() {
    /**
     * Same 31-based fold over all seven fields; null ones add 0.
     */
    override fun hashCode(): Int {
        var result = netengin_used.hashCode()
        result = 31 * result + (request_header?.hashCode() ?: 0)
        result = 31 * result + (response_header?.hashCode() ?: 0)
        result = 31 * result + (status_code?.hashCode() ?: 0)
        result = 31 * result + error_msg.hashCode()
        result = 31 * result + (metrics?.hashCode() ?: 0)
        result = 31 * result + (error_type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HttpResult(netengin_used='$netengin_used', request_header=$request_header, response_header=$response_header, status_code=$status_code, error_msg='$error_msg', metrics=$metrics, error_type=$error_type)"
    }

    /**
     * True only for a 2xx status with an empty error_msg: 204 with no message passes, 200 with a
     * message fails, and a null or default 0 status never does.
     */
    override fun isOk(): Boolean {
       return (status_code in (200..299)) && error_msg.isEmpty()
    }


}
