/*
 * Keyframes whose start and end values are PositionedValues. The constructor first hands the
 * caller's list to mergePositions, which rewrites it in place, then stores it as values and keeps
 * the mode in kind3. createAnimation passes the same list to a MergedAnimation with mode 0 when
 * kind3 is 0 and mode 1 for any other kind3, so 2 or -1 behave like 1.
 */
package app.animation.keyframes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import animation.MergeMessagesContinuation;
import animation.MergedAnimation;
import model.PositionedValues;

public final class MergedKeyframes extends BaseKeyframes {
    public final int kind3;

    public MergedKeyframes(ArrayList list, int i) {
        super(mergePositions(list, i), 0);
        kind3 = i;
    }

    // Unless kind is 1, gives both ends of each keyframe the same positions when their counts differ.
    private static ArrayList mergePositions(ArrayList list, int kind) {
        boolean skipMerge;
        if (kind == 1) {
            skipMerge = true;
        } else {
            skipMerge = false;
        }
        if (!skipMerge) {
            for (int index = 0; index < list.size(); index++) {
                keyframe.MergeMessagesContinuation current = (keyframe.MergeMessagesContinuation) list.get(index);
                PositionedValues start = (PositionedValues) current.startValue;
                PositionedValues end = (PositionedValues) current.endValue;
                // Keyframes missing a start or end value go back into the list unchanged.
                if (start != null && end != null) {
                    float[] startPositions = start.positions;
                    int length = startPositions.length;
                    float[] endPositions = end.positions;
                    // Only differing counts trigger a merge; equal-length arrays holding different
                    // positions are left as they are.
                    if (length != endPositions.length) {
                        int total = startPositions.length + endPositions.length;
                        float[] merged = new float[total];
                        System.arraycopy(startPositions, 0, merged, 0, startPositions.length);
                        System.arraycopy(endPositions, 0, merged, startPositions.length, endPositions.length);
                        // Sorting and then dropping repeats gives the union: start {0, 0.5, 1} and
                        // end {0, 1} merge to {0, 0, 0.5, 1, 1}, then compact to {0, 0.5, 1}.
                        Arrays.sort(merged);
                        // NaN compares unequal to everything, so the first element is always kept
                        // and NaN positions are never collapsed.
                        float last = Float.NaN;
                        int count = 0;
                        for (int i = 0; i < total; i++) {
                            float value = merged[i];
                            if (value != last) {
                                // Compaction overwrites the sorted array from the front; count
                                // never exceeds i, so no unread value is lost.
                                merged[count] = value;
                                count++;
                                last = merged[i];
                            }
                        }
                        float[] positions = Arrays.copyOfRange(merged, 0, count);
                        PositionedValues newStart = start.withPositions(positions);
                        PositionedValues newEnd = end.withPositions(positions);
                        current = new keyframe.MergeMessagesContinuation(newStart, newEnd);
                    }
                }
                list.set(index, current);
            }
        }
        return list;
    }

    @Override
    public final MergeMessagesContinuation createAnimation() {
        int i = this.kind3;
        List list = (List) this.values;
        switch (i) {
            case 0:
                return new MergedAnimation(list, 0);
            default:
                return new MergedAnimation(list, 1);
        }
    }
}
