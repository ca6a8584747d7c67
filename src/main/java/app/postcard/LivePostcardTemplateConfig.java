/*
 * Holds a placeholder string, a template collection stored as a plain Object, and a fallback
 * FetchResult. copyTemplates iterates the collection into a new ArrayList, so callers can change
 * the copy without touching the stored one. equals compares all three fields. hashCode covers
 * placeholder, templates and a constant true but leaves fallback out, which still gives equal
 * configs equal hashes.
 */
package app.postcard;

import java.util.ArrayList;
import java.util.List;

/**
 * 实况明信片模板配置。
 */
public final class LivePostcardTemplateConfig {
    public LivePostcardTemplateConfig(String placeholder, List templates, FetchResult fallback) {
        this.placeholder = placeholder;
        this.templates = templates;
        this.fallback = fallback;
    }

    /** 返回模板列表的副本。 */
    public final ArrayList copyTemplates() {
        ArrayList list = new ArrayList<>();
        // The stored Object is cast to Iterable here, so a non-iterable value throws
        // ClassCastException. Elements are copied by reference in iteration order.
        for (Object template : (Iterable) templates) {
            list.add(template);
        }
        return list;
    }

    @Override
    public final String toString() {
        return "LivePostcardTemplateConfig(placeholder=" + placeholder + ", templates=" + templates + ", fallback=" + fallback + ")";
    }

    @Override
    public final int hashCode() {
        var result = placeholder.hashCode();
        result = result * 31 + templates.hashCode();
        return result * 31 + Boolean.hashCode(true);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LivePostcardTemplateConfig)) {
            return false;
        }
        if (!((placeholder.equals(((LivePostcardTemplateConfig) other).placeholder)))) {
            return false;
        }
        if (!(templates.equals(((LivePostcardTemplateConfig) other).templates))) {
            return false;
        }
        // Fallback is only reached once placeholder and templates already match.
        return fallback.equals(((LivePostcardTemplateConfig) other).fallback);
    }

    public final String placeholder;

    public final Object templates;

    public final FetchResult fallback;
}
