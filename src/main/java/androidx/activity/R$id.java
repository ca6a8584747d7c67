/*
 * Resource id constants, kept as non-final static ints.
 */
package androidx.activity;

public abstract class R$id {
    public static int report_drawn = 0x7f0b0328;
    public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0b042a;
}
