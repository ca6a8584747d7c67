/*
 * A concurrent FIFO queue that drops its oldest elements once it holds more than capacity, and
 * reports each dropped element to onEvict.
 */
package app.video;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BoundedQueue<E> extends ConcurrentLinkedQueue<E> {
    public final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    /**
     * 超出容量时，每个被移除的元素都会回调这里
     *
     * @param evicted 被踢掉的（其实就是旧的）数据
     * @param newVal  现在添加的数据
     */
    public void onEvict(E evicted, E newVal) {
    }

    @Override
    public final boolean add(E newVal) {
        super.add(newVal);
        // Example: with capacity 2 holding a and b, add(c) makes the size 3. a is removed and
        // onEvict(a, c) runs, leaving b and c.
        while (super.size() > capacity) {
            onEvict(super.remove(), newVal);
        }
        return true;
    }

    @Override
    public final int size() {
        return super.size();
    }
}
