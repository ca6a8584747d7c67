/*
 * Holds a laid-out grid as a list of cells and a row count, and compares, hashes and prints it by
 * both fields.
 */
package app.whitenoise2;

import java.util.ArrayList;

public final class GridPlan {

public final ArrayList cells;

public final int rowCount;

public GridPlan(ArrayList cells, int rowCount) {
    super();

    this.cells = cells;
    this.rowCount = rowCount;
}

@Override
public final boolean equals(Object other) {
    if (this != other) {
        if (!(other instanceof GridPlan)) {
            return false;
        }
        GridPlan plan = (GridPlan) other;
        if (!cells.equals(plan.cells)) {
            return false;
        } else if (rowCount != plan.rowCount) {
            return false;
        }
    }
    return true;
}

@Override
public final int hashCode() {
    // The hash is the cells hash times 31 plus rowCount, so two plans with equal cells but
    // different row counts always hash differently.
    return cells.hashCode()*31 + Integer.hashCode(rowCount);
}

@Override
public final String toString() {
    return "WhiteNoiseGridPlan(cells=" + cells + ", rowCount=" + rowCount + ")";
}

}
