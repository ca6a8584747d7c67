/*
 * Packs a target, an argument and an integer tag so that invoke can later run one suspend call
 * chosen by the tag: image generation, widget content fetch, task info fetch, config wait, message
 * deletion or logout. Results come back as Any?, so callers must know which tag they built to read
 * them.
 */
package com.soltarex.somo.feature.chat.repository

import app.auth.AuthRepository
import com.soltarex.somo.feature.history.mindfulness.widget.content.MindfulnessDayQuery
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRepository
import com.lorvodex.skynet.Skynet
import com.lorvodex.skynet.client.XYRetrofit
import app.lane.ConfigLoader2
import home.repository.HomeRepository
import app.db.insert.MessageDao

/**
 * 按 [tag] 把 [target] 与 [argument] 转发给对应的挂起调用。
 */
internal class RepositoryCallCoroutine(
    private val target: Any?,
    private val argument: Any?,
    private val tag: Int,
) {
    /**
     * The argument comes first here but is stored second, with the config loader as target and tag
     * 3.
     */
    constructor(argument: String, configLoader: ConfigLoader2) : this(configLoader, argument, 3)

    /**
     * The tag decides how target and argument are cast, and a mismatched pair throws
     * ClassCastException. Any tag outside 0 to 4 runs logout.
     */
    suspend operator fun invoke(): Any? = when (tag) {
        0 -> generateImage()
        1 -> fetchWidgetContent()
        2 -> fetchTaskInfo()
        3 -> awaitRetrofitConfig()
        4 -> deleteMessages()
        else -> logout()
    }

    private suspend fun generateImage() {
        (target as ChatRepositoryImpl).generateImage(argument as String)
    }

    // 取不到 XYRetrofit 时等待配置加载
    private suspend fun awaitRetrofitConfig() {
        val vId = argument as String
        var xyRetrofit: XYRetrofit? = null
        // A null client and an IllegalStateException from Skynet both lead to awaitConfig(false);
        // when a client is found, nothing is awaited.
        try {
            xyRetrofit = Skynet.getXYRetrofit(vId)
        } catch (e: IllegalStateException) {
            // 抛出 IllegalStateException 时按取不到处理
        }
        if (xyRetrofit == null) {
            (target as ConfigLoader2).awaitConfig(false)
        }
    }

    private suspend fun fetchWidgetContent(): Any? {
        val repository = target as WidgetContentRepository
        val api = repository.dispatcher.get()
        val query = argument as MindfulnessDayQuery
        // The token is sent with a Bearer prefix, and linkedMapOf keeps the five query fields in
        // insertion order. The numeric offset and timestamp are turned into strings.
        return api.fetchWidgetContent(
            bearer = "Bearer ${repository.sessionManager.getToken()}",
            queryFields = linkedMapOf(
                "targetDate" to query.targetDate,
                "clientTimeZoneId" to query.clientTimeZoneId,
                "clientUtcOffsetMinutes" to query.clientUtcOffsetMinutes.toString(),
                "clientTimeZoneReportedAtMs" to query.clientTimeZoneReportedAtMs.toString(),
                "requestId" to query.requestId,
            ),
        )
    }

    private suspend fun fetchTaskInfo() = run {
        (target as HomeRepository).api.fetchTaskInfo(argument as String)
    }

    /**
     * The cast checks only that the argument is an ArrayList, not that its elements are strings.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun deleteMessages() {
        (target as MessageDao).deleteByIds(argument as ArrayList<String>)
    }

    private suspend fun logout() =
        (target as AuthRepository).api.logout(argument as String)
}
