package app.task;

import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge;

import org.json.JSONObject;

/**
 * Kind 0 of DeferredTask (the mindfulness bridge's generation-checked dispatch), which no caller
 * constructs; its constructor and body moved here verbatim (out of the build).
 */
final class DeferredTaskKind0 {
    public final int kind;
    public final long timestamp;
    public final Object target;
    public final Object payload;
    public final Object argument;

    public DeferredTaskKind0(long timestamp, MindfulnessBridge target, String payload, JSONObject argument) {
        this.kind = 0;
        this.timestamp = timestamp;
        this.target = target;
        this.payload = payload;
        this.argument = argument;
    }

    public final void run() {
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                MindfulnessBridge.dispatchIfGenerationMatches(this.timestamp, (MindfulnessBridge) obj2, (String) obj, (JSONObject) this.argument);
                return;
        }
    }
}
