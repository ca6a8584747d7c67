/*
 * Empty marker interface; SomoApplicationBase casts the generated application component to it.
 */
package com.soltarex.somo;

public interface ActivityMarker {
}
