package app.whitenoise2;

import java.util.List;

public abstract class PluralTokens {

// Spellings of the count placeholder accepted in templates
public static final List<String> placeholders = kotlin.collections.CollectionsKt.listOf(new String[] {"{count}", "{COUNT}", "%1$d", "%d", "${count}"});

}
