/*
 * Card sizes for a grid, given as a column span and a row span: HERO covers 2x2 cells, WIDE 2x1
 * and SQUARE 1x1.
 */
package app.whitenoise2;

public enum CardSize {
HERO(2, 2),
WIDE(2, 1),
SQUARE(1, 1);

/**
 * Entry list built once from values() and returned by getEntries.
 */
private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());


private final int columnSpan;

private final int rowSpan;

CardSize(int columnSpan, int rowSpan) {
    this.columnSpan = columnSpan;
    this.rowSpan = rowSpan;
}

public static kotlin.enums.EnumEntries getEntries() {
    return $ENTRIES;
}

public final int getColumnSpan() {
    return this.columnSpan;
}

public final int getRowSpan() {
    return this.rowSpan;
}

}
