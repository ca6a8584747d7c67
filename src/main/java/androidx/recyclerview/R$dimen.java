/*
 * Holds three static int resource identifiers for fast-scroll dimension values.
 */
package androidx.recyclerview;

public abstract class R$dimen {

    public static int fastscroll_default_thickness = 2131165541;

    public static int fastscroll_margin = 2131165542;

    public static int fastscroll_minimum_range = 2131165543;

}
