package com.soltarex.somo.feature.chat.personalized

import app.dispatch.MessageMapper
import app.lane.ConfigProvider

/**
 * The scope a personalized-push click belongs to: the API prefix plus, on the beta channel with an
 * enabled lane, the lane key (the same value PersonalizedPushStore records with its entries). A
 * pending click of another scope is never resumed.
 */
object PersonalizedPushEnvironment {
    fun environmentScope(): String {
        var key = ""
        if (MessageMapper.channel == "beta") {
            ConfigProvider.getConfig().takeIf { it.enabled }?.toKey()?.let { key = it }
        }
        return MessageMapper.basePrefix + key
    }

    fun sha256Hex(value: String): String = Sha256Hex.sha256Hex(value)
}
