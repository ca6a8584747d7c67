/*
 * Enum of two hook targets, each carrying the method name that getMethodName returns, such as
 * "getValueJustOnce" for GET_VALUE_JUST_ONCE.
 */
package hook.mode;

public enum HookMethod {
    GET_VALUE("getValue"),
    GET_VALUE_JUST_ONCE("getValueJustOnce");

    private final String methodName;

    HookMethod(String methodName) {
        this.methodName = methodName;
    }

    public final String getMethodName() {
        return this.methodName;
    }
}
