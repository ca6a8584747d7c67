/*
 * Abstract base that the integer-coded error state classes extend.
 */
package app.state;

import app.video.PlayerState;

public abstract class BaseErrorState {
    public BaseErrorState() {
        PlayerState state = PlayerState.STATE_ERROR;
    }
}
