package com.soltarex.somo;

import java.util.Collection;
import java.util.List;

// Kind 5 of LambdaDispatcher: no file in the tree constructs it (see LambdaDispatcher.java). Its body stands here verbatim,
// out of the build (uncalled).
final class LambdaDispatcherKind5 {
    Object $mainHandler;
    int variant;
    Object invoke(Object obj, Object obj2) throws Exception {
        switch (this.variant) {
                case 5: {
                    List list = (List) this.$mainHandler;
                    CharSequence text = (CharSequence) obj;
                    int index = (Integer) obj2;
                    Collection candidates = (Collection) list;
                    kotlin.Pair found = null;
                    // A single candidate uses one direct search. Any other count, including zero,
                    // scans position by position, and zero candidates never match.
                    if (candidates.size() == 1) {
                        String single = (String) kotlin.collections.CollectionsKt.single((Iterable) candidates);
                        int position = kotlin.text.StringsKt.indexOf$default(text, single, index, false, 4, null);
                        if (position >= 0) {
                            found = new kotlin.Pair(position, single);
                        }
                    } else {
                        // A negative start is treated as 0.
                        index = index < 0 ? 0 : index;
                        kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(index, text.length());
                        int step = range.getStep();
                        int last = range.getLast();
                        if (text instanceof String) {
                            // The scan runs from index up to and including text.length(), so an
                            // empty candidate can match at the end. It is skipped when index
                            // exceeds the length. At each position the first matching candidate in
                            // list order wins.
                            if (step > 0 && index <= last || step < 0 && last <= index) {
                                search:
                                while (true) {
                                    for (Object candidate : candidates) {
                                        String s = (String) candidate;
                                        if (s.regionMatches(0, (String) text, index, s.length())) {
                                            found = new kotlin.Pair(index, s);
                                            break search;
                                        }
                                    }
                                    if (index == last) {
                                        break;
                                    }
                                    index += step;
                                }
                            }
                        } else if (step > 0 && index <= last || step < 0 && last <= index) {
                            search:
                            while (true) {
                                for (Object candidate : candidates) {
                                    String s = (String) candidate;
                                    if (kotlin.text.StringsKt.regionMatches(s, 0, text, index, s.length(), false)) {
                                        found = new kotlin.Pair(index, s);
                                        break search;
                                    }
                                }
                                if (index == last) {
                                    break;
                                }
                                index += step;
                            }
                        }
                    }
                    if (found != null) {
                        // The result is the match position and the length of the matched
                        // candidate, not the candidate itself.
                        return new kotlin.Pair(found.getFirst(), ((String) found.getSecond()).length());
                    }
                    return null;
                }
        }
        return null;
    }
}
