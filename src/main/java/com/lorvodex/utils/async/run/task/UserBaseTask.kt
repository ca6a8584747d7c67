/*
 * Base for named tasks that carry an XYTaskPriority, defaulting to NORMAL. Its companion converts
 * an XYThreadPriority into an XYTaskPriority, so subclasses can accept either enum.
 */
package com.lorvodex.utils.async.run.task

import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.utils.async.run.XYThreadPriority

abstract class UserBaseTask(val name: String, val taskPriority: XYTaskPriority = XYTaskPriority.NORMAL) {
    companion object {
        /**
         * HIGH, NORMAL and LOW map to the same-named value; any other value falls back to NORMAL.
         */
        fun getNewPriority(oldPriority: XYThreadPriority): XYTaskPriority {
            return when (oldPriority) {
                XYThreadPriority.HIGH -> XYTaskPriority.HIGH
                XYThreadPriority.NORMAL -> XYTaskPriority.NORMAL
                XYThreadPriority.LOW -> XYTaskPriority.LOW
                else -> XYTaskPriority.NORMAL
            }
        }
    }
}
