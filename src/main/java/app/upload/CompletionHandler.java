/*
 * Receives a finished upload result and its JSON response, null on failure.
 */
package app.upload;

import org.json.JSONObject;

public interface CompletionHandler {
    void complete2(ProcessorTask task, JSONObject response);
}
