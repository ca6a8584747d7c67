/*
 * Preserves saveEntity's state while it is suspended, holding a MessageDao and a MessageEntity so
 * both are still at hand when the method resumes.
 */
package com.soltarex.somo.feature.chat.repository;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;
import app.db.insert.MessageDao;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveEntityContinuation extends ContinuationImpl {
    public MessageDao L$0;
    public MessageEntity L$1;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public SaveEntityContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The method is re-entered with this object, which carries the resume value in result.
        return this.this$0.saveEntity(null, null, this);
    }
}
