/*
 * Ranks network quality in five levels. Each level carries a string alias equal to its constant
 * name and an integer code, from GOOD at 6 down to UNKNOWN at 1. Companion is an empty singleton
 * holder.
 */
package app.network4;

public enum NetworkQuality {
    GOOD("GOOD", 6),
    ACCEPTABLE("ACCEPTABLE", 4),
    WEAK("WEAK", 3),
    OFFLINE("OFFLINE", 2),
    UNKNOWN("UNKNOWN", 1);

    private final String alias;
    private final int aliasInt;

    NetworkQuality(String alias, int aliasInt) {
        this.alias = alias;
        this.aliasInt = aliasInt;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final int getAliasInt() {
        return this.aliasInt;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
