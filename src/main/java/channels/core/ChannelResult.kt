package channels.core

class ChannelResult<out T>(@JvmField val value: Any?) {
    /**
     * A Failed that is not Closed prints as "Value(Failed)".
     */
    override fun toString(): String = when (value) {
        is Closed -> value.toString()
        else -> "Value($value)"
    }
    /**
     * Equality depends only on the held value, including Failed and Closed markers.
     */
    override fun equals(other: Any?): Boolean = other is ChannelResult<*> && value == other.value
    /**
     * A null value hashes to 0.
     */
    override fun hashCode(): Int = value.hashCode()

    /**
     * Marks a result that holds no value.
     */
    open class Failed {
        override fun toString(): String = "Failed"
    }

    /**
     * A failed result that carries the cause of the closing.
     */
    class Closed(@JvmField val cause: Throwable?) : Failed() {
        /**
         * Closed results are equal when their causes are equal. Plain Failed compares by identity.
         */
        override fun equals(other: Any?): Boolean = (other is Closed) && cause == other.cause
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    companion object {

        /**
         * Shared failed instance.
         */
        @JvmField
        val failed: Failed = Failed()
    }
}
