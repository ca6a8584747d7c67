/*
 * Maps an exception to a negative error code grouped by kind: connection, SSL, protocol, HTTP and
 * image, JSON, and local errors. Branches are tried in order and the first type the exception is
 * an instance of decides the code. Anything unmatched yields -1.
 */
package com.lorvodex.skynet.utils

import android.util.MalformedJsonException
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetConnTimeoutException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetErfuException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetHttpException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetIOException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetTTFBTimeoutException
import com.lorvodex.cronet_transport_for_okhttp.exception.CronetTotalTimeoutException
import com.lorvodex.cronet_transport_for_okhttp.exception.NetDisConnectedException
import com.lorvodex.skynet.error.Crc32Exception
import com.lorvodex.skynet.error.ImageContentTypeException
import com.lorvodex.skynet.error.ImageFormatException
import com.lorvodex.skynet.error.NullBodyException
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException
import retrofit2.HttpException
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException

/**
 * 用于获取网络错误码的工具类
 */
object XhsNetExceptionUtil {

    /**
     * This is the same value that the UnknownHostException branch returns.
     */
    const val ERROR_CODE_UNKNOWN_HOST_EXCEPTION = -1201
    /**
     * exceptionToErrorCode never returns this value.
     */
    const val ERROR_CODE_CANCEL_AS_FAILED = -1507

    fun exceptionToErrorCode(e: Exception): Int {
        // Subclasses must come before their supertypes. SocketTimeoutException is an
        // InterruptedIOException and gets -1001, not -1006. ConnectException,
        // NoRouteToHostException and PortUnreachableException precede SocketException, and the
        // specific SSL types precede SSLException. JsonSyntaxException and JsonIOException precede
        // JsonParseException, and IllegalStateException and SecurityException precede
        // RuntimeException. Moving a broad branch up would take over the narrower codes.
        when (e) {
            is NetDisConnectedException -> return -1000
            is SocketTimeoutException -> return -1001
            is NoRouteToHostException -> return -1002
            is PortUnreachableException -> return -1003
            is ConnectException -> return -1004
            is SocketException -> return -1005
            is InterruptedIOException -> return -1006
            is CronetTotalTimeoutException -> return -1007
            is CronetConnTimeoutException -> return -1008
            is CronetTTFBTimeoutException -> return -1009
            //ssl error
            is SSLHandshakeException -> return -1101
            is SSLPeerUnverifiedException -> return -1102
            is SSLProtocolException -> return -1103
            is SSLException -> return -1104
            // protocol error
            is UnknownHostException -> return ERROR_CODE_UNKNOWN_HOST_EXCEPTION
            is ConnectionShutdownException -> return -1202
            is ProtocolException -> return -1203
            is StreamResetException -> return -1204
            is EOFException -> return -1205
            is NullBodyException -> return -1207
            is ServerError -> return -1208
            //http error
            is Crc32Exception -> return -1301
            is HttpException -> return -1302
            is CronetHttpException -> return -1303
            is CronetErfuException -> return -1304
            is CronetIOException -> return -1305
            is ImageFormatException -> return -1306
            is ImageContentTypeException -> return -1307
            // json error
            is JsonSyntaxException -> return -1401
            is JsonIOException -> return -1402
            is JsonParseException -> return -1403
            is MalformedJsonException -> return -1404
            is JsonDataException -> return -1405
            is JsonEncodingException -> return -1406
            // local error
            is IllegalStateException -> return -1501
            is SecurityException -> return -1502
            is MalformedURLException -> return -1503
            is RuntimeException -> return -1504
            is IOException -> {
                // This branch is reached only by IO types not matched above, such as a plain
                // IOException. A non-null message that passes h.c0 with Canceled gives -1505, and
                // a null or other message gives -1506.
                val msg = e.message
                return if (msg != null && msg.contains("Canceled", false))
                    -1505 else -1506
            }
        }
        // Reached by checked exceptions outside IOException, such as a plain Exception.
        return -1
    }
}
