package com.soltarex.somo.basework.common

/**
 * 消息状态提供者接口
 *
 * 用于检查用户是否有消息记录
 */
interface MessageStateProvider {
    /**
     * 检查用户从指定时间（00:00:00）起是否有任何消息记录
     * @param userId 用户ID
     * @param todayStartMillis 今天开始时间戳（00:00:00）
     * @return 是否有消息记录
     */
    suspend fun hasAnyMessageSince(
        userId: String,
        todayStartMillis: Long,
    ): Boolean

    /**
     * 检查用户从指定时间（00:00:00）起是否有 [clientMessageIds] 以外的消息记录
     * 默认仍使用 [hasAnyMessageSince]。
     */
    suspend fun hasAnyMessageSinceExcluding(
        userId: String,
        todayStartMillis: Long,
        clientMessageIds: List<String>,
    ): Boolean = hasAnyMessageSince(userId, todayStartMillis)
}
