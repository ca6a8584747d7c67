/*
 * Maps the list view's styleable attributes to positions in one resource-id array, with a named
 * index constant per attribute.
 */
package androidx.recyclerview;

public abstract class R$styleable {

    /**
     * Each index constant below is a position in this array; for example, spanCount is 10, the
     * eleventh of these twelve entries.
     */
    public static int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969247, 2130969606, 2130969741, 2130969752};

    public static int RecyclerView_android_clipToPadding = 1;

    public static int RecyclerView_android_descendantFocusability = 2;

    /**
     * Lookups depend only on each value, so orientation is index 0 even though it is declared
     * after two other constants.
     */
    public static int RecyclerView_android_orientation = 0;

    public static int RecyclerView_fastScrollEnabled = 3;

    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static int RecyclerView_layoutManager = 8;

    public static int RecyclerView_reverseLayout = 9;

    public static int RecyclerView_spanCount = 10;

    public static int RecyclerView_stackFromEnd = 11;

}
