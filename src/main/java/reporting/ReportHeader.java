/*
 * Serializable header holding the current time, local IP, scope and extra values; toString renders
 * the first three as a JSON-style object.
 */
package reporting;

import helpers.ComposeNodeHelper;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class ReportHeader implements Serializable {
    public String akScope;
    public String currentTime;
    public ConcurrentHashMap extras;
    public String localIp;

    @Override
    public final String toString() {
        return ComposeNodeHelper.appendToString(new StringBuilder("{\"currentTime\":\"").append(this.currentTime).append("\", \"localIp\":\"").append(this.localIp).append("\", \"akScope\":\""), this.akScope, "\"}");
    }
}
