/*
 * Implements two callback interfaces in one class and picks its behaviour from kind on every call.
 * With kind 0, apply unwraps a Retrofit Response into its payload, and accept forwards each value
 * to the live-photo player. With any other kind, both methods hand target and value to the
 * upload-flow helpers.
 */
package com.soltarex.somo.basework.common.livephoto

import com.lorvodex.skynet.error.NullBodyException
import com.lorvodex.skynet.utils.ServerError
import com.lorvodex.uploader.api.QuickUpload
import com.lorvodex.uploader.api.RequestTokenConfig
import com.lorvodex.uploader.api.internal.UploadFlowImpl
import com.lorvodex.uploader.api.internal.UploaderFlow

import dj.l

import gj.f
import gj.n_2

import app.events.c

import kotlin.jvm.internal.Ref

import net.rallazo.a_2

import retrofit2.HttpException
import retrofit2.Response

/**
 * Rx 回调：kind 为 0 时解包接口响应 / 转发播放器事件，否则交给上传流程处理
 */
class RxCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) : f<Any?, Any?>, n_2<Any?> {

    /**
     * Each branch casts target and value to the types its kind expects, so a mismatched pair fails
     * with ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            0 -> {
                val response = value as Response<*>
                // A non-2xx response becomes an HttpException before its body is read.
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                val body = response.body() as a_2? ?: throw NullBodyException("body is null")
                // Only an explicit true counts as success; false or null falls through to
                // ServerError.
                if (body.d() == true) {
                    val data = (response.body() as a_2?)?.b()
                    return data ?: throw NullBodyException("data is null")
                }
                // A missing code is reported as -1.
                val code = body.a() ?: -1
                val message = body.c()
                response.raw()
                throw ServerError(code, message, c())
            }
            else -> return UploaderFlow.c(target as RequestTokenConfig, value as l)
        }
    }

    /**
     * Kind 0 needs a LivePhotoRedPlayerImpl target; any other kind needs a Ref.ObjectRef target
     * and a QuickUpload value.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> LivePhotoRedPlayerImpl.handleEmission(target as LivePhotoRedPlayerImpl, value)
            else -> UploadFlowImpl.k(target as Ref.ObjectRef<*>, value as QuickUpload)
        }
    }
}
