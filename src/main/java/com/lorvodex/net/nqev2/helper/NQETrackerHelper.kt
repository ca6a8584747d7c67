/*
 * In debug builds, collects NQE scores and logs a summary once a second. traceNQEScoreOnDebug
 * feeds each score into a DurationTracker. The tracker keeps every value in a priority queue,
 * along with a running min and max and a count for each integer bucket. The task scheduled in init
 * joins the tracker's text with connectivity state and the rule's average and decay scores.
 * Outside debug mode, both the feed and the schedule do nothing.
 */
package com.lorvodex.net.nqev2.helper

import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.net.nqev2.core.QuickResponseAllAroundRule
import com.lorvodex.net.nqev2.entities.NQEScore
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.net.utils.NumberFormatUtils
import com.lorvodex.net.utils.XYNTLogger
import java.util.PriorityQueue
import java.util.concurrent.TimeUnit

internal object NQETrackerHelper {
    private val nqeScoreTracker = DurationTracker()

    /**
     * Runs once, on the object's first access, so the logging schedule starts with the first use
     * of this helper.
     */
    init {
        if (XYNetworkToolkit.debug) {
            ConcurrentUtil.schedules.scheduleWithFixedDelay(
                { XYNTLogger.nqeLog(traceInfo()) },
                1,
                1,
                TimeUnit.SECONDS
            ) // 测试help
        }
    }

    private fun traceInfo(): String {
        val isConnect = NetStatusManager.isConnected().toString()
        val isWifi = NetStatusManager.isWiFi().toString()
        val traceStr = QuickResponseAllAroundRule.run {
            "CurrentNetStatus(Connected:${isConnect},isWifi:${isWifi})," +
                    "${this.dataStatisticsInfo()}," +
                    "NQE-AVG-Score(${this.avgScore()})," +
                    "NQE-DECAY-Score(${this.decayScore()})" +
                    "," +
                    "NQEScore($nqeScoreTracker)"
        }
        return traceStr
    }

    fun traceNQEScoreOnDebug(entity: NQEScore) {
        if (!XYNetworkToolkit.debug) {
            return
        }
        nqeScoreTracker.add(entity.nqeScore)
    }

    /**
     * Values are never removed, so each add makes later avg and percentile calls work on a larger
     * set.
     */
    class DurationTracker {
        private val comparator: Comparator<Double> = Comparator {
                d1, d2 ->
            d1.compareTo(d2)
        }
        private val dataList: PriorityQueue<Double> = PriorityQueue<Double>(11, comparator)
        private var _maxValue = 0.0
        private var _minValue = 0.0

        private val frequencyMap: MutableMap<Int, Int> = LinkedHashMap()

        @Synchronized
        fun add(data: Double) {
            // Truncates toward zero, so both 59.9 and 59.1 count under key 59.
            val key = data.toInt()
            frequencyMap[key] = (frequencyMap[key] ?: 0) + 1

            // The first value seeds both bounds, so min and max read 0.0 until something is added.
            if (dataList.isEmpty()) {
                _maxValue = data
                _minValue = data
            } else if (data < _minValue) {
                _minValue = data
            } else if (data > _maxValue) {
                _maxValue = data
            }
            dataList.add(data)
        }

        // 平均值
        @Synchronized
        fun avg(): Double {
            val dataArray = dataList.toDoubleArray()
            val size = dataArray.size
            if (size == 0) return 0.0
            var sum = 0.0
            for (i in dataArray) {
                sum += i
            }
            // e.g. 60, 70 and 75 sum to 205, and 205 / 3 = 68.33… is reduced to one decimal place.
            return NumberFormatUtils.to1DecimalPlaces(sum * 1.0 /  size)
        }

        // 频率统计
        @Synchronized
        fun frequencyInfo(): String {
            if (frequencyMap.isEmpty()) {
                return "NaN"
            }

            // Sorts by count, largest first; PriorityQueue is not stable, so equal counts come out
            // in no set order.
            val comparatorFrequency: Comparator<Map.Entry<Int, Int>> =
                Comparator { entry1, entry2 ->
                    entry2.value.compareTo(entry1.value)
                }
            val pq = PriorityQueue(11, comparatorFrequency)

            pq.addAll(frequencyMap.entries)
            val sortedEntries: MutableList<Map.Entry<Int, Int>> =
                ArrayList()
            var entry: Map.Entry<Int, Int>?
            while ((pq.poll().also { entry = it }) != null) {
                sortedEntries.add(entry!!)
            }

            return sortedEntries.joinToString(prefix = "[", postfix = "]") {
                "${it.key}:${it.value}"
            }
        }

        // 最大值
        @Synchronized
        fun maxValue(): Double {
            return _maxValue
        }

        // 最小值
        @Synchronized
        fun minValue(): Double {
            return _minValue
        }

        // 分位值
        @Synchronized
        fun p10307090(): String {
            if (dataList.isEmpty()) {
                return "NaN"
            }
            val sortList = sortListSnapShot()
            val size = sortList.size
            // The index is size × fraction, truncated, into the ascending snapshot; with 5 values,
            // p10 is index 0, p50 index 2 and p90 index 4. Every fraction is below 1, so the index
            // stays inside the list.
            val p10 = sortList[(size * 0.1).toInt()]
            val p30 = sortList[(size * 0.3).toInt()]
            val p50 = sortList[(size * 0.5).toInt()]
            val p70 = sortList[(size * 0.7).toInt()]
            val p90 = sortList[(size * 0.9).toInt()]
            return "${p10},${p30},${p50},${p70},${p90},${size}"
        }

        @Synchronized
        fun size(): Int {
            return dataList.size
        }

        /**
         * Takes no lock of its own; p10307090 calls it while holding the tracker's monitor.
         * Draining a natural-order copy gives an ascending list and leaves dataList untouched.
         */
        fun sortListSnapShot(): List<Double> {
            val pq = PriorityQueue<Double>()
            pq.addAll(dataList)
            val sortedEntries: MutableList<Double> = ArrayList()
            var entry: Double?
            while ((pq.poll().also { entry = it }) != null) {
                sortedEntries.add(entry!!)
            }
            return sortedEntries
        }

        /**
         * Each getter takes the lock separately, so an add between the calls can make the parts
         * describe slightly different data.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append("min:${minValue()},")
                .append("max:${maxValue()},")
                .append("avg:${avg()},")
                .append("${p10307090()},")
                .append("size:${size()}")
            return builder.toString()
        }
    }
}
