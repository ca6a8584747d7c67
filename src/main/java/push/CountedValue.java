/*
 * A mutable pair of a long value and a counter that starts at one.
 */
package push;

public final class CountedValue {

    public long value;
    public int count;

    public CountedValue(long value) {
        this.value = value;
        this.count = 1;
    }
}
