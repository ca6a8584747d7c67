/*
 * Returns the score stored in the lazily fetched Registries.valueCache for a key equal to the
 * given NetKey, or 0 when no entry matches.
 */
package cache.policy

import cache.registry.Registries
import signal.NetKey

internal class NetTypeScoreLookup {
    val netTypeScoreTable = lazy { Registries.valueCache }

    fun lookupScore(key: NetKey): Int {
        for (entry in netTypeScoreTable.value.entries) {
            val configKey = entry.key
            val configValue = entry.value
            if (key == configKey) {
                return configValue
            }
        }
        return 0
    }
}
