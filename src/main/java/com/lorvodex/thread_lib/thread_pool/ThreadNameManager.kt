/*
 * Maps the full pool names defined in ThreadPoolConfigManager to short tags, for example the
 * compute pool to "comp", and leaves any other name unchanged.
 */
package com.lorvodex.thread_lib.thread_pool

import com.lorvodex.thread_lib.config.ThreadPoolConfigManager

object ThreadNameManager {

    /**
     * 获取主线程名称
     *
     */
    val MAIN_THREAD_NAME = "main"

    val SIMPLE_COMPUTE_THREADPOOL_NAME = "comp"

    val SIMPLE_SHORT_IO_THREADPOOL_NAME = "sio"
    val SIMPLE_LONG_IO_THREADPOOL_NAME = "lio"
    val SIMPLE_IMMEDIATE_THREADPOOL_NAME = "imme"
    val SIMPLE_SERIAL_THREADPOOL_NAME = "seri"
    val SIMPLE_NEW_THREAD_THREADPOOL_NAME = "new"
    val SIMPLE_SCHEDULED_THREADPOOL_NAME = "sche"

    val SIMPLE_NETWORK_THREADPOOL_NAME = "net"
    val SIMPLE_FRESCO_THREADPOOL_NAME = "fio"
    val SIMPLE_CONNECTION_THREADPOOL_NAME = "conn"
    val SIMPLE_SKYNET_THREADPOOL_NAME = "sky"

    val SIMPLE_SKYNET_CORE_THREADPOOL_NAME = "skyc"


    /**
     * The when compares strings by equality and takes the first matching branch. A name not
     * listed, such as "my_pool", is returned as is, and the main thread name is not mapped here.
     * If two ThreadPoolConfigManager constants held the same text, only the earlier branch could
     * ever match.
     */
    fun getSimplifiedThreadPoolName(threadPoolName: String):String {
        return when(threadPoolName) {
            ThreadPoolConfigManager.COMPUTE_THREADPOOL_NAME -> SIMPLE_COMPUTE_THREADPOOL_NAME

            ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME -> SIMPLE_SHORT_IO_THREADPOOL_NAME
            ThreadPoolConfigManager.LONG_IO_THREADPOOL_NAME -> SIMPLE_LONG_IO_THREADPOOL_NAME
            ThreadPoolConfigManager.IMMEDIATE_THREADPOOL_NAME -> SIMPLE_IMMEDIATE_THREADPOOL_NAME
            ThreadPoolConfigManager.SERIAL_THREADPOOL_NAME -> SIMPLE_SERIAL_THREADPOOL_NAME
            ThreadPoolConfigManager.NEW_THREAD_THREADPOOL_NAME -> SIMPLE_NEW_THREAD_THREADPOOL_NAME
            ThreadPoolConfigManager.SCHEDULED_THREADPOOL_NAME -> SIMPLE_SCHEDULED_THREADPOOL_NAME

            ThreadPoolConfigManager.NETWORK_THREADPOOL_NAME -> SIMPLE_NETWORK_THREADPOOL_NAME
            ThreadPoolConfigManager.FRESCO_THREADPOOL_NAME -> SIMPLE_FRESCO_THREADPOOL_NAME
            ThreadPoolConfigManager.CONNECTION_THREADPOOL_NAME -> SIMPLE_CONNECTION_THREADPOOL_NAME
            ThreadPoolConfigManager.SKYNET_THREADPOOL_NAME -> SIMPLE_SKYNET_THREADPOOL_NAME
            ThreadPoolConfigManager.SKYNET_CORE_THREADPOOL_NAME -> SIMPLE_SKYNET_CORE_THREADPOOL_NAME

            else -> threadPoolName
        }
    }
}
