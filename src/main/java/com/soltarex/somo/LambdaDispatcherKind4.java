package com.soltarex.somo;

// Kind 4 of LambdaDispatcher: no file in the tree constructs it (see LambdaDispatcher.java). Its body stands here verbatim,
// out of the build (uncalled).
final class LambdaDispatcherKind4 {
    Object $mainHandler;
    int variant;
    Object invoke(Object obj, Object obj2) throws Exception {
        switch (this.variant) {
                case 4: {
                    char[] chars = (char[]) this.$mainHandler;
                    int index = kotlin.text.StringsKt.indexOfAny((CharSequence) obj, chars, (Integer) obj2, false);
                    // A negative index means no match and yields null; otherwise the pair carries
                    // the index and 1.
                    if (index >= 0) {
                        return new kotlin.Pair(index, 1);
                    }
                    return null;
                }
        }
        return null;
    }
}
