/*
 * Function0 that reports, as a Boolean, whether the repository is syncing for the stored
 * ChatSession. One class serves several call sites, which are told apart by the id passed in at
 * construction.
 */
package com.soltarex.somo.feature.chat.repository;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ConversationCheckFunction implements Function0<Object> {
    public final int $r8$classId;
    public final ChatRepository this$0;
    public final ChatSession f$1;

    public ConversationCheckFunction(ChatRepository chatRepository, ChatSession chatSession, int i) {
        this.$r8$classId = i;
        this.this$0 = chatRepository;
        this.f$1 = chatSession;
    }

    @Override
    public final Object invoke() {
        boolean isSyncing;
        ChatRepository chatRepository = this.this$0;
        ChatSession chatSession = this.f$1;
        // Id 0 and every other id both end in isSyncing for the same session. Either way the call
        // returns Boolean.TRUE or Boolean.FALSE from that one check.
        switch (this.$r8$classId) {
            case 0:
                isSyncing = chatRepository.isSyncing(chatSession);
                break;
            default:
                List list = ChatRepository.RETRY_DELAYS_MS;
                isSyncing = chatRepository.isSyncing(chatSession);
                break;
        }
        return Boolean.valueOf(isSyncing);
    }
}
