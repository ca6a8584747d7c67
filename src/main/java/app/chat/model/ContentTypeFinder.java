package app.chat.model;

public final class ContentTypeFinder {
    /** Returns the content type with the given code, or {@link ContentType#TEXT} if none matches. */
    public static ContentType fromCode(int code) {
        // Unknown codes, including the unassigned 3 to 5, fall back to TEXT, not to EMPTY with
        // code 0.
        ContentType[] types = ContentType.values();
        int length = types.length;
        int index = 0;
        ContentType contentType;
        while (true) {
            if (index >= length) {
                contentType = null;
                break;
            }
            contentType = types[index];
            if (contentType.getCode() == code) {
                break;
            }
            index++;
        }
        if (contentType == null) {
            return ContentType.TEXT;
        }
        return contentType;
    }
}
