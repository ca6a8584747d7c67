package app.lane

/** Holds a factory and runs it on each [get]. */
class FactoryHolder(private val factory: () -> Any?) {
    fun get(): Any? = factory()
}
