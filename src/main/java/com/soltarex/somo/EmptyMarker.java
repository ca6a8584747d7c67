/*
 * Declares a member-less interface that classes can implement as a marker.
 */
package com.soltarex.somo;

public interface EmptyMarker {}
