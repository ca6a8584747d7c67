/*
 * Request envelope whose t is a fresh random UUID string per construction unless one is passed;
 * data class copy keeps the existing t.
 */
package request

import java.util.UUID

data class Request(
    var type: String? = null,
    var token: String? = null,   //认证
    var command: String? = null, //命令
    val content: Content? = null, //请求参数
    var source: String? = null,
    val t: String = UUID.randomUUID().toString()     //唯一请求id
)
