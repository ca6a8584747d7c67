/*
 * Pairs a list of rows with a list of deleted client ids; equals, hashCode and toString all derive
 * from the two lists.
 */
package app.onboarding.followup;

import java.util.ArrayList;

public final class MergePlan {

    public final ArrayList rows;

    public final ArrayList deletedClientIds;

    /**
     * Stores the lists it is given, so later changes to them alter equality and hash.
     */
    public MergePlan(ArrayList rows, ArrayList deletedClientIds) {
        this.rows = rows;
        this.deletedClientIds = deletedClientIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MergePlan)) {
            return false;
        }
        MergePlan mergePlan = (MergePlan) obj;
        return this.rows.equals(mergePlan.rows) && this.deletedClientIds.equals(mergePlan.deletedClientIds);
    }

    @Override
    public final int hashCode() {
        // Two empty lists each hash to 1, so an empty plan hashes to 1*31 + 1 = 32.
        return this.deletedClientIds.hashCode() + (this.rows.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MergePlan(rows=" + this.rows + ", deletedClientIds=" + this.deletedClientIds + ")";
    }
}
