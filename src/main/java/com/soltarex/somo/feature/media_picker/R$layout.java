/*
 * Holds resource identifiers for the album picker activity layout and for its bucket and media
 * item layouts.
 */
package com.soltarex.somo.feature.media_picker;

public abstract class R$layout {
    public static int activity_album_picker = 2131623964;

    public static int item_album_picker_bucket = 2131624004;

    public static int item_album_picker_media = 2131624005;
}
