/*
 * Single-method contract; ConversationActivityComponent implements clear() through
 * ActivityComponentBase.
 */
package app.component;

public interface Clearable {
    void clear();
}
