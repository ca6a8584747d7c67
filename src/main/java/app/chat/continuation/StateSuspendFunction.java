/*
 * Pairs a workflow state identifier with another value inside a three-argument suspend lambda.
 * invoke never reuses this instance: it builds a new one with the same kind, stores the two
 * arguments in value and state, and runs invokeSuspend at once with Unit. That call returns the
 * Pair without suspending.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class StateSuspendFunction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * value holds a List for kind 0 and a String for any other kind, and the casts in
     * invokeSuspend rely on this.
     */
    public SomoWorkflowStateIdentifier state;
    public Object value;
    public final int kind;

    /**
     * arity is handed to SuspendLambda, and kind selects the pairing.
     */
    public StateSuspendFunction(int arity, int kind, Continuation continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object second, Object continuation) {
        // Argument order differs by kind. Kind 0 takes (List, identifier) and the other kinds take
        // (identifier, String); the Pair keeps the same order.
        switch (this.kind) {
            case 0:
                List list = (List) first;
                SomoWorkflowStateIdentifier identifier = (SomoWorkflowStateIdentifier) second;
                StateSuspendFunction stateSuspendFunction = new StateSuspendFunction(3, 0, (Continuation) continuation);
                stateSuspendFunction.value = list;
                stateSuspendFunction.state = identifier;
                return stateSuspendFunction.invokeSuspend(Unit.INSTANCE);
            default:
                SomoWorkflowStateIdentifier identifier2 = (SomoWorkflowStateIdentifier) first;
                String str = (String) second;
                StateSuspendFunction stateSuspendFunction2 = new StateSuspendFunction(3, 1, (Continuation) continuation);
                stateSuspendFunction2.state = identifier2;
                stateSuspendFunction2.value = str;
                return stateSuspendFunction2.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // A failed resume value is rethrown before the Pair is built.
                kotlin.ResultKt.throwOnFailure(obj);
                return new Pair((List) this.value, this.state);
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                return new Pair(this.state, (String) this.value);
        }
    }
}
