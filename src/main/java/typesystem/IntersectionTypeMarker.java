/*
 * Empty marker interface that adds no members to TypeConstructorMarker.
 */
package typesystem;

public interface IntersectionTypeMarker extends TypeConstructorMarker {
}
