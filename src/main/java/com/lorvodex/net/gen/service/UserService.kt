/*
 * Wraps the generated user endpoints so that each returns a call whose mapped result is only the
 * payload. Each public method gets the API proxy from RetrofitCallBridge and issues the request.
 * In mapToData it unwraps the Retrofit response through stripResponse, then checks the envelope's
 * success flag before handing back its data.
 */
package com.lorvodex.net.gen.service

import com.lorvodex.net.gen.RetrofitCallBridge
import com.lorvodex.net.gen.api.UserApi
import com.lorvodex.net.gen.model.EdithBaseResponse
import com.lorvodex.net.gen.model.UserProfileFollowersResponse
import com.lorvodex.net.gen.model.UserProfileFollowingsResponse
import com.lorvodex.skynet.base.XhsResponse
import com.lorvodex.skynet.call.XYCall
import com.lorvodex.skynet.error.NullBodyException
import com.lorvodex.skynet.utils.ServerError
import java.math.BigDecimal
import retrofit2.HttpException
import retrofit2.Response

class UserService {

     /**
      * Turns a non-2xx response into HttpException and a missing body into NullBodyException, so
      * callers only ever receive a non-null body.
      */
     private fun <T> stripResponse(response: Response<T>) = when {
        !response.isSuccessful -> throw HttpException(response)
        response.body() == null -> throw NullBodyException("http response body is null")
        else -> response.body()!!
    }


    fun apiSnsV1UserFollowersGet(userId: String, cursor: String): XYCall<EdithBaseResponse<UserProfileFollowersResponse>, UserProfileFollowersResponse> {
        return RetrofitCallBridge.getEdithApi(UserApi::class.java)
                .apiSnsV1UserFollowersGet(userId, cursor = cursor)
                .mapToData {
                    stripResponse(it).run {
                        // A 2xx reply with success false still fails: code, msg and the raw
                        // response go into ServerError, so the server's business error reaches the
                        // caller.
                        if (!success) {
                            throw ServerError(code, msg, XhsResponse(it.raw()))
                        }
                        // Even on success, a null data field is treated as an error rather than
                        // returned as null.
                        data ?: throw NullBodyException("data is null")
                    }
                }
    }

    fun apiSnsV1UserFollowingsGet(userId: String, cursor: String, order: java.math.BigDecimal): XYCall<EdithBaseResponse<UserProfileFollowingsResponse>, UserProfileFollowingsResponse> {
        return RetrofitCallBridge.getEdithApi(UserApi::class.java)
                .apiSnsV1UserFollowingsGet(userId, cursor = cursor, order = order)
                .mapToData {
                    stripResponse(it).run {
                        if (!success) {
                            throw ServerError(code, msg, XhsResponse(it.raw()))
                        }
                        data ?: throw NullBodyException("data is null")
                    }
                }
    }

}
