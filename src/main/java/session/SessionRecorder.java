package session;

/**
 * Session bookkeeping object the DI graph provides as a singleton (SwitchingProvider case 53,
 * built once the SessionManager is up). It holds no state of its own.
 */
public class SessionRecorder {
    public SessionRecorder() {
    }
}
