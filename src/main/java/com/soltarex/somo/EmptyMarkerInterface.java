/*
 * Declares an interface with no members, so implementing it adds only the type.
 */
package com.soltarex.somo;

public interface EmptyMarkerInterface {
}
