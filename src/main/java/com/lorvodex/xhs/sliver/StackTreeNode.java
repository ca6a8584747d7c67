/*
 * Node of a call tree built from sampled stacks: a frame signature with start and end times in
 * nanoseconds, a duration in milliseconds and its child frames. setEnd fixes the duration. calSelf
 * then derives, recursively, each node's own time by subtracting its children's durations, and
 * overHalf uses that to tell whether the frame itself took most of its time.
 */
package com.lorvodex.xhs.sliver;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class StackTreeNode {

    private static final String TAG = "WeightedTreeNode";
    /**
     * Whole milliseconds set by setEnd; stays 0 until it is called.
     */
    long durationMs;
    long endNs;
    boolean isNativePollOnce;
    List<StackTreeNode> children;
    /**
     * Set only by calSelf on nodes with children; leaves keep 0.
     */
    long selfMs;

    long startNs;

    String signature;

    public StackTreeNode(String signature, long time) {
        this.signature = signature;
        startNs = time;
        children = new ArrayList<>();
        isNativePollOnce = signature.contains("android.os.MessageQueue.nativePollOnce");
    }

    public void addChild(StackTreeNode node) {
        children.add(node);
    }

    /**
     * Children need setEnd before this call; for example, duration 10 with children of 4 and 3
     * gives self 3.
     */
    public void calSelf() {
        if (children.size() > 0) {
            long childTotal = 0;
            for (StackTreeNode child : children) {
                child.calSelf();
                childTotal += child.durationMs;
            }
            selfMs = durationMs - childTotal;
        }
    }

    public boolean overHalf() {
        // True when self time exceeds half the duration: duration 10 with self 6 gives 10 < 12,
        // true; self 5 gives false.
        return durationMs < 2 * selfMs;
    }

    public void printTree() {
        printTree(this);
    }

    public void setEnd(long time) {
        endNs = time;
        // Integer division truncates, so 2,500,000 ns gives 2 ms.
        durationMs = (time - startNs) / (1000000);
    }

    /**
     * Post-order: children are logged before their parent.
     */
    public void printTree(StackTreeNode node) {
        if (node != null) {
            for (StackTreeNode child : node.children) {
                printTree(child);
            }
            Log.i(TAG, "Signature: " + node.signature);

            Log.i(TAG, "leftNs: " + node.startNs);
            Log.i(TAG, "rightNs: " + node.endNs);
        }
    }

}
