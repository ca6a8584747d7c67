/*
 * Global holder for request statistics: a replaceable reporter, a model provider and a map of time
 * records by string key. report() passes the call through to whichever reporter is set at that
 * moment.
 */
package app.stats

import model.StatsModel
import app.model.ModelProvider
import support.DefaultModelProvider
import timing.TrackTimeRecord
import util.StatsDefaults
import java.util.HashMap

object RequestStats {

    private val pushHelper = com.xiaomi.push.e6_2()

    val stateCallback: (String) -> Unit = {}

    var reporter: StatsReporter = StatsDefaults.defaultReporter

    private val synthesis = StatsDefaults()

    val modelProvider: ModelProvider<out StatsModel> = DefaultModelProvider()

    /**
     * This is a plain HashMap with no locking in this object.
     */
    val statsMap = HashMap<String, TrackTimeRecord>()

    fun report(property: String, duration: Long) {
        reporter.onReport()
    }
}
