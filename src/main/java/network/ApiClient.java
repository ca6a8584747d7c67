/*
 * Wraps a built Retrofit instance and uses it to create service implementations from interface
 * classes.
 */
package network;

import retrofit2.Retrofit;

public final class ApiClient {

    public final Retrofit retrofit;

    public ApiClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public final <T> T create(Class<T> cls) {
        return retrofit.create(cls);
    }

}
