package com.lorvodex.net.nqev2.detector

import com.lorvodex.net.nqev2.window.NQEHttpEntitySlidingWindow

/**
 * Carries the error counts of the bad-request window into the detector and lets it check whether
 * a probe is due.
 */
internal class HttpEntityWindowListener(private val detector: BadRequestDetector) : NQEHttpEntitySlidingWindow.Callback {
    override fun onErrorCountUpWithElementAdd(newValue: Int, totalSize: Int) {
        detector.errorCount = newValue
        detector.totalSize = totalSize
        detector.detect()
    }

    override fun onErrorCountInARowUpWithElementAdd(newValue: Int) {
        detector.errorCountIntARow = newValue
        detector.detect()
    }
}
