/*
 * Empty marker interface that tags a TypeMarker and declares nothing.
 */
package typesystem;

public interface DefinitelyNotNullMarker extends TypeMarker {
}
