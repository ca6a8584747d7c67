/*
 * Adds the shared parameters from ParamsProvider to outgoing requests and always sends them in a
 * summary header as well. Parameters go into the request only when the request qualifies by tag or
 * by path. They are then placed according to method and body type: the query string for GET and
 * DELETE, a rebuilt form for FormBody, and extra form-data parts for MultipartBody. Each parameter
 * value is a function, and it is called again every time it is used, so the value placed in the
 * request and the value in the header come from separate calls.
 */
package app.interceptor

import collect.CardListUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import params.ParamTag
import params.ParamsProvider
import util.StringUtils
import java.net.URLEncoder

/**
 * requireTag and paths together decide which requests get parameters in their URL or body. The
 * header is added to every request whatever they say.
 */
class CommonParamsInterceptor(
    private val paramsProvider: ParamsProvider,
    private val requireTag: Boolean,
    private val paths: HashSet<String>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // With requireTag true, any request that has no ParamTag qualifies. With requireTag false,
        // only the path check below can make a request qualify.
        var includePathParams = requireTag && original.tag(ParamTag::class.java) == null

        if (!includePathParams) {
            val path = original.url.encodedPath
            // This is an exact match on the encoded path, so "/a/b" does not match "/a/b/" or a
            // differently percent-encoded form of the same path.
            if (paths.contains(path)) {
                includePathParams = true
            }
        }

        val body = original.body
        val method = original.method
        var requestBuilder: Request.Builder
        if (includePathParams) {
            if ("GET" == method || "DELETE" == method) {
                val existingQueryParams =
                    CardListUtils.toCopyOnWriteArraySet(original.url.queryParameterNames)
                requestBuilder = original.newBuilder()
                val commonParams = paramsProvider.parameterTable

                val urlBuilder = original.url.newBuilder()
                val parameterTable = commonParams
                for ((key, value) in parameterTable) {
                    // addQueryParameter appends, so a key already in the URL ends up twice rather
                    // than being replaced.
                    urlBuilder.addQueryParameter(key, value())
                }

                requestBuilder.url(urlBuilder.build())
            } else if (body is FormBody) {
                val bodySizeForm = (original.body as FormBody).size
                // mutableMapOf keeps insertion order, so the original fields keep their order and
                // new keys go at the end. Repeated field names collapse to their last value, and a
                // shared parameter with the same name as a field overwrites that field.
                val bodyMap = mutableMapOf<String, String>()
                for (i in 0 until bodySizeForm) {
                    bodyMap[(original.body!! as FormBody).name(
                        i
                    )] =
                        (original.body!! as FormBody).value(i)
                }
                val existingQueryParams =
                    CardListUtils.toCopyOnWriteArraySet(original.url.queryParameterNames)
                val existingBodyParams =
                    CardListUtils.toCopyOnWriteArraySet(bodyMap.keys)
                val commonParams = paramsProvider.parameterTable
                for ((key, value) in commonParams) {
                    bodyMap[key] = value()
                }

                val formBuilder = FormBody.Builder()
                for ((key, value) in bodyMap) {
                    formBuilder.add(key, value)
                }
                requestBuilder = original.newBuilder()
                    .method(
                        original.method,
                        formBuilder.build()
                    )
            } else if (body is MultipartBody) {
                val existingQueryParams =
                    CardListUtils.toCopyOnWriteArraySet(original.url.queryParameterNames)
                // The original parts are copied in order and the shared parameters are appended
                // after them; a part with the same name is not removed.
                val multipartBuilder = MultipartBody.Builder()
                val multipartBody = original.body as MultipartBody?
                multipartBuilder.setType(multipartBody!!.type)
                for (part in multipartBody!!.parts) {
                    multipartBuilder.addPart(part)
                }
                val commonParams = paramsProvider.parameterTable
                for ((key, value) in commonParams) {
                    multipartBuilder.addFormDataPart(key, value())
                }

                requestBuilder = original.newBuilder()
                    .method(original.method, multipartBuilder.build())
            } else {
                requestBuilder = original.newBuilder()
            }
        } else {
            requestBuilder = original.newBuilder()
        }

        // Only values are URL-encoded, not keys. For example, {a→"1 2", b→"x"} gives "a=1+2&b=x&",
        // and the trailing '&' is then handed to StringUtils.trimEnd.
        val commonParams = paramsProvider.parameterTable
        val commonStr = StringBuffer()
        for ((key, value) in commonParams) {
            commonStr.append(key + "=" + URLEncoder.encode(value()) + "&")
        }
        // addHeader appends, so any header of this name that the request already carries is kept
        // alongside the new one.
        requestBuilder.addHeader(
            "xy-common-params",
            StringUtils.trimEnd(commonStr.toString(), '&')
        )

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
