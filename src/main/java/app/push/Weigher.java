/*
 * Generic contract that maps a value to an integer weight.
 */
package app.push;

public interface Weigher<V> {

    int weigh(V value);
}
