/*
 * Holds one progress report for an H5 package: a stage, a fraction, and received and total byte
 * counts. All four fields are final and are set only in the constructors. Equality and hashCode
 * both use all four fields, so two reports can be compared or deduplicated by value.
 */
package com.soltarex.somo.feature.mindfulness.h5;


public final class MindfulnessH5PackageProgress {
    @org.jetbrains.annotations.NotNull()
    public final com.soltarex.somo.feature.mindfulness.h5.PackageStage stage;
    /**
     * Stored as given with no range check, so callers decide its scale.
     */
    public final double fraction;
    public final long receivedBytes;
    public final long totalBytes;
    
    /**
     * Delegates with both byte counts set to 0, so this report equals one built by the
     * four-argument constructor with 0L and 0L.
     */
    public MindfulnessH5PackageProgress(@org.jetbrains.annotations.NotNull()
    com.soltarex.somo.feature.mindfulness.h5.PackageStage stage, double fraction) {
        this(stage, fraction, 0L, 0L);
    }
    
    public MindfulnessH5PackageProgress(@org.jetbrains.annotations.NotNull()
    com.soltarex.somo.feature.mindfulness.h5.PackageStage stage, double fraction, long receivedBytes,
            long totalBytes) {
        this.stage = stage;
        this.fraction = fraction;
        this.receivedBytes = receivedBytes;
        this.totalBytes = totalBytes;
    }
    
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MindfulnessH5PackageProgress)) {
            return false;
        }
        MindfulnessH5PackageProgress progress = (MindfulnessH5PackageProgress) other;
        // Stage is an enum, so comparing by identity is enough.
        if (stage != progress.stage) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // how Double.hashCode below treats them.
        if (Double.compare(fraction, progress.fraction) != 0) {
            return false;
        }
        if (receivedBytes != progress.receivedBytes) {
            return false;
        }
        return totalBytes == progress.totalBytes;
    }
    
    @java.lang.Override()
    public int hashCode() {
        // Folds the fields in order with factor 31, as ((stage*31 + fraction)*31 + received)*31 +
        // total, where each term is that field's own hash.
        int result = stage.hashCode() * 31;
        result = (result + Double.hashCode(fraction)) * 31;
        result = (result + Long.hashCode(receivedBytes)) * 31;
        return Long.hashCode(totalBytes) + result;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        StringBuilder builder = new StringBuilder("MindfulnessH5PackageProgress(stage=");
        builder.append(stage);
        builder.append(", fraction=");
        builder.append(fraction);
        // Appends the received byte count between the two labels
        builder.append(", receivedBytes=").append(receivedBytes).append(", totalBytes=");
        // Appends the total byte count and the closing text, then builds the string
        return builder.append(totalBytes).append(")").toString();
    }
}
