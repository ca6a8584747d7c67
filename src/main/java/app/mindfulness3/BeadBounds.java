/*
 * Holds fixed layout rectangles for a bead-bracelet screen in one shared coordinate space: text
 * areas, an arc, seven tick marks and nine bead slots. They are built once at class load and every
 * reader gets the same mutable RectF objects, so a change made through one reader is seen by all.
 */
package app.mindfulness3;

import android.graphics.RectF;

public abstract class BeadBounds {

    /**
     * These rectangles and the arc pass left, top, right and bottom straight to RectF, unlike the
     * rect helper below, which takes a width and height.
     */
    public static final RectF TITLE_BOUNDS = new RectF(133.0f, 118.0f, 270.0f, 136.0f);
    public static final RectF SUBTITLE_BOUNDS = new RectF(133.0f, 149.0f, 270.0f, 155.0f);
    public static final RectF LABEL_BOUNDS = new RectF(26.0f, 314.0f, 164.0f, 347.0f);
    public static final RectF CONTENT_BOUNDS = new RectF(26.0f, 365.0f, 194.0f, 589.0f);
    /**
     * A 583.7-unit square whose left and top lie below zero, e.g. width 492.7 − (−91) = 583.7.
     */
    public static final RectF ARC_BOUNDS = new RectF(-91.0f, -358.0f, 492.7f, 225.70001f);
    public static final RectF[] TICK_BOUNDS = {rect(24.0f, 269.0f, 26.0f, 9.0f), rect(75.0f, 269.0f, 26.0f, 9.0f),
            rect(132.0f, 269.0f, 26.0f, 9.0f), rect(190.0f, 269.0f, 26.0f, 9.0f), rect(248.0f, 269.0f, 26.0f, 9.0f),
            rect(303.0f, 269.0f, 26.0f, 9.0f), rect(357.0f, 269.0f, 26.0f, 9.0f)};
    public static final RectF[] BEAD_BOUNDS;

    static {
        // Nine 58-unit beads whose tops dip from 106 to 199 at the middle slot and rise again,
        // placing them along a curve. The first slot starts left of zero.
        RectF[] beads = new RectF[9];
        beads[0] = rect(-33.0f, 106.0f, 58.0f, 58.0f);
        beads[1] = rect(8.0f, 147.0f, 58.0f, 58.0f);
        beads[2] = rect(59.0f, 176.0f, 58.0f, 58.0f);
        beads[3] = rect(116.0f, 190.0f, 58.0f, 58.0f);
        beads[4] = rect(174.0f, 199.0f, 58.0f, 58.0f);
        beads[5] = rect(232.0f, 190.0f, 58.0f, 58.0f);
        beads[6] = rect(287.0f, 170.0f, 58.0f, 58.0f);
        beads[7] = rect(341.0f, 147.0f, 58.0f, 58.0f);
        beads[8] = rect(383.0f, 106.0f, 58.0f, 58.0f);
        BEAD_BOUNDS = beads;
    }

    /**
     * Turns a width and height into RectF's right and bottom, e.g. rect(24, 269, 26, 9) gives (24,
     * 269, 50, 278).
     */
    public static RectF rect(float left, float top, float width, float height) {
        return new RectF(left, top, width + left, height + top);
    }
}
