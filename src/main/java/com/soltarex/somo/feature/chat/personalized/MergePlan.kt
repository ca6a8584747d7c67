/*
 * Holds one push merge: the message, changed messages, deleted client ids and a maximum sequence.
 */
package com.soltarex.somo.feature.chat.personalized

import app.chat.model.ChatMessage

internal data class MergePlan(val message: ChatMessage, val changed: ArrayList<ChatMessage>, val deletedClientIds: ArrayList<String>, val maximumSequence: Long)
