/*
 * Error state carrying one integer code fixed at construction.
 */
package app.state;

/**
 * 带错误码的错误状态
 */
public final class CodeState extends BaseErrorState {
    public final int code;

    public CodeState(int code) {
        this.code = code;
    }
}
