/*
 * Three modes, read through getCaptureMode and passed to withModeApplied.
 */
package typesystem;

public enum TypeCheckMode {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
