/*
 * Implements one Comparator whose behaviour is fixed by the int tag given at construction. Tag 0
 * passes the stored two-argument function and both operands to a static helper. Any other tag
 * treats the stored object as an array of key selectors.
 */
package app.compose;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import z2.j;

public final class ComparatorDispatcher implements Comparator {
    // Selects which comparison this shared comparator performs.
    public final int type;
    /**
     * Holds a Function2 for tag 0, or a Function1 array for other tags. If it holds the wrong
     * type, compare throws ClassCastException.
     */
    public final Object target;

    public ComparatorDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return AndroidComposeViewAccessibilityDelegateCompat.b((Function2) this.target, obj, obj2);
            default:
                // Compares by each selector in turn until one differs.
                int i = 0;
                for (Function1 function1 : (Function1[]) this.target) {
                    i = j.b((Comparable) function1.invoke(obj), (Comparable) function1.invoke(obj2));
                    if (i != 0) {
                        break;
                    }
                }
                // With an empty selector array the loop never runs and 0 is returned, so every
                // pair compares equal.
                return i;
        }
    }
}
