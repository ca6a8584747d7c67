/*
 * Dimension resource id constant, held as a non-final static int.
 */
package androidx.drawerlayout;

public abstract class R$dimen {
    public static int def_drawer_elevation = 0x7f0700fd;
}
