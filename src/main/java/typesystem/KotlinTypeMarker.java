/*
 * Empty marker interface that narrows TypeMarker and adds no methods.
 */
package typesystem;

public interface KotlinTypeMarker extends TypeMarker {
}
