package com.soltarex.somo;

import androidx.lifecycle.ViewModelKt;
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;
import app.coroutine.MultiCaseSuspendLambda;

// Kind 2 of LambdaDispatcher: no file in the tree constructs it (see LambdaDispatcher.java). Its body stands here verbatim,
// out of the build (uncalled).
final class LambdaDispatcherKind2 {
    Object $mainHandler;
    int variant;
    Object invoke(Object obj, Object obj2) throws Exception {
        switch (this.variant) {
                case 2: {
                    ConversationViewModel conversationViewModel = (ConversationViewModel) this.$mainHandler;
                    String text = (String) obj;
                    ((Boolean) obj2).getClass();
                    kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(conversationViewModel);
                    kotlinx.coroutines.BuildersKt.launch$default(viewModelScope, kotlinx.coroutines.Dispatchers.getMain().getImmediate(), null, new MultiCaseSuspendLambda(conversationViewModel, text, null, 8), 2, null);
                    return kotlin.Unit.INSTANCE;
                }
        }
        return null;
    }
}
