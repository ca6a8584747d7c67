/*
 * Maps a NetSignalStrength to an integer score using rule lists from Registries.hookCache, keyed
 * by network type. An invalid signal, an empty or missing list, or no matching rule gives 0.
 */
package cache.policy

import cache.registry.Registries
import signal.NetSignalStrength
import signal.NetType

internal class SignalScoreCalculator {
    val signalScoreTable = lazy { Registries.hookCache }

    fun calculateScore(signal: NetSignalStrength): Int {
       var signalRule: Int? = null
       if (signal.isValid()){
           signalScoreTable.value[signal.netType]?.takeIf { it.isNotEmpty() }?.forEach {
               // totalLevel is compared first, so a null totalLevel throws even for Wi-Fi;
               // otherwise Wi-Fi entries always pass and other types need an equal totalLevel.
               if (it.totalLevel == signal.totalLevel!! || signal.netType == NetType.TYPE_WIFI) {
                   // the last matching entry wins
                   it.kvPair.forEach k@{ innerIt ->
                       if (innerIt.signalStrength != signal.level) return@k
                       signalRule = innerIt.score
                   }
               }
           }
       }
       return signalRule ?: 0
    }
}
