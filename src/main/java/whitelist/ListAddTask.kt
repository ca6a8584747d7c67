/*
 * When run, adds key to the whitelist under the holder's lock, skipping any key that starts with
 * an asterisk.
 */
package whitelist

import kotlin.concurrent.withLock

internal class ListAddTask(val key: String) : () -> Unit {
    override fun invoke() {
        Whitelist.entries
        if (!key.startsWith("*")) {
            val holder = Whitelist.lockHolder
            holder.lock.withLock {
                holder.items.add(key)
            }
        }
    }
}
