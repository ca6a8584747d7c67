/*
 * Empty marker interface that narrows KotlinTypeMarker and declares nothing else.
 */
package typesystem;

public interface SimpleTypeMarker extends KotlinTypeMarker {
}
