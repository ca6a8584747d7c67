package network;

import okhttp3.Call;

/**
 * An OkHttp Call.Factory subtype, which ApiClientBuilder requires as its source of HTTP calls.
 */
public interface CallFactory extends Call.Factory {
}
