/*
 * Serves as one adapter type for several callbacks: apply and accept each switch on the kind given
 * at construction, cast target to the type that branch expects, and forward the argument to it.
 */
package app.upload2;

import com.lorvodex.uploader.api.RequestTokenConfig;
import com.lorvodex.uploader.api.RobusterClient;
import com.lorvodex.uploader.api.UploadIdRequester;
import com.lorvodex.uploader.api.internal.UploadFlowImpl;
import com.lorvodex.uploader.api.internal.UploaderFlow;

import gj.n_2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import net.rallazo.ApiResponseCall;

// Shared callback whose behaviour is picked by kind.
public final class DispatchAdapter implements n_2, gj.f {
    public final Object target;
    public final int kind;

    public DispatchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        // Kind 0 runs target as a Function1 and casts its result to String, kind 1 goes to
        // UploadFlowImpl.i, and any other kind, 2 included, falls to UploaderFlow.e; a target of
        // the wrong type fails with ClassCastException.
        switch (kind) {
            case 0:
                return (String) ((Function1) this.target).invoke(obj);
            case 1:
                return UploadFlowImpl.i((UploadFlowImpl) this.target, (String) obj);
            default:
                return UploaderFlow.e((RequestTokenConfig) this.target, (UploaderFlow.ThrowableWrapper) obj);
        }
    }

    @Override
    public void accept(Object obj) {

        // Here kinds 0, 1 and 2 each have their own branch, and any other value reaches the
        // default.
        switch (kind) {
            case 0:
                ApiResponseCall call = (ApiResponseCall) this.target;
                Throwable th = (Throwable) obj;
                call.converter.onError(th);
                break;
            case 1:
                RobusterClient.b((Function0) this.target, (Throwable) obj);
                break;
            case 2:
                UploadIdRequester.c((UploadIdRequester.UploadIdRequestListener) this.target, (Throwable) obj);
                break;
            default:
                UploadIdRequester.d((UploadIdRequester.RequestFileNameListener) this.target, (Throwable) obj);
        }
    }
}
