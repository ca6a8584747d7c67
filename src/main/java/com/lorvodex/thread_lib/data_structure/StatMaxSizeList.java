/*
 * Keeps running statistics over numeric samples: the sum, the maximum and the count at or above a
 * threshold. With maxSize Integer.MAX_VALUE it stores nothing and only counts, so size() reports
 * mTotalCount. Otherwise elements are kept, and once size reaches maxSize, add removes the element
 * pollFirst returns and subtracts it from mSum before adding the new one. averageValue and
 * getGreaterThanThresholdRatio divide by size(), so both follow whichever mode is active.
 */
package com.lorvodex.thread_lib.data_structure;

import androidx.annotation.NonNull;

import com.lorvodex.thread_lib.utils.XYThreadUtils;

/**
 * @desc 带有统计信息的最大队列
 */
public class StatMaxSizeList<T extends Number> extends MaxSizeList<T> {
    /**
     * Sum of intValue() of each added sample, minus whatever bounded-mode eviction removed.
     */
    public volatile long mSum = 0;
    //mThreshold 一般作为上界
    public int mThreshold = 0;
    //mGreaterThanThresholdCount 为大于等于 mThreshold 的计数
    public volatile int mGreaterThanThresholdCount = 0;
    public volatile int mMaxValue = 0;
    //统计总数，仅在 maxSize 为 Integer.MAX_VALUE 时累计
    public volatile int mTotalCount = 0;

    public StatMaxSizeList(int maxSize, int threshold) {
        super(maxSize);
        mThreshold = threshold;
    }

    /**
     * Integer division of mSum by size(); e.g. samples 10, 20, 35 give 65 / 3 = 21, and an empty
     * list gives 0.
     */
    public int averageValue() {
        int count = size();
        return count == 0 ? 0 : (int) (mSum / count);
    }

    /**
     * 超阈概率
     */
    public Float getGreaterThanThresholdRatio() {
         // With threshold 16 and samples 10, 20, 30, gtC is 2 and count is 3, so 2/3 goes to
         // floatWithTwoDecimal; a zero in either returns 0 without dividing.
         int gtC = getSizeGreaterThanThreshold();
         int count = size();
         return (gtC == 0 || count == 0) ? 0f : XYThreadUtils.floatWithTwoDecimal(gtC * 1.f / count);
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public synchronized int getSizeGreaterThanThreshold(){
        // Bounded lists recount the retained elements at or above mThreshold; an exception
        // while iterating yields 0.
        if (mMaxSize == Integer.MAX_VALUE) return mGreaterThanThresholdCount;
        int less = 0;
        try {
            for (T ele : this) {
                if (ele.longValue() >= mThreshold) {
                    less++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return less;
    }

    public Long getSum() {
        return mSum;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    @Override
    public synchronized int size() {
        if (mMaxSize == Integer.MAX_VALUE) return mTotalCount;
        return super.size();
    }

    @NonNull
    @Override
    public String toString() {
        return "StatMaxSizeList{" +
                "mSum=" + mSum +
                ", mThreshold=" + mThreshold +
                ", mGreaterThanThresholdCount=" + mGreaterThanThresholdCount +
                ", mMaxValue=" + mMaxValue +
                ", mTotalCount=" + mTotalCount +
                ", mMaxSize=" + mMaxSize +
                '}';
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public synchronized boolean add(T data) {
        final int add = data.intValue();
        //maxSize 为 Integer.MAX_VALUE 时只做统计，不保存元素
        if (mMaxSize == Integer.MAX_VALUE){
            mTotalCount ++;
            mSum += add;
            // mMaxValue only grows from its starting 0, so it stays 0 while every sample is
            // negative.
            if (add > mMaxValue){
                mMaxValue = add;
            }
            if (add >= mThreshold){
                mGreaterThanThresholdCount++;
            }
            return true;
        }else {
            // In this branch size() is the stored element count, not mTotalCount.
            int size = size();
            if (size >= mMaxSize){
                Number remove = this.pollFirst();
                if (remove != null){
                    mSum -= remove.longValue();
                }
            }
            mSum += add;
            if (add > mMaxValue){
                mMaxValue = add;
            }
            if (add >= mThreshold){
                mGreaterThanThresholdCount++;
            }
        }
        return super.add(data);
    }
}
