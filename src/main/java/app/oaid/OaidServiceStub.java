/*
 * Abstract Binder base for OaidService holding one static int constant, zero.
 */
package app.oaid;

import android.os.Binder;

public abstract class OaidServiceStub extends Binder implements OaidService {
    public static final int defaultTransaction;

    static {
        defaultTransaction = 0;
    }
}
