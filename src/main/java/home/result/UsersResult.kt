/*
 * Loaded user list wrapped as a DimensionUtils value, printed as "Success(users=...)".
 */
package home.result

import state.DimensionUtils

data class UsersResult(val users: List<*>) : DimensionUtils() {
    override fun toString(): String = "Success(users=$users)"
}
