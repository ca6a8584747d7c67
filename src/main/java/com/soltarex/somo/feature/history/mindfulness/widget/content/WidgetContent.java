/*
 * Holds one widget payload as a value: a time zone string, a focused day count, an inline playback
 * flag and two lists of days. Equality, hashing and text form all cover the same five fields, so
 * payloads with the same data compare equal and hash alike.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;



import java.util.ArrayList;

public final class WidgetContent {
    public final ArrayList completedDays;
    public final ArrayList days;
    public final int focusedDays;
    public final boolean inlinePlaybackEnabled;
    public final String timeZone;

    public WidgetContent(String timeZone, int focusedDays, boolean inlinePlaybackEnabled, ArrayList days, ArrayList completedDays) {
        this.timeZone = timeZone;
        this.focusedDays = focusedDays;
        this.inlinePlaybackEnabled = inlinePlaybackEnabled;
        this.days = days;
        this.completedDays = completedDays;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WidgetContent)) {
            return false;
        }
        WidgetContent widgetContent = (WidgetContent) obj;
        // The lists compare element by element, in order, through ArrayList.equals, so the same
        // days in a different order make two payloads unequal. A null timeZone on this object
        // throws NullPointerException here.
        return this.timeZone.equals(widgetContent.timeZone) && this.focusedDays == widgetContent.focusedDays && this.inlinePlaybackEnabled == widgetContent.inlinePlaybackEnabled && this.days.equals(widgetContent.days) && this.completedDays.equals(widgetContent.completedDays);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, mirroring equals field for
        // field so equal payloads give equal hashes.
        int result = this.timeZone.hashCode();
        result = result * 31 + Integer.hashCode(this.focusedDays);
        result = result * 31 + Boolean.hashCode(this.inlinePlaybackEnabled);
        result = result * 31 + this.days.hashCode();
        return result * 31 + this.completedDays.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("WidgetContent(timeZone=").append(this.timeZone).append(", focusedDays=").append(this.focusedDays).append(", inlinePlaybackEnabled=");
        builder.append(this.inlinePlaybackEnabled);
        builder.append(", days=");
        builder.append(this.days);
        builder.append(", completedDays=");
        builder.append(this.completedDays);
        builder.append(")");
        return builder.toString();
    }
}
