/*
 * Holds the settings for a long-connection client: a business id, a task executor, a login-info
 * callback and a serialization type. The constructor is private, so instances come only through
 * newBuilder(). The Builder collects values through chained setters that each return the same
 * Builder. build() then checks bizId and copies every value into a new ClientConfig. The config's
 * fields stay public vars, so they can still change after build().
 */
package com.lorvodex.longlink

import com.lorvodex.longlink.callback.LoginInfoProvider
import java.util.concurrent.ExecutorService

/**
 * 长连接配置类
 */

class ClientConfig private constructor() {
    /** 标识业务id */
    var bizId = ""

    /** 任务执行的线程池 */
    var executor: ExecutorService? = null

    /** 获取登录信息的回调 */
    var loginInfoProvider: LoginInfoProvider? = null

    /** 序列化类型，默认protobuf */
    var serializeType: String = "protobuf"

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private var bizId: String = ""
        private var executor: ExecutorService? = null
        private var loginInfoProvider: LoginInfoProvider? = null
        /**
         * This default matches ClientConfig's own default, so a config built without
         * setSerializeType gets "protobuf".
         */
        private var serializeType: String = "protobuf"

        fun bizId(bizId: String): Builder {
            this.bizId = bizId
            return this
        }

        /**
         * A null executor is accepted, and build() does not check it.
         */
        fun executor(executor: ExecutorService?): Builder {
            this.executor = executor
            return this
        }

        fun setLoginInfoProvider(loginInfoProvider: LoginInfoProvider?): Builder {
            this.loginInfoProvider = loginInfoProvider
            return this
        }

        /**
         * 设置序列化类型
         */
        fun setSerializeType(serializeType: String): Builder {
            this.serializeType = serializeType
            return this
        }

        /**
         * newBuilder().build() with no bizId throws, because bizId defaults to "". A
         * whitespace-only value such as " " passes, since only length zero is rejected.
         */
        fun build(): ClientConfig {
            val config = ClientConfig()

            if (bizId.isEmpty()) {
                throw Exception("bizId cannot be null.")
            }

            // The copy runs only after the check, so a config is returned only when it is fully
            // filled.
            config.let {
                it.bizId = bizId
                it.executor = executor
                it.loginInfoProvider = loginInfoProvider
                it.serializeType = serializeType
            }
            return config
        }
    }
}
