/*
 * Suspension state for ChatRepository.mapMessages. It keeps an Iterator over items together with
 * the current MessageDto and MessageEntity, a repository reference, Strings and a long. Mapping
 * therefore resumes on the same DTO after a suspension.
 */
package com.soltarex.somo.feature.chat.repository;

import com.soltarex.somo.feature.chat.data.api.dto.MessageDto;
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageMappingContinuation extends ContinuationImpl {
    public String L$0;
    public Iterator L$1;
    public MessageDto L$2;
    public String L$3;
    public Object L$4;
    public Object L$5;
    public MessageEntity L$6;
    public ChatRepository L$7;
    public long J$0;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public MessageMappingContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The step bits survive the OR, so label 3 becomes 0x80000003. mapMessages is then
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.mapMessages(null, this);
    }
}
