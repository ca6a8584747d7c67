/*
 * Failure message wrapped as a DimensionUtils value, printed as "Error(message=...)".
 */
package home.result

import state.DimensionUtils

data class ErrorResult(val message: String) : DimensionUtils() {
    override fun toString(): String = "Error(message=$message)"
}
