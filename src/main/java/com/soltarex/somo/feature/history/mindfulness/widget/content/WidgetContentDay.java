package com.soltarex.somo.feature.history.mindfulness.widget.content;

import text.LogMessageBuilder;

import hashing.ComposeNodeHelper;

import java.util.ArrayList;

/**
 * Data for one day on the widget. Every string and the list are dereferenced in equals and
 * hashCode, so none may be null.
 */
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
        // All seven fields take part; reflectionLines compares in order, so the same lines
        // reordered make a different day.
        return this.targetDate.equals(widgetContentDay.targetDate) && this.title.equals(widgetContentDay.title) && this.backgroundImageUrl.equals(widgetContentDay.backgroundImageUrl) && this.introQuote.equals(widgetContentDay.introQuote) && this.reflectionLines.equals(widgetContentDay.reflectionLines) && this.echoCaption.equals(widgetContentDay.echoCaption) && this.originalQuoteCount == widgetContentDay.originalQuoteCount;
    }

    @Override
    public final int hashCode() {
        // Uses the same seven fields as equals. WidgetContent hashes its days list, which hashes
        // each day, so both methods must change together.
        return Integer.hashCode(this.originalQuoteCount) + ComposeNodeHelper.d((this.reflectionLines.hashCode() + ComposeNodeHelper.d(ComposeNodeHelper.d(ComposeNodeHelper.d(this.targetDate.hashCode() * 31, 31, this.title), 31, this.backgroundImageUrl), 31, this.introQuote)) * 31, 31, this.echoCaption);
    }

    @Override
    public final String toString() {
        // Every field is printed, including backgroundImageUrl and the quote texts.
        StringBuilder builder = LogMessageBuilder.v("WidgetContentDay(targetDate=", this.targetDate, ", title=", this.title, ", backgroundImageUrl=");
        LogMessageBuilder.B(builder, this.backgroundImageUrl, ", introQuote=", this.introQuote, ", reflectionLines=");
        builder.append(this.reflectionLines);
        builder.append(", echoCaption=");
        builder.append(this.echoCaption);
        builder.append(", originalQuoteCount=");
        return LogMessageBuilder.n(builder, this.originalQuoteCount, ")");
    }
}
