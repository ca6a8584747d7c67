/*
 * Gathers the network settings and turns them into an ApiClient. Callers fill the public fields
 * and factory lists, then call build() once. build() wraps the call factory, gives one shared
 * ConverterContext to every converter factory and one AdapterConfig to every call adapter factory,
 * and registers them in a fixed order. Retrofit asks converters and adapters in the order they
 * were added, so the caller-supplied factories take precedence over the built-in ones added after
 * them.
 */
package network;

import animation.parser.AdapterConfig;

import app.skynet.convert.ResponseInterceptor;

import app.skynet.convert.SkynetConverterFactory;

import calladapter.ConfigurableCallAdapterFactory;

import com.google.gson.Gson;

import converter.ConfigurableConverterFactory;

import converter.ConverterContext;

import handler.ErrorHandler;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import retrofitadapter.BasicCallAdapterFactory;
import retrofitadapter.RxCallAdapterFactory;

import timing.clock.ClockExecutor;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class ApiClientBuilder {

    public CallFactory callFactory;

    public Gson gson;

    public ErrorHandler errorHandler;

    public Executor callbackExecutor;

    public boolean skynetEnabled;

    /**
     * The same Retrofit.Builder is used on every build() call, so a second call adds all converter
     * and adapter factories to it again.
     */
    public final Retrofit.Builder builder = new Retrofit.Builder();

    public final ArrayList<ConfigurableConverterFactory> converterFactories = new ArrayList<>();

    public final ArrayList<ConfigurableCallAdapterFactory> callAdapterFactories = new ArrayList<>();

    public final ArrayList<ResponseInterceptor> responseInterceptors = new ArrayList<>();

    public final ApiClient build() {
        CallFactory callFactory = this.callFactory;
        // A call factory is required. Without one, build() throws IllegalStateException before
        // anything is registered.
        if (callFactory == null) {
            throw new IllegalStateException("Required value was null.".toString());
        } else {
            Retrofit.Builder builder = this.builder;
            // Retrofit gets a CallFactoryWrapper around the caller's factory, not the factory
            // object itself.
            builder.callFactory(new CallFactoryWrapper(callFactory));
            // When gson is null, each place that needs one creates its own new Gson, so the
            // converter context, the fallback converter and the adapter config each get a separate
            // default instance.
            ConverterContext converterContext =
             new ConverterContext(this.gson != null ? this.gson : new Gson(), this.responseInterceptors);

            // Each factory is configured before it is registered, so it already has the context
            // when Retrofit first asks it for a converter.
            for (ConfigurableConverterFactory converterFactory : this.converterFactories) {
                converterFactory.configure(converterContext);
                builder.addConverterFactory(converterFactory);
            }

            // Exactly one built-in converter is added after the custom ones: the Skynet factory,
            // sharing the converter context, when skynetEnabled is set, or otherwise a plain Gson
            // converter.
            if (this.skynetEnabled) {
                SkynetConverterFactory skynetConverterFactory = new SkynetConverterFactory();
                skynetConverterFactory.config = converterContext;
                builder.addConverterFactory(skynetConverterFactory);
            } else {
                Gson converterGson = this.gson;
                builder.addConverterFactory(GsonConverterFactory.create(converterGson == null ? new Gson() : converterGson));
            }

            ErrorHandler errorHandler = this.errorHandler;
            Executor callbackExecutor = this.callbackExecutor;
            // A missing callback executor is replaced by a ClockExecutor. The error handler is
            // passed on as it is, even if null.
            if (callbackExecutor == null) {
                callbackExecutor = new ClockExecutor();
            }

            Gson gson = this.gson;
            if (gson == null) {
                gson = new Gson();
            }

            AdapterConfig adapterConfig = new AdapterConfig(errorHandler, callbackExecutor, gson);

            for (ConfigurableCallAdapterFactory callAdapterFactory : this.callAdapterFactories) {
                callAdapterFactory.configure(adapterConfig);
                builder.addCallAdapterFactory(callAdapterFactory);
            }

            // The Rx and basic adapters come after the caller's adapters, so a custom adapter that
            // handles a return type is chosen before them.
            RxCallAdapterFactory rxCallAdapterFactory = new RxCallAdapterFactory();
            rxCallAdapterFactory.config = adapterConfig;
            builder.addCallAdapterFactory(rxCallAdapterFactory);

            BasicCallAdapterFactory basicCallAdapterFactory = new BasicCallAdapterFactory();
            basicCallAdapterFactory.config = adapterConfig;
            builder.addCallAdapterFactory(basicCallAdapterFactory);

            Retrofit retrofit = builder.build();
            return new ApiClient(retrofit);
        }
    }

}
