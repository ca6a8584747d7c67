/*
 * Binder base for the service; it holds FALLBACK_MARKER, which is set to 0.
 */
package mcs.aidl;

import android.os.Binder;

public abstract class McsSdkServiceStub extends Binder implements McsSdkService {
    public static final int FALLBACK_MARKER;

    static {
        FALLBACK_MARKER = 0;
    }
}
