/*
 * Wraps a Kotlin Function1 as a ValueConsumer and passes each accepted value straight to that
 * function.
 */
package app.batman;

import app.functions.ValueConsumer;

import kotlin.jvm.functions.Function1;

public final class RouteConsumer implements ValueConsumer {

    public final Function1 action;

    public final int kind;

    public RouteConsumer(int kind, Function1 action) {
        this.kind = kind;
        this.action = action;
    }


    @Override
    public final void accept(Object obj) {
        int k = kind;
        Function1 a = action;
        // All three branches (kind 0, kind 1 and any other kind) invoke the action with the value
        // unchanged.
        switch (k){
            case 0:
               a.invoke(obj);
               break;
            case 1:
                a.invoke(obj);
                break;
            default:
                a.invoke(obj);
        }

    }
}
