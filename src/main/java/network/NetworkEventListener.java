/*
 * An OkHttp EventListener subclass that overrides nothing, so every event keeps OkHttp's default
 * no-op handling.
 */
package network;

import okhttp3.EventListener;

public class NetworkEventListener extends EventListener {
}
