package com.lorvodex.net.nqev2.detector

/**
 * Something that decides when to probe the network. detect() runs detectAction() when enable()
 * allows it; a throw in the action is kept inside the detector.
 */
abstract class Detector {
    open fun enable(): Boolean = true

    abstract fun detectAction()

    fun detect() {
        if (!enable()) return
        try {
            detectAction()
        } catch (e: Exception) {
            com.lorvodex.net.utils.XYNTLogger.nqeLog("${javaClass.simpleName}.detect error:$e")
        }
    }
}
