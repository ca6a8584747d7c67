/*
 * Resource id constant for this package, held as a non-final static.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    public static int view_tree_lifecycle_owner = 0x7f0b0429;
}
