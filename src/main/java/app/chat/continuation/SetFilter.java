/*
 * Set-membership predicate over a Set given at construction. Kind 0 keeps Bubbles whose id is in
 * the set; any other kind keeps AssetEntry items whose key is not.
 */
package app.chat.continuation;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import app.whitenoise3.AssetEntry;
import app.chat.bubble.Bubble;

public final class SetFilter implements Function1 {
    public final int kind;
    public final Set set;

    public SetFilter(Set set, int kind) {
        this.kind = kind;
        this.set = set;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object element) {
        Set set = this.set;
        boolean contains;
        switch (this.kind) {
            case 0:
                String bubbleId = ((Bubble) element).getId();
                contains = set.contains(bubbleId);
                return Boolean.valueOf(contains);
            default:
                String key = ((AssetEntry) element).getKey();
                contains = set.contains(key);
                // The result is negated: with the set {"a"}, key "a" gives false and key "b" gives
                // true.
                return Boolean.valueOf(!contains);
        }
    }
}
