/*
 * Empty marker interface that adds no members to TypeConstructorMarker.
 */
package typesystem;

public interface CapturedTypeMarker extends TypeConstructorMarker {
}
