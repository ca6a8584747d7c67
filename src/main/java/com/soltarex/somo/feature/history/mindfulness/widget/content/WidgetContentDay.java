/*
 * Describes one day shown by the widget: its target date, title, background image URL,
 * introduction quote, reflection lines, echo caption and a quote count. Equality, hashing and text
 * form cover all seven fields, so days with identical data are interchangeable in lists and sets.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;



import java.util.ArrayList;

public final class WidgetContentDay {
    public final String backgroundImageUrl;
    public final String echoCaption;
    public final String introQuote;
    public final int originalQuoteCount;
    public final ArrayList reflectionLines;
    public final String targetDate;
    public final String title;

    public WidgetContentDay(String targetDate, String title, String backgroundImageUrl, String introQuote, ArrayList reflectionLines, String echoCaption, int originalQuoteCount) {
        this.targetDate = targetDate;
        this.title = title;
        this.backgroundImageUrl = backgroundImageUrl;
        this.introQuote = introQuote;
        this.reflectionLines = reflectionLines;
        this.echoCaption = echoCaption;
        this.originalQuoteCount = originalQuoteCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WidgetContentDay)) {
            return false;
        }
        WidgetContentDay widgetContentDay = (WidgetContentDay) obj;
        // String fields compare by content, and reflectionLines compares element by element in
        // order. A null String field on this object makes equals throw NullPointerException rather
        // than return false.
        return this.targetDate.equals(widgetContentDay.targetDate) && this.title.equals(widgetContentDay.title) && this.backgroundImageUrl.equals(widgetContentDay.backgroundImageUrl) && this.introQuote.equals(widgetContentDay.introQuote) && this.reflectionLines.equals(widgetContentDay.reflectionLines) && this.echoCaption.equals(widgetContentDay.echoCaption) && this.originalQuoteCount == widgetContentDay.originalQuoteCount;
    }

    @Override
    public final int hashCode() {
        // With two fields whose hashes are h1 and h2, the result is h1 * 31 + h2. Int overflow
        // only wraps, so the result stays consistent.
        int result = this.targetDate.hashCode();
        result = result * 31 + this.title.hashCode();
        result = result * 31 + this.backgroundImageUrl.hashCode();
        result = result * 31 + this.introQuote.hashCode();
        result = result * 31 + this.reflectionLines.hashCode();
        result = result * 31 + this.echoCaption.hashCode();
        return result * 31 + Integer.hashCode(this.originalQuoteCount);
    }

    @Override
    public final String toString() {
        // Produces text such as WidgetContentDay(targetDate=..., title=..., ...), with the list
        // printed through its own toString.
        StringBuilder builder = new StringBuilder("WidgetContentDay(targetDate=").append(this.targetDate).append(", title=").append(this.title).append(", backgroundImageUrl=");
        builder.append(this.backgroundImageUrl).append(", introQuote=").append(this.introQuote).append(", reflectionLines=");
        builder.append(this.reflectionLines);
        builder.append(", echoCaption=");
        builder.append(this.echoCaption);
        builder.append(", originalQuoteCount=");
        return builder.append(this.originalQuoteCount).append(")").toString();
    }
}
