/*
 * Abstract base that pairs a NotifyConfig of thresholds with a priority queue of scores. The queue
 * orders Doubles by their natural order, so its head is the smallest score, and it can be filled
 * from several threads. NotifyConfig is a value type whose equals, hashCode and toString all use
 * the same three thresholds.
 */
package cache.registry;

import androidx.activity.UtilityHelper;

import compose.ComposeLayoutSetup;

import java.util.concurrent.PriorityBlockingQueue;

public abstract class ScoreTracker {
    public final NotifyConfig config = new NotifyConfig();
    public final PriorityBlockingQueue<Double> scores = new PriorityBlockingQueue<>();

    public static final class NotifyConfig {
        public final int declineThreshold;
        public final int minScoreCount;
        public final int shakingThreshold;
        public NotifyConfig() {
            // All three thresholds start at Integer.MAX_VALUE and are final, so every default
            // config equals every other.
            declineThreshold = Integer.MAX_VALUE;
            shakingThreshold = declineThreshold;
            minScoreCount = declineThreshold;
        }

        @Override
        public final int hashCode() {
            // Multiplies declineThreshold's hash by 31 and mixes it with shakingThreshold through
            // combineHash, then adds minScoreCount's hash. Configs that equals treats as equal
            // therefore hash alike.
            int result = Integer.hashCode(this.declineThreshold) * 31;
            int result2 = ComposeLayoutSetup.combineHash(this.shakingThreshold, result, 31);
            return Integer.hashCode(this.minScoreCount) + result2;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("NotifyConfig(declineThreshold=");
            sb.append(this.declineThreshold);
            sb.append(", shakingThreshold=");
            sb.append(this.shakingThreshold);
            sb.append(", minScoreCount=");
            return UtilityHelper.appendIntAndChar(sb, this.minScoreCount, ')');
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NotifyConfig)) {
                return false;
            }
            NotifyConfig notifyConfig = (NotifyConfig) other;
            // Fields are compared in declaration order, and the first mismatch returns false.
            int i = notifyConfig.declineThreshold;
            if (this.declineThreshold != i) {
                return false;
            }
            if (this.shakingThreshold != notifyConfig.shakingThreshold) {
                return false;
            }
            return this.minScoreCount == notifyConfig.minScoreCount;
        }
    }
}
