/*
 * Holds the integer resource ID of the recyclerViewStyle theme attribute.
 */
package androidx.recyclerview;

public final class R$attr {
    public static final int recyclerViewStyle;

    static {
        recyclerViewStyle = 2130969590;
    }
}
