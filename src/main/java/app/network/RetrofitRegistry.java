/*
 * A process-wide map from namespace to ApiClient, plus a shared default CronetConfig.
 * Lookup.getClient throws when a namespace has no entry, so a client must be put into the map
 * before it is looked up.
 */
package app.network;

import java.util.HashMap;

import app.config2.CronetConfig;
import network.ApiClient;

/**
 * 用于保存多个retrofit
 */
public final class RetrofitRegistry {

    public static final class Lookup {


        public static final ApiClient getClient(String namespace) throws IllegalStateException {
            Object rt = clients.get(namespace);
            if(rt == null){
                // The message names the namespace, for example "chat retrofitClient is absent.". A
                // null namespace ends in a NullPointerException from concat.
                throw new IllegalStateException(namespace.concat(" retrofitClient is absent."));
            }
            return (ApiClient)rt;
        }
    }


    public static final CronetConfig defaultConfig = new CronetConfig(false, false, false, true, true, false, null, 0, 0L, null, null, null, false, 0, null, null, null, null, null, 0, 0, null, null, null, 16777190, null);




    public static final HashMap<String, ApiClient> clients = new HashMap<String, ApiClient>();

}
