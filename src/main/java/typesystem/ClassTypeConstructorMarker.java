/*
 * Empty marker interface that narrows TypeConstructorMarker without adding members.
 */
package typesystem;

public interface ClassTypeConstructorMarker extends TypeConstructorMarker {
}
