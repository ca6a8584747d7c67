/*
 * Adapts a Kotlin Function1 to ValueConsumer by forwarding each accepted value to the wrapped
 * function.
 */
package app.batman;

import app.functions.ValueConsumer;

import kotlin.jvm.functions.Function1;

public final class ResultConsumer implements ValueConsumer {

    public final Function1 action;

    public final int kind;

    public ResultConsumer(int kind, Function1 action) {
        this.kind = kind;
        this.action = action;
    }


    @Override
    public final void accept(Object obj) {
        int k = kind;
        Function1 a = action;
        // Every kind takes a branch that invokes the same action, so the value is always forwarded
        // unchanged.
        switch (k){
            case 0:
                a.invoke(obj);
                break;
            default:
                a.invoke(obj);
        }

    }
}
