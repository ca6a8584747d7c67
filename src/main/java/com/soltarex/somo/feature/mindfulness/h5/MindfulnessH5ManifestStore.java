package com.soltarex.somo.feature.mindfulness.h5;

import com.google.gson.Gson;
import com.soltarex.somo.basework.common.utils.SomoKV;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest;

import kotlin.Lazy;

public final class MindfulnessH5ManifestStore {
    public final Lazy gsonHolder;
    private static final String KEY_CURRENT_MANIFEST_SNAPSHOT = "mindfulness_h5_current_manifest";
    private static final String KEY_ADVERTISED_MANIFEST_SNAPSHOT = "mindfulness_h5_advertised_manifest";

    public MindfulnessH5ManifestStore() {
        gsonHolder = kotlin.LazyKt.lazy(Gson::new);
    }

    public final MindfulnessH5Manifest loadManifest() {
        // The advertised snapshot wins; current is used only when advertised is absent or
        // unparsable, since readManifest returns null in both cases.
        MindfulnessH5Manifest advertised = readManifest(KEY_ADVERTISED_MANIFEST_SNAPSHOT);
        return advertised == null ? readManifest(KEY_CURRENT_MANIFEST_SNAPSHOT) : advertised;
    }

    /**
     * synchronized serializes concurrent saves on this instance; reads do not take the lock.
     */
    public final synchronized void saveAdvertisedManifest(MindfulnessH5Manifest manifest) {
        try {
            SomoKV.INSTANCE.putString(KEY_ADVERTISED_MANIFEST_SNAPSHOT, ((Gson) gsonHolder.getValue()).toJson(new ManifestSnapshot(manifest.getVersion(),
                    manifest.getBundleUrl(), manifest.getEntry(), manifest.getSha256(), manifest.getMd5(),
                    manifest.getForceUpdate(), manifest.getMinAppVersion())));
            SomoLog.INSTANCE.i("MDF/H5Manifest", "manifest advertised: version=" + manifest.getVersion());
        } catch (Throwable th) {
            SomoLog.INSTANCE.e("MDF/H5Manifest", "保存 advertised manifest 失败: " + th);
        }
    }

    public final Gson getGson() {
        return (Gson) gsonHolder.getValue();
    }

    public final MindfulnessH5Manifest readManifest(String key) {
        String json = SomoKV.INSTANCE.getString(key, "");
        // An empty stored value, the default for a missing key, means no manifest.
        if (json.length() == 0) {
            return null;
        }
        try {
            return ((Gson) gsonHolder.getValue()).fromJson(json, ManifestSnapshot.class).toDomain();
        } catch (Throwable th) {
            SomoLog.INSTANCE.e("MDF/H5Manifest", "解析 manifest 失败 key=" + key + ": " + th);
            return null;
        }
    }
}
