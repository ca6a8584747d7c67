/*
 * Turns a character offset in an AnnotatedString into a link click. It looks for a "URL" string
 * annotation covering that offset and, if one exists, passes the annotation's item to the link
 * callback. Both variants perform the identical lookup.
 */
package login.ui;

import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class LinkClickHandler implements kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> {
    public final AnnotatedString $text;
    public final int variant;
    public final kotlin.jvm.functions.Function1 $onLinkClick;

    public LinkClickHandler(AnnotatedString text, Function1 onLinkClick, int i) {

        this.variant = i;
        this.$text = text;
        this.$onLinkClick = onLinkClick;
    }

    @Override
    public kotlin.Unit invoke(java.lang.Integer p1) {
        switch (this.variant) {

            case 0:
                int position = p1.intValue();
                // Querying the range from position to position returns annotations covering that
                // single offset. For example, with a URL annotation spanning 10 up to 20, a click
                // at 15 finds it and a click at 25 finds nothing. firstOrNull takes one match, so
                // overlapping URL annotations produce a single callback.
                AnnotatedString.Range range = (AnnotatedString.Range) kotlin.collections.CollectionsKt.firstOrNull(this.$text.getStringAnnotations("URL", position, position));
                if (range != null) {
                    Object url = range.getItem();
                    // Runs only when an annotation matched; taps on plain text invoke nothing.
                    this.$onLinkClick.invoke(url);
                }
                return kotlin.Unit.INSTANCE;

            default:
                int position2 = p1.intValue();
                AnnotatedString.Range range2 = (AnnotatedString.Range) kotlin.collections.CollectionsKt.firstOrNull(this.$text.getStringAnnotations("URL", position2, position2));
                if (range2 != null) {
                    Object url2 = range2.getItem();
                    this.$onLinkClick.invoke(url2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
