/*
 * An empty final class: no fields, no methods, only the default constructor.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public final class WhiteNoiseEmptyPlaceholder {
}
