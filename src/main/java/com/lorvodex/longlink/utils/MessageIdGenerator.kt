/*
 * Builds message ids from 16 bytes, the current millisecond time followed by a process-wide
 * counter, Base64-encoded without line breaks, so ids from the same millisecond still differ.
 */
package com.lorvodex.longlink.utils

import android.util.Base64

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicLong

object MessageIdGenerator {

    private val sequence = AtomicLong(0)

    fun getMessageId(): String {
        val buffer = ByteBuffer.allocate(16).putLong(System.currentTimeMillis())
        buffer.putLong(sequence.getAndIncrement())
        return String(Base64.encode(buffer.array(), Base64.NO_WRAP), Charsets.UTF_8)
    }
}
