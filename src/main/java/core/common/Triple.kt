/*
 * Serializable, read-only three-value holder printed as a parenthesised, comma-separated tuple.
 */
package core.common

import java.io.Serializable

data class Triple<out A, out B, out C>(
    val first: A,
    val second: B,
    val third: C
) : Serializable {

    override fun toString(): String = "($first, $second, $third)"
}
