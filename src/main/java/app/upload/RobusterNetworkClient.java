/*
 * A Tencent Cloud NetworkClient whose getNetworkProxy returns a new RobusterNetworkProxy on every
 * call, so each proxy tracks only its own call.
 */
package app.upload;

import com.tencent.qcloud.core.http.NetworkClient;
import com.tencent.qcloud.core.http.NetworkProxy;

public final class RobusterNetworkClient extends NetworkClient {


    @Override
    public final NetworkProxy<?> getNetworkProxy() {
        return new RobusterNetworkProxy<>();
    }
}
