package com.lorvodex.skynet.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson instances of the network layer: {@link #createGsonForApi()} makes a new one for a
 * Retrofit client, {@link #getGson()} is the shared one for everything else.
 */
public final class GsonHelper {

    private static volatile Gson sGson;

    private GsonHelper() {
    }

    public static Gson createGsonForApi() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .setLenient()
                .create();
    }

    public static Gson getGson() {
        Gson gson = sGson;
        if (gson == null) {
            synchronized (GsonHelper.class) {
                gson = sGson;
                if (gson == null) {
                    gson = createGsonForApi();
                    sGson = gson;
                }
            }
        }
        return gson;
    }
}
