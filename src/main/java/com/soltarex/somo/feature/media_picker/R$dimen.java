/*
 * Holds resource identifiers for the media picker grid's horizontal padding and item spacing.
 */
package com.soltarex.somo.feature.media_picker;

public abstract class R$dimen {
    public static int media_picker_grid_horizontal_padding = 2131166017;

    public static int media_picker_grid_spacing = 2131166018;
}
