/*
 * Reads the given static int field, or returns null when no Field was found; getInt errors reach
 * the caller.
 */
package app.concurrent.pool

import java.lang.reflect.Field

internal class ReadNetworkClass4G(
    private val networkClassField: Field?,
) : () -> Int? {
    override fun invoke(): Int? = networkClassField?.getInt(null)
}
