/*
 * Chains comparators, with kind choosing how delegate is used. Several kinds first defer to a
 * wrapped comparator and break ties on a bubble field; the others compare by position in a map, by
 * the text of a mapped value, or by entries of a float array. The runtime type of delegate must
 * match the kind, or the cast throws ClassCastException.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.Comparator;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import app.chat.bubble.AiReplyItem;
import app.chat.bubble.Bubble;
import app.chat.onboarding.SortKeyComparator;

public final class CompositeComparator implements Comparator {
    public final int kind;
    public final Object delegate;

    public CompositeComparator(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Shared default for case 0, so a second bubble that is not an AiReplyItem counts as
        // segment 0.
        Integer secondIndex = 0;
        int i = this.kind;
        Object target = this.delegate;
        switch (i) {
            case 0:
                int compare = ((ViewModelTieBreakComparator) target).compare(obj, obj2);
                if (compare != 0) {
                    return compare;
                }
                // Ties fall back to segmentIndex, and a bubble that is not an AiReplyItem counts
                // as 0. For example, an AiReplyItem with segment 3 compared against a plain bubble
                // compares 3 with 0.
                Bubble bubble = (Bubble) obj;
                AiReplyItem first = bubble instanceof AiReplyItem ? (AiReplyItem) bubble : null;
                Integer firstIndex = first != null ? Integer.valueOf(first.segmentIndex) : 0;
                Bubble bubble2 = (Bubble) obj2;
                AiReplyItem second = bubble2 instanceof AiReplyItem ? (AiReplyItem) bubble2 : null;
                if (second != null) {
                    secondIndex = Integer.valueOf(second.segmentIndex);
                }
                return z2.j.b(firstIndex, secondIndex);
            case 1:
                int compare2 = ((CompositeComparator) target).compare(obj, obj2);
                return compare2 != 0 ? compare2 : z2.j.b(((Bubble) obj).getId(), ((Bubble) obj2).getId());
            case 2:
                Bubble bubble3 = (Bubble) obj;
                LinkedHashMap linkedHashMap = (LinkedHashMap) target;
                // Each bubble's position comes from indexOfMessageInMap over the same map.
                return z2.j.b(ConversationViewModel.indexOfMessageInMap(bubble3, linkedHashMap), ConversationViewModel.indexOfMessageInMap((Bubble) obj2, linkedHashMap));
            case 3:
                kotlin.reflect.jvm.internal.impl.types.y_2 type = (kotlin.reflect.jvm.internal.impl.types.y_2) obj;
                Function1 function1 = (Function1) target;
                // Compares the toString of the function's result for each element, so the function
                // must not return null.
                return z2.j.b(function1.invoke(type).toString(), function1.invoke((kotlin.reflect.jvm.internal.impl.types.y_2) obj2).toString());
            case 4:
                int compare3 = ((SortKeyComparator) target).compare(obj, obj2);
                if (compare3 != 0) {
                    return compare3;
                }
                // Unlike case 0, both elements must be AiReplyItem here.
                return z2.j.b(Integer.valueOf(((AiReplyItem) obj).segmentIndex), Integer.valueOf(((AiReplyItem) obj2).segmentIndex));
            case 5:
                int compare4 = ((CompositeComparator) target).compare(obj, obj2);
                return compare4 != 0 ? compare4 : z2.j.b(((AiReplyItem) obj).itemId, ((AiReplyItem) obj2).itemId);
            default:
                // Elements are Number indices into values; index 2 reads values[2], and an index
                // outside the array throws.
                float[] values = (float[]) target;
                return z2.j.b(values[((Number) obj).intValue()], values[((Number) obj2).intValue()]);
        }
    }
}
