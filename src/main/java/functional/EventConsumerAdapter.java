/*
 * Adapts one value callback into a no-argument task and a two-argument mapper, feeding the wrapped
 * consumer either a fixed value or the mapper's second argument.
 */
package functional;

import functions.BiMapper;
import functions.TaskRunner;
import functions.ValueAcceptor;
import io.reactivex.l;

public final class EventConsumerAdapter implements TaskRunner, BiMapper {
    public final ValueAcceptor consumer;

    public EventConsumerAdapter(ValueAcceptor valueAcceptor) {
        this.consumer = valueAcceptor;
    }

    /**
     * Hands the second argument, cast to io.reactivex.e, to the consumer and returns the first
     * argument unchanged.
     */
    @Override // functions.BiMapper
    public Object apply(Object obj, Object obj2) {
        io.reactivex.e emitter = (io.reactivex.e) obj2;
        this.consumer.accept(emitter);
        return obj;
    }

    @Override // functions.TaskRunner
    public void run() {
        this.consumer.accept(l.b);
    }
}
