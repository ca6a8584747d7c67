package com.lorvodex.thread_lib.data_structure;

import java.util.LinkedList;

/**
 * A list that keeps at most mMaxSize elements: adding to a full list drops the oldest first.
 */
public class MaxSizeList<T> extends LinkedList<T> {
    protected final int mMaxSize;

    public MaxSizeList(int maxSize) {
        mMaxSize = maxSize;
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    @Override
    public synchronized boolean add(T data) {
        while (super.size() >= mMaxSize && !isEmpty()) {
            pollFirst();
        }
        return super.add(data);
    }
}
