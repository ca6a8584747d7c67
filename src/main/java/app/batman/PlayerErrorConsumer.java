/*
 * Sends a value to one of two handlers, chosen by kind. Kinds 0, 1 and 2 cast target to Function1
 * and invoke it with the value. Any other kind casts target to LivePhotoRedPlayerImpl and passes
 * the value, cast to Throwable, to onSubscribeError.
 */
package app.batman;

import app.functions.ValueConsumer;

import com.soltarex.somo.basework.common.livephoto.LivePhotoRedPlayerImpl;

import kotlin.jvm.functions.Function1;

public final class PlayerErrorConsumer implements ValueConsumer {

    public final Object target;

    public final int kind;

    public PlayerErrorConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int k = kind;
        Object t = target;
        switch (k){
            case 0:
                ((Function1)t).invoke(obj);
                break;
            case 1:
                ((Function1)t).invoke(obj);
                break;
            case 2:
                ((Function1)t).invoke(obj);
                break;
            default:
                // If target or the value does not match the kind given at construction, these
                // casts throw ClassCastException.
                LivePhotoRedPlayerImpl.onSubscribeError((LivePhotoRedPlayerImpl) t, (Throwable) obj);
        }

    }
}
