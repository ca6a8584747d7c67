/*
 * Single-method contract; ConversationActivityComponent implements reset() through
 * ActivityComponentBase.
 */
package app.component;

public interface Resettable {
    void reset();
}
