/*
 * Keeps nested start and stop calls paired through a shared counter on e.a. The first start sends
 * message 1 through e.a.e and stores the elapsed-realtime start time, and the matching last stop
 * sends message 2.
 */
package com.lorvodex.download.downloaderv2.network

import a6.b
import a6.e
import a6.f

import android.os.SystemClock

import java.util.concurrent.atomic.AtomicInteger

object NetworkCqMonitor {

    fun startSampling() {
        val sampler = e.a
        // Only the first caller starts the sampling.
        if ((sampler.d as AtomicInteger).getAndIncrement() == 0) {
            (sampler.e as f).sendEmptyMessage(1)
            sampler.b_3 = SystemClock.elapsedRealtime()
        }
    }

    fun stopSampling() {
        val sampler = e.a
        // Only the last caller stops the sampling.
        if ((sampler.d as AtomicInteger).decrementAndGet() == 0) {
            (sampler.e as f).sendEmptyMessage(2)
        }
    }

    fun getSamplingResult(): String {
        return b.a.b().name
    }

}
