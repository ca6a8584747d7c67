/*
 * Fetches the remote configuration in one blocking pass and reports the outcome through the
 * callback. run builds the config service from the registry's "common" client and sends the app
 * id, version and CPU name. It then checks the HTTP status, the body's presence and any failure
 * reported inside the body, in that order, before the loader parses the body into a ConfigStore.
 * Every failure path, whether thrown or returned, reaches onError tagged with the scene, so the
 * caller can tell which request failed.
 */
package app.config;

import android.util.Log;

import app.config4.ConfigFetchListener;
import app.config4.ConfigFetchThread;
import app.network.RetrofitRegistry;
import app.settings2.ConfigStore;

import com.google.gson.JsonObject;
import com.soltarex.somo.basework.common.DeviceUtils;

import retrofit2.Response;

import textutil.StringHelpersKt;

public final class RemoteConfigTask implements Runnable {
    private static final String TAG = "SomoRemoteConfig";

    public final RemoteConfigLoader manager;
    public final String appId;
    public final String version;
    public final int scene;
    public final ConfigFetchThread.ConfigFetchCallback callback;

    public RemoteConfigTask(RemoteConfigLoader manager, String appId, String version, int scene,
            ConfigFetchListener callback) {
        this.manager = manager;
        this.appId = appId;
        this.version = version;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            ConfigService service = RetrofitRegistry.Companion.getClient("common")
                    .create(ConfigService.class);

            String cpuName = DeviceUtils.INSTANCE.getCpuName();

            // execute() is synchronous, so both callbacks run on whichever thread runs this task.
            // A blank CPU name is sent as "unknown".
            Response response = service.fetchConfig(
                    appId,
                    version,
                    StringHelpersKt.isBlank(cpuName) ? "unknown" : cpuName,
                    "unknown").execute();

            if (!response.isSuccessful()) {
                callback.onError(scene, new IllegalStateException("remote config http " + response.code()));
                return;
            }

            JsonObject body = (JsonObject) response.body();
            if (body == null) {
                // This is thrown rather than reported directly; the catch below turns it into an
                // onError call.
                throw new IllegalStateException("remote config response body empty");
            }

            // The body can report a failure even when the HTTP request succeeded.
            String failure = RemoteConfigLoader.parseFailure(body);
            if (failure != null) {
                callback.onError(scene, new IllegalStateException(failure));
                return;
            }

            ConfigStore configStore = manager.parseConfigResponse(body);
            Log.d(
                    TAG,
                    "fetch remote config success, scene=" + scene + ", count=" + configStore.getConfigs().size()
                    + ", hash=" + configStore.getHash());
            // If onResult itself throws, the catch below also passes that exception to onError.
            callback.onResult(configStore);
        } catch (Throwable t) {
            Log.e(TAG, "fetch remote config failed, scene=" + scene, t);
            callback.onError(scene, t);
        }
    }
}
