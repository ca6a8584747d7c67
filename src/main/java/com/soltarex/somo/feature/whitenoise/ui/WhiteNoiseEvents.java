/*
 * An empty interface with no members; implementing it adds no methods.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public interface WhiteNoiseEvents {
}
