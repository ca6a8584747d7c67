/*
 * A contract for a chat endpoint that exposes its session, options and name, and that can be
 * refreshed.
 */
package app.contract;

import app.options.ChatOptions;
import app.session.ChatSession;

public interface ChatEndpoint {

    ChatSession getSession();

    ChatOptions getOptions();

    void refresh();

    String getName();
}
