/*
 * SceneState that records a number of listened minutes; two instances are equal exactly when their
 * counts match, and the hash is the count itself.
 */
package app.whitenoise2;

public final class ListeningProgress implements SceneState {

public final int minutes;

public ListeningProgress(int minutes) {
    super();

    // There is no range check, so zero or negative counts are stored as given.
    this.minutes = minutes;
}

@Override
public final boolean equals(Object other) {
    if (this == other) {
        return true;
    } else if (!(other instanceof ListeningProgress)) {
        return false;
    }
    ListeningProgress progress = (ListeningProgress) other;
    return minutes == progress.minutes;
}

@Override
public final int hashCode() {
    return Integer.hashCode(minutes);
}

@Override
public final String toString() {
    return "ListeningProgress(minutes=" + minutes + ")";
}

}
