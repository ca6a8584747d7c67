/*
 * Uses one key-mapping function two ways: to file values into a map under their computed keys, and
 * to zip a list of sources.
 */
package functional;

import functions.BiAcceptor;
import functions.ValueMapper;

import java.util.List;
import java.util.Map;

public final class MapCollector implements BiAcceptor, ValueMapper {
    public final ValueMapper mapper;

    public MapCollector(ValueMapper valueMapper) {
        this.mapper = valueMapper;
    }

    /**
     * Keys each value by mapper(value). When two values map to the same key, Map.put keeps the
     * later one.
     */
    @Override // functions.BiAcceptor
    public void accept(Object obj, Object obj2) {
        ((Map) obj).put(this.mapper.apply(obj2), obj2);
    }

    @Override // functions.ValueMapper
    public Object apply(Object obj) {
        // Zips the sources in the list with the mapper as the zipper, errors not delayed, using
        // RxJava's default buffer size.
        List list = (List) obj;
        int bufferSize = io.reactivex.Observable.bufferSize();
        return io.reactivex.Observable.zipIterable(list, this.mapper, false, bufferSize);
    }
}
