/*
 * Outer type for CronetCallState, which CronetBridgeInterceptor receives wrapped in an
 * AtomicReference.
 */
package app.cronet;

public final class CronetCallHolder {
    public static final class CronetCallState {
    }
}
