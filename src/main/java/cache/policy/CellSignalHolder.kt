/*
 * Keeps a Lazy that fetches Registries.classRegistry on first access.
 */
package cache.policy

import cache.registry.Registries

internal class CellSignalHolder {
    val cellSignalTable = lazy { Registries.classRegistry }
}
