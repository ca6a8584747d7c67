/*
 * Holds a start and end time, plus the priority and extra-thread count captured with them.
 */
package com.lorvodex.skynet.executor

import com.lorvodex.skynet.annotations.Priority

data class SchedulerMetric(val start: Long,
                           val end:Long,
                           val priorityNum: Int = Priority.MIDDLE.num,
                           var extralThreadNumBefore: Int = -1) {
}
