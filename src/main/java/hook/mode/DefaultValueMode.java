/*
 * Enum with two values, NONE and ALWAYS_RETURN_DEFAULT_VALUE, for how a default value is applied.
 */
package hook.mode;

public enum DefaultValueMode {
    NONE,
    ALWAYS_RETURN_DEFAULT_VALUE
}
