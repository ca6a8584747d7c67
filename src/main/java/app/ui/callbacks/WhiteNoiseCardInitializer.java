/*
 * Provides three lazy factories for a white-noise card holder, chosen by mode. Mode 0 reads the
 * cover corner radius from resources. Mode 1 obtains the scene info provider through the
 * application context. Any other mode builds a WhiteNoiseController from the holder's scope and
 * the provider held in sizeLazy, and returns null unless both exist.
 */
package app.ui.callbacks;

import com.soltarex.somo.UiCallbackDispatcher;
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoEntryPoint;
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoProvider;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder;

import app.chat3.ConversationFunctionAdapter;
import app.login.reference.ActionFunction;
import whitenoise.WhiteNoiseController;
import kotlin.Result.Failure;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

public final class WhiteNoiseCardInitializer implements Function0 {
    public final int mode;
    public final WhiteNoiseComponentViewHolder holder;

    public WhiteNoiseCardInitializer(WhiteNoiseComponentViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        WhiteNoiseComponentViewHolder holder = this.holder;
        Object result = null;
        switch (mode) {
            case 0: {
                int defaultValue = WhiteNoiseComponentViewHolder.DEFAULT_VALUE;
                // Returns the dimension in pixels as a boxed Float.
                return Float.valueOf(holder.itemView.getResources().getDimension(R.dimen.chat_wn_card_cover_corner_radius));
            }
            case 1: {
                int defaultValue = WhiteNoiseComponentViewHolder.DEFAULT_VALUE;
                // Looks the provider up through the entry point; any failure yields null.
                try {
                    // Resolves the entry point from the application context rather than from the
                    // view's own context.
                    result = ((WhiteNoiseSceneInfoEntryPoint) android.support.v4.media.b.s(holder.itemView.getContext().getApplicationContext(), WhiteNoiseSceneInfoEntryPoint.class)).whiteNoiseSceneInfoProvider();
                } catch (Throwable throwable) {
                    result = new Failure(throwable);
                }
                // result holds either the provider or a Failure wrapping the thrown exception.
                if (!(result instanceof Failure)) {
                    return (WhiteNoiseSceneInfoProvider) result;
                }
                return null;
            }
            default:
                WhiteNoiseComponentViewHolder cardHolder = this.holder;
                CoroutineScope scope = cardHolder.scope;
                // Reading sizeLazy forces its value, which is then cast to the provider type.
                WhiteNoiseSceneInfoProvider provider = (WhiteNoiseSceneInfoProvider) cardHolder.sizeLazy.getValue();
                // With no scope or no provider, no controller is made and the caller gets null.
                if (scope == null || provider == null) {
                    return null;
                }
                // The controller receives the provider's refreshDisplay and the holder's
                // renderOnlineCount and isCardVisible, each wrapped as a function object built
                // from its name and JVM signature. The last two capture the holder itself.
                return new WhiteNoiseController(scope, new ConversationFunctionAdapter(3, provider, WhiteNoiseSceneInfoProvider.class, "refreshDisplay", "refreshDisplay(Ljava/lang/String;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 3), new UiCallbackDispatcher(1, cardHolder, WhiteNoiseComponentViewHolder.class, "renderOnlineCount", "renderOnlineCount(Ljava/lang/Integer;)V", 0, 25), new ActionFunction(0, cardHolder, WhiteNoiseComponentViewHolder.class, "isCardVisible", "isCardVisible()Z", 0, 7));
        }
    }
}
