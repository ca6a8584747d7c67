/*
 * Callback whose kind picks what it receives; both branches call onBeforeRequest before changing
 * host state. Kind 0 takes a WishResponse and replies to the page under the request's response
 * type; any other kind takes a MindfulnessSession.
 */
package mindfulness;

import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 心愿请求结果回调：kind 0 把结果包回传给 H5；其余记录会话当前所选心愿。
 */
public final class WishResponseHandler implements Function1 {
    public final int kind;
    public final ValidityCheck onBeforeRequest;
    public final MindfulnessOverlayHost host;

    public WishResponseHandler(ValidityCheck onBeforeRequest, MindfulnessOverlayHost host, int kind) {
        this.kind = kind;
        this.onBeforeRequest = onBeforeRequest;
        this.host = host;
    }

    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 0 -> {
                WishResponse wr = (WishResponse) obj;
                Number code = wr.code;
                MindfulnessWishRequest req = wr.request;
                onBeforeRequest.invoke();
                boolean success = wr.success;
                // Only failures with code 400 or 503 set wishRejected: false with 503 sets it,
                // false with 500 or a null code does not, and nothing here clears it.
                if (!success && kotlin.collections.CollectionsKt.contains((Iterable) kotlin.collections.CollectionsKt.listOf(new Integer[]{400, 503}), code)) {
                    host.wishRejected = true;
                }

                // requestId, sessionId and success are always sent; session, code and message are
                // added only when non-null.
                Map<String, Object> payload = kotlin.collections.MapsKt.mapOf(new Pair[]{
                        new Pair("requestId", req.getRequestId()),
                        new Pair("sessionId", req.getSessionId()),
                        new Pair("success", (Boolean) success)
                });
                MindfulnessSession session = wr.session;
                if (session != null) {
                    payload.put("session", MindfulnessOverlayHost.toPayload(session));
                }
                if (code != null) {
                    // intValue drops any fraction the Number carries.
                    payload.put("code", code.intValue());
                }
                String msg = wr.message;
                if (msg != null) {
                    payload.put("message", msg);
                }
                host.dispatchNativeMessage(req.getResponseType(), payload);
            }
            default -> {
                MindfulnessSession sess = (MindfulnessSession) obj;
                onBeforeRequest.invoke();
                // No reply goes to the page here; only the session's wish is recorded.
                host.wishState.update(sess.getSessionId(), sess.getSelectedWishText());
            }
        }
        return Unit.INSTANCE;
    }

}
