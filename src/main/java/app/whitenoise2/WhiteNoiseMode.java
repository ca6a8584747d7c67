/*
 * Three listening modes, each with a display title and a key for the API; RELAX sends "IMMERSIVE"
 * rather than its own name.
 */
package app.whitenoise2;

public enum WhiteNoiseMode {
FOCUS("白天专注", "FOCUS"),
SLEEP("深夜助眠", "SLEEP"),
RELAX("沉浸放空", "IMMERSIVE");

private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());


private final String title;

/**
 * For FOCUS and SLEEP the key matches the constant name, but for RELAX it does not.
 */
private final String apiKey;

WhiteNoiseMode(String title, String apiKey) {
    this.title = title;
    this.apiKey = apiKey;
}

public static kotlin.enums.EnumEntries getEntries() {
    return $ENTRIES;
}

public final String getApiKey() {
    return this.apiKey;
}

public final String getTitle() {
    return this.title;
}

}
