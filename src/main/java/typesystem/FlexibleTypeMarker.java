/*
 * Empty marker interface that narrows KotlinTypeMarker and declares no members.
 */
package typesystem;

public interface FlexibleTypeMarker extends KotlinTypeMarker {
}
