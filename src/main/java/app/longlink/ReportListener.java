/*
 * Callback that receives one monitoring report: its name, result code, elapsed time, size and
 * extra info.
 */
package app.longlink;

import java.util.Map;

public interface ReportListener {
    void report(String name, int code, int elapsed, int size, Map<String, String> info);
}
