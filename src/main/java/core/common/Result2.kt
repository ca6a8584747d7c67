package core.common

import java.io.Serializable

/**
 * A success stores the value itself, while a failure stores it wrapped in Failure. That wrapper is
 * how isFailure and exceptionOrNull tell the two apart.
 */
inline class Result2<out T : Any>(val value: Any?) : Serializable {

    /**
     * Returns `true` if this instance represents failed outcome.
     */
    val isFailure: Boolean inline get() = value is Failure

    /**
     * Returns the encapsulated [Throwable] exception if this instance represents failure or `null`
     * if it is success.
     */
    fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    /**
     * Returns a string `Failure(X)` if this result is failure
     * where `X` is a string representation of the exception or
     * a string `Success(Y)` where `Y` is a string representation of the value
     * if this result is success.
     */
    override fun toString(): String =
        when (value) {
            is Failure -> value.toString() // "Failure($exception)"
            else -> "Success($value)"
        }

    class Failure(val exception: Throwable) : Serializable {
        /**
         * Two Failures are equal when their exceptions are equal, and hashCode follows the same
         * exception.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

}
