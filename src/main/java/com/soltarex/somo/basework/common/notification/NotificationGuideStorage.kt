package com.soltarex.somo.basework.common.notification

import java.io.IOException

/**
 * Stores the guide content as one string; both calls can throw IOException, and read may return
 * null.
 */
interface NotificationGuideStorage {
    @Throws(IOException::class)
    fun read(): String?

    @Throws(IOException::class)
    fun write(content: String)
}
