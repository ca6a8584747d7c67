/*
 * Adapts a single OkHttpClient to CallFactory so that it can be given to ApiClientBuilder.
 * Whatever RetrofitRegistry's default configuration holds, the Call returned for each request
 * always comes from client.newCall on that one client.
 */
package network;

import app.config2.CronetConfig;

import app.network.RetrofitRegistry;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

final public class OkHttpCallFactory implements CallFactory {

    public final OkHttpClient client;

    public OkHttpCallFactory(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }

    @Override
    public final Call newCall(Request request) {
        CronetConfig config = RetrofitRegistry.defaultConfig;
        config.getEnableCronet();
        HashMap<String, ApiClient> clients = RetrofitRegistry.clients;
        config.getEnableCronet();
        return client.newCall(request);
    }
}
