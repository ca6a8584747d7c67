/*
 * Immutable pair of an integer index and a name, compared by identity.
 */
package app.skin.theme;

public final class IndexedName {
    public final int index;
    public final String name;

    public IndexedName(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
