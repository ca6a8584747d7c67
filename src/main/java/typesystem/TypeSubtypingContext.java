/*
 * Single-method contract that answers whether one KotlinTypeMarker is a subtype of another.
 */
package typesystem;

public interface TypeSubtypingContext {
    boolean isSubtype(KotlinTypeMarker subType, KotlinTypeMarker superType);
}
