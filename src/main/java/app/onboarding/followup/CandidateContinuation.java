/*
 * Keeps the locals of FollowupMessageStore.loadFollowupMessages alive across suspensions: the
 * candidate, a MessageDao, two collections, an iterator and the current GreetingMessageDto.
 * invokeSuspend saves the resume value and re-enters that method with this object as its
 * continuation.
 */
package app.onboarding.followup;

import com.soltarex.somo.feature.chat.sync.OnboardingFollowupStore$Candidate;
import com.soltarex.somo.feature.home.model.GreetingMessageDto;

import dao.MessageDao;

import java.util.Collection;
import java.util.Iterator;

/** Suspension state of {@link FollowupMessageStore#loadFollowupMessages}. */
public final class CandidateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public OnboardingFollowupStore$Candidate candidate;

    public MessageDao dao;

    public Collection collection;

    public Iterator iterator;

    public GreetingMessageDto greeting;

    public Collection destination;

    public Object result;

    public int label;

    public final FollowupMessageStore store;

    public CandidateContinuation(FollowupMessageStore store, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets only the sign bit: a label of 2 becomes -2147483646, and
        // clearing that bit gives 2 back.
        this.label |= Integer.MIN_VALUE;
        return FollowupMessageStore.loadFollowupMessages(this.store, null, null, this);
    }
}
