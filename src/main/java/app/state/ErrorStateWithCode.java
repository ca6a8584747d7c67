/*
 * Same shape as CodeState: an error state with a fixed integer code.
 */
package app.state;

public final class ErrorStateWithCode extends BaseErrorState {

    public final int code;

    public ErrorStateWithCode(int code) {
        this.code = code;
    }
}
