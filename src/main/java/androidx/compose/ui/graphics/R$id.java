/*
 * Resource id constant for this package, held as a non-final static.
 */
package androidx.compose.ui.graphics;

public abstract class R$id {
    public static int hide_graphics_layer_in_inspector_tag = 0x7f0b01cb;
}
