/*
 * Adapts three callback shapes to Kotlin's one-argument function, chosen by kind: kind 0
 * unregisters a location listener from the owner's location manager, kind 1 cancels an OkHttp
 * call, and any other kind hands payload and the argument to an element-pair handler. The same
 * object also acts as an OkHttp Callback, resuming the coroutine continuation stored in payload
 * with the call's outcome.
 */
package app.greeting;

import android.util.Log;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Result.Failure;
import kotlin.Unit;

import elements.Element;

import handlers.ElementPairHandler;

public final class CallbackAdapter implements Function1, Callback {
    /**
     * Selects the branch in invoke; onFailure and onResponse ignore it and always treat payload as
     * a continuation.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public CallbackAdapter(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                Throwable throwable = (Throwable) p1;
                try {
                    ((LocationService) owner).getLocationManager().removeUpdates((SomoLocationListener) payload);
                } catch (Exception e) {
                    // A failure while removing the listener is only logged, so invoke still
                    // returns Unit.
                    Log.w("SomoLocationService", "\u53d6\u6d88\u5b9a\u4f4d\u65f6\u79fb\u9664\u76d1\u542c\u5f02\u5e38", e);
                }
                return Unit.INSTANCE;
            case 1:
                Throwable throwable2 = (Throwable) p1;
                try {
                    ((Call) owner).cancel();
                } catch (Throwable e2) {
                }
                return Unit.INSTANCE;
            default:
                Element element = (Element) p1;
                ((ElementPairHandler) owner).handle((Element) payload, element);
                return Unit.INSTANCE;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The IOException of a cancelled call is dropped; only a live call resumes the
        // continuation with a failure.
        if (!call.isCanceled()) {
            ((CancellableContinuation) payload).resumeWith(new Failure(e));
        }
    }

    /**
     * A response is always resumed, whether or not the call was cancelled, and is closed if the
     * continuation has already been cancelled.
     */
    @Override
    public void onResponse(Call call, Response response) {
        ((CancellableContinuation) payload).resume(response, t -> {
            response.close();
            return Unit.INSTANCE;
        });
    }
}
