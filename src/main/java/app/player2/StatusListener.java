package app.player2;

/**
 * Receives a status code, an error code and a message together.
 */
public interface StatusListener {

    void onStatusChanged(int statusCode, int errorCode, String message);
}
