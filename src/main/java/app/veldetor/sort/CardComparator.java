package app.veldetor.sort;

import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.soltarex.somo.feature.history.data.local.SomoCard;

import java.util.Comparator;

/**
 * Comparator whose ordering depends on {@code kind}: slow-motion segments (0),
 * try cards before the others (1), doubles (2). Other kinds were the Tiny SDK's internal ordering,
 * which its stand-in does not have.
 */
public final class CardComparator implements Comparator {

    /**
     * Picks the element type; elements of any other type throw ClassCastException.
     */
    public final int kind;

    public CardComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                return SlowMotionData.Segment.BY_START_THEN_END_THEN_DIVISOR.compare((SlowMotionData.Segment) o1, (SlowMotionData.Segment) o2);
            case 1: {
                SomoCard a = (SomoCard) o1;
                SomoCard b = (SomoCard) o2;
                // Try cards come first. Two try cards or two other cards compare equal, so a
                // stable sort keeps their order.
                if (a.isTry() && !b.isTry()) return -1;
                if (!a.isTry() && b.isTry()) return 1;
                return 0;
            }
            case 2: {
                Double d1 = (Double) o1;
                Double d2 = (Double) o2;
                // Double.compareTo orders NaN after every value and -0.0 before 0.0.
                return d1.compareTo(d2);
            }
            default:
                throw new UnsupportedOperationException("CardComparator kind " + kind);
        }
    }
}
