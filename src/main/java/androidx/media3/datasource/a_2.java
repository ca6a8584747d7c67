/*
 * Predicate whose code picks the test. Code 0 checks a Map.Entry with NullFilteringHeadersMap.a,
 * and any other code checks a String with NullFilteringHeadersMap.b.
 */
package androidx.media3.datasource;

import j6.p_2;

import java.util.Map;

public final class a_2 implements p_2 {
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // j6.p_2
    public final boolean apply(Object obj) {
        switch (this.a) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.a((Map.Entry) obj);
            default:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((String) obj);
        }
    }
}
