/*
 * Captures one pool's sizes, queueing and execution statistics as read-only values and renders
 * them as fixed-width text. The constructor takes plain parameters that init copies into the vals,
 * so an instance never changes after creation. summaryInfo() prints a subset of the fields and
 * completeInfo() prints all of them. Both pad each group so that lines for several pools line up
 * in columns.
 */
package com.lorvodex.thread_lib.thread_pool

class LocalThreadPoolInfo (
      threadPoolName:String,
      coreSize:Int,
      maxSize:Int,
      currentPoolSize:Int,
      largestPoolSize: Int,
      keepAliveTime:Long,
      averageQueuedTime:Int,
      lastestAverageQueuedTime:Int,
      largestQueuedTime:Int,
      queuedTaskRatio:Float,
      totalTaskNum:Int,
      largestQueueSize:Int,
      longWaitTaskNum:Int,
      lastestLongWaitTaskNum: Int,
      abortTaskNum:Int,
      avgTaskTime:Int,
      lastestAverageExeTime:Int,
      largestExeTime:Int,
      currentQueueNum:Int,
      executingTaskNum:Int,
      totalFinishedTaskNum:Int,
      canceledTaskNum:Int,
      longTaskNum:Int,
      middleTaskNum:Int,
      shortTaskNum:Int,
      longTaskRatio:Float

) {
    val threadPoolName: String
    val coreSize: Int
    val maxSize: Int
    val currentPoolSize: Int
    val largestPoolSize: Int
    val keepAliveTime: Long
    val averageQueuedTime: Int
    val lastestAverageQueuedTime: Int
    val largestQueuedTime: Int
    val queuedTaskRatio : Float
    val totalTaskNum: Int
    val largestQueueSize: Int
    val longWaitTaskNum: Int
    val lastestLongWaitTaskNum : Int
    val abortTaskNum : Int
    val avgTaskTime: Int
    val lastestAverageExeTime: Int
    val largestExeTime: Int
    val currentQueueNum: Int
    val executingTaskNum: Int
    val totalFinishedTaskNum: Int
    val canceledTaskNum: Int
    val longTaskNum: Int
    val middleTaskNum: Int
    val shortTaskNum: Int
    val longTaskRatio: Float


    /**
     * Each assignment reads only a constructor parameter, never another field, so their order does
     * not matter.
     */
    init {

        this.threadPoolName = threadPoolName

        this.coreSize = coreSize
        this.maxSize = maxSize
        this.currentPoolSize = currentPoolSize
        this.largestPoolSize = largestPoolSize
        this.keepAliveTime = keepAliveTime

        this.averageQueuedTime = averageQueuedTime
        this.lastestAverageQueuedTime = lastestAverageQueuedTime
        this.largestQueuedTime = largestQueuedTime
        this.queuedTaskRatio = queuedTaskRatio
        this.longWaitTaskNum = longWaitTaskNum
        this.lastestLongWaitTaskNum = lastestLongWaitTaskNum
        this.totalTaskNum = totalTaskNum
        this.largestQueueSize = largestQueueSize

        this.executingTaskNum = executingTaskNum
        this.longTaskNum = longTaskNum
        this.middleTaskNum = middleTaskNum
        this.shortTaskNum = shortTaskNum
        this.longTaskRatio = longTaskRatio
        this.avgTaskTime = avgTaskTime
        this.lastestAverageExeTime = lastestAverageExeTime
        this.largestExeTime = largestExeTime
        this.abortTaskNum = abortTaskNum
        this.currentQueueNum = currentQueueNum
        this.canceledTaskNum = canceledTaskNum
        this.totalFinishedTaskNum = totalFinishedTaskNum

    }

    /**
     * java.lang.String.format with %-Ns left-justifies each group and pads it with spaces to N
     * characters; a longer group is not cut and just shifts later columns right. The "ms" and "%"
     * suffixes are literal text appended to the numbers. Example: coreSize 4, maxSize 8,
     * currentPoolSize 2, largestPoolSize 5 and keepAliveTime 60 render the size group as "[ 4, 8,
     * 2, 5, ], 60", which is then padded to 28 characters.
     */
    fun summaryInfo(): String {

        return java.lang.String.format(
                "%-25ssize = %-28s tnum = %-15s qtime = %-35s etime = %-40s",
                "${threadPoolName}, ",
                "[ $coreSize, $maxSize, $currentPoolSize, ${largestPoolSize}, ], $keepAliveTime",
                "[ $totalTaskNum ], ",
                "[ $averageQueuedTime" + "ms, $largestQueuedTime" + "ms, ${largestQueueSize}, $queuedTaskRatio" + "% ], ",
                "[ $avgTaskTime" + "ms, $largestExeTime" + "ms, $longTaskRatio" + "% ]")
    }

    /**
     * Adds to the summary the queued, executing, finished, canceled and aborted counts, the latest
     * queue and execution averages, the long-wait counts and the long, middle and short task
     * counts. Its name column is 18 characters, narrower than summaryInfo's 25, so a name plus its
     * trailing comma and space longer than 18 pushes the other columns right.
     */
    fun completeInfo(): String {

        return java.lang.String.format(
                "%-18ssize = %-21s tnum = %-31s qtime = %-45s etime = %-30s",
                "${threadPoolName}, ",
                "[ $coreSize, $maxSize, $currentPoolSize, ${largestPoolSize}, ], $keepAliveTime",
                "[ $totalTaskNum, $currentQueueNum, $executingTaskNum, $totalFinishedTaskNum, $canceledTaskNum, $abortTaskNum ],",
                "[ $averageQueuedTime" + "ms, $lastestAverageQueuedTime" + "ms, $largestQueuedTime" + "ms, ${largestQueueSize}, $queuedTaskRatio" + "%, $longWaitTaskNum, $lastestLongWaitTaskNum ],",
                "[ $avgTaskTime" + "ms, $lastestAverageExeTime" + "ms, $largestExeTime" + "ms, $longTaskNum, $middleTaskNum, $shortTaskNum, $longTaskRatio" + "% ]")
    }
}
