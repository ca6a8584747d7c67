/*
 * Pairs a config path with the value type expected there.
 */
package app.mindfulness.payload

internal data class RequiredField(
    val path: String,
    val kind: ConfigValueType,
)
