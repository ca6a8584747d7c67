/*
 * Immutable record of one widget playback session: the widget id, a revision, the anchor time and
 * the milliseconds already accumulated. equals and hashCode cover all four fields, so two sessions
 * match only if every field agrees. A widgetId of 0 means no widget is attached.
 */
package app.privarex;

public final class PlaybackSession {
    public final long accumulatedMillis;
    public final long anchorMillis;
    public final int revision;
    public final int widgetId;

    public PlaybackSession(int widgetId, int revision, long anchorMillis, long accumulatedMillis) {
        this.widgetId = widgetId;
        this.anchorMillis = anchorMillis;
        this.revision = revision;
        this.accumulatedMillis = accumulatedMillis;
    }

    /**
     * Builds a changed copy selected by mask bits. Bit 1 keeps widgetId, otherwise it becomes 0.
     * Bit 8 keeps accumulatedMillis, otherwise the argument is used. anchorMillis always comes
     * from the argument and revision is always kept. For example, copy(s, 5000, 0, 1) keeps the
     * widget, sets the anchor to 5000 and resets the accumulated time to 0.
     */
    public static PlaybackSession copy(PlaybackSession playbackSession, long anchorMillis, long accumulatedMillis, int mask) {
        int widgetId = (mask & 1) != 0 ? playbackSession.widgetId : 0;
        long accumulated = (mask & 8) != 0 ? playbackSession.accumulatedMillis : accumulatedMillis;
        return new PlaybackSession(widgetId, playbackSession.revision, anchorMillis, accumulated);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackSession)) {
            return false;
        }
        PlaybackSession playbackSession = (PlaybackSession) obj;
        return this.widgetId == playbackSession.widgetId && this.anchorMillis == playbackSession.anchorMillis && this.revision == playbackSession.revision && this.accumulatedMillis == playbackSession.accumulatedMillis;
    }

    /**
     * 0 is the value for "no widget", so any other id counts as attached.
     */
    public final boolean getHasWidget() {
        return this.widgetId != 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields as ((widgetId*31 + anchor)*31 + revision)*31 + accumulated, so equal
        // sessions hash equally.
        return Long.hashCode(this.accumulatedMillis) + (Integer.hashCode(this.revision) + (Long.hashCode(this.anchorMillis) + Integer.hashCode(this.widgetId) * 31) * 31) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("PrivaRexPlaybackSession(playingWidgetId=");
        sb.append(this.widgetId);
        sb.append(", anchorMillis=");
        sb.append(this.anchorMillis);
        sb.append(", revision=");
        sb.append(this.revision);
        sb.append(", accumulatedMillis=");
        sb.append(this.accumulatedMillis);
        sb.append(")");
        return sb.toString();
    }
}
