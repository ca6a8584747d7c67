/*
 * Collects sampled call stacks in time order, turns them into a text trace of timed push and pop
 * events, and appends the single costliest stack it can find. addStack stamps each sample with its
 * offset from the first accepted sample, and convertToNanoScope uses that offset as the event
 * time. After building the trace, convertToNanoScope either parses that same text back into a tree
 * through StackMultiwayTree, when tree mode is on, or scans the stored samples directly. The
 * ignore list built in the constructor feeds both searches.
 */
package com.lorvodex.xhs.sliver;

import android.util.Log;

import compose.ComposeNodeHelper;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StackWrapper {

    private static final String TAG = "StackWrapper";

    /**
     * Evaluates in int arithmetic to 300,000,000 microseconds, which still fits in an int.
     */
    private static final long MAX_STACK_DURATION = 5 * 60 * 1000 * 1000; // 5min
    /**
     * Header line written before the costliest-stack section that convertToNanoScope appends after
     * the push and pop events.
     */
    public static final String MAX_COST_STACK = "---------------- maxCostStack ----------------\n";
    public static final String MAX_COST_STACK_FLAG = "_cost";
    private List<StackData> stacks = new ArrayList<>();
    private StackData lastStack;

    /**
     * Time of the first accepted sample; while it is 0, the next addStack call sets it.
     */
    private long startTimeUs;
    private long endTimeUs;
    /**
     * Span from the first sample to the latest sample added with history set; samples added
     * without history never move it.
     */
    private long stackDurationUs;

    /**
     * Rejects null or empty samples, then fills in relative times, and returns whatever List.add
     * returns. Example: a first sample at 1,000,000 us and this one at 1,250,000 us give
     * relativeTimeNs 250,000,000 and relativeTimeMs 250.
     */
    public boolean addStack(StackData stack, boolean history) {
        if (stack == null || stack.elements.isEmpty()) {
            return false;
        }

        if (startTimeUs == 0) {
            startTimeUs = stack.timeUs;
        }
        if (history) {
            endTimeUs = stack.timeUs;
            stackDurationUs = endTimeUs - startTimeUs;
        }

        stack.relativeTimeNs = (stack.timeUs - startTimeUs) * 1000;
        stack.relativeTimeMs = (stack.timeUs - startTimeUs) / 1000;

        return stacks.add(stack);
    }

    /**
     * Frame substrings that exclude a sample or tree node from the costliest-stack search.
     */
    private List<String> ignoreList = new ArrayList<>();

    private boolean enableCalByMulTree;

    public StackWrapper(boolean enableCalByMulTree) {
        ignoreList.add("android.os.MessageQueue.nativePollOnce"); // 等待消息耗时区间, 为空闲时间
        ignoreList.add("placeholder.empty()");
        this.enableCalByMulTree = enableCalByMulTree;
    }


    /**
     * Linear search for the sample with the largest durationMs, and it needs at least two samples.
     * A sample is skipped when the value ComposeNodeHelper.elementAt returns for index 1 of its
     * frames contains any ignore entry, and a null ignore list skips nothing. The comparison is
     * strict, so on a tie the earlier sample wins.
     */
    public StackData calMaxCostStack(List<String> ignoreList) {
        int stackSize = stacks.size();
        if (stackSize <= 1) return null; // ignore
        StackData maxTimeStack = null;

        StackData stackNodeItem;
        for (int i = 0; i < stackSize; i++) {
            stackNodeItem = stacks.get(i);
            List<String> items = stackNodeItem.elements;
            if (items == null || items.size() <= 0) {
                continue;
            }

            String key = (String) ComposeNodeHelper.elementAt(1, stackNodeItem.elements);
            boolean ignore = false;
            if (ignoreList != null) {
                for (String nodeItem : ignoreList) {
                    if (key.contains(nodeItem)) {
                        ignore = true;
                        break;
                    }
                }
            }
            if (ignore) continue; // ignore

            if (maxTimeStack == null
                    || maxTimeStack.durationMs < stackNodeItem.durationMs) {
                maxTimeStack = stackNodeItem;
            }
        }

        return maxTimeStack;
    }

    /**
     * Parses the push/pop text back into a tree, computes self times, and asks StackMultiwayTree
     * for the costliest node and the path leading to it. Returns null when parsing fails, when the
     * search marks the result ignored, when the path has fewer than two entries, or when the
     * node's signature is one of the looper or handler dispatch frames checked below.
     */
    public StackData calMaxCostStackByTree(String origin, long threshold) {
        StackTreeNode originNode = StackMultiwayTree.convert(origin);
        if (originNode == null) return null;
        originNode.calSelf();
        Map<String, Object> maxTimeAndReferences = StackMultiwayTree.findMaxTimeAndReferences(originNode
                , new ArrayList<String>(), ignoreList, threshold);
        if (maxTimeAndReferences == null) return null;
        Boolean ignore = (Boolean) maxTimeAndReferences.get("ignore");
        if (ignore) {
            return null;
        }

        List<String> references = (List<String>) maxTimeAndReferences.get("references");
        if (references == null || references.size() <= 1) {
            return null;
        } else {
            // The first path entry is dropped, so with two entries one frame remains ahead of the
            // node itself.
            references.remove(0);
        }
        StackTreeNode node = (StackTreeNode) maxTimeAndReferences.get("node");
        if (node == null) return null;
        if (node.signature == null) return null;
        // loopOnce is tested first only so the log names it; the broader Looper.loop test below
        // would also match it.
        if (node.signature.contains("android.os.Looper.loopOnce")) {
            Log.i(TAG, "calMaxCostStackByTree: ignore: android.os.Looper.loopOnce");
            return null;
        }
        if (node.signature.contains("android.os.Looper.loop")) {
            Log.i(TAG, "calMaxCostStackByTree: ignore: android.os.Looper.loop");
            return null;
        }
        if (node.signature.contains("android.os.Handler.dispatchMessage(android.os.Message)")) {
            Log.i(TAG, "calMaxCostStackByTree: ignore: android.os.Handler.dispatchMessage(android.os.Message)");
            return null;
        }

        // Result frames are the remaining path followed by the costliest node's own signature,
        // with that node's duration.
        StackData data = new StackData();
        data.durationMs = node.durationMs;
        data.elements.addAll(references);
        data.elements.add(node.signature);
        return data;
    }


    /**
     * Writes one line per frame event, relativeTimeNs:frame for a push and relativeTimeNs:POP for
     * a pop, by diffing each sample against the previous one. It then appends the costliest stack
     * when that stack's duration exceeds longThreshold. Fewer than two samples give an empty
     * string.
     */
    public String convertToNanoScope(int longThreshold) {
        int stackSize = stacks.size();
        StringBuilder ss = new StringBuilder();
        if (stackSize < 2) {
            return "";
        }
        StackData preNode = null;
        int stackDepth = 0;
        for (int i = 0; i < stackSize; i++) {
            if (preNode != null) {
                StackData stackNode = stacks.get(i);
                List<String> preElements = preNode.elements;
                List<String> currentElements = stackNode.elements;
                int preSize = preElements.size();
                int curSize = currentElements.size();
                int j = 0;
                int k = 0;
                // j and k always advance together, so the loop skips the common prefix of the two
                // frame lists. Example: previous A,B,C and current A,B,D,E match A and B, then at
                // index 2 emit one POP for C and pushes for D and E, all stamped with the current
                // sample's time.
                while (j < preSize || k < curSize) {
                    // One list ran out, so pop whatever the previous sample still has or push what
                    // the current one adds.
                    if (j >= preSize || j >= curSize) {
                        if (j < preSize) {
                            while (j < preSize) {
                                ss.append(stackNode.relativeTimeNs).append(":POP\n");
                                stackDepth--;
                                j++;
                            }
                        } else if (k < curSize) {
                            while (k < curSize) {
                                String element = currentElements.get(k);
                                CommonUtils.appendLong(stackNode.relativeTimeNs, ":", element, ss);
                                ss.append("\n");
                                stackDepth++;
                                k++;
                            }
                        }
                    } else {
                        String original = preElements.get(j);
                        String current = currentElements.get(k);
                        if (!original.equals(current)) {
                            while (j < preSize) {
                                ss.append(stackNode.relativeTimeNs).append(":POP\n");
                                stackDepth--;
                                j++;
                            }
                            while (k < curSize) {
                                String element = currentElements.get(k);
                                CommonUtils.appendLong(stackNode.relativeTimeNs, ":", element, ss);
                                ss.append("\n");
                                stackDepth++;
                                k++;
                            }
                        } else {
                            j++;
                            k++;
                        }
                    }
                }
                // After the last sample, close every frame still open so pushes and pops balance.
                if (i == stackSize - 1) {
                    if (stackDepth > 0) {
                        for (int t = 0; t < stackDepth; t++) {
                            ss.append(stackNode.relativeTimeNs).append(":POP\n");
                        }
                    }
                }
                preNode = stackNode;
            } else {
                // The first sample pushes all its frames at its own relative time.
                preNode = stacks.get(i);
                List<String> elements = preNode.elements;
                for (int j = 0; j < elements.size(); j++) {
                    String element = elements.get(j);
                    CommonUtils.appendLong(preNode.relativeTimeNs, ":", element, ss);
                    ss.append("\n");
                    stackDepth++;
                }
            }
        }
        // Tree mode parses the events built so far, before any max-cost section is added. It
        // returns early only when it finds a stack longer than the threshold, and otherwise the
        // linear search below runs.
        if (enableCalByMulTree) {
            long startTimeMs = System.currentTimeMillis();
            StackData stackMax = calMaxCostStackByTree(ss.toString(), longThreshold);
            if (stackMax != null && stackMax.durationMs > longThreshold
                    && stackMax.elements != null && stackMax.elements.size() > 0) {
                long costMs = System.currentTimeMillis() - startTimeMs;
                // cos is the milliseconds spent finding this stack; its duration and frames
                // follow.
                ss.append(MAX_COST_STACK).append("cos:").append(costMs).append("\n");
                ss.append("duration:").append(stackMax.durationMs).append("\n");
                for (String eitem : stackMax.elements) {
                    ss.append(eitem).append("\n");
                }
                return ss.toString();
            }
        }
        long startTimeMs = System.currentTimeMillis();
        StackData stackMax = calMaxCostStack(ignoreList);
        if (stackMax != null && stackMax.durationMs > longThreshold
                && stackMax.elements != null && stackMax.elements.size() > 0) {
            long costMs = System.currentTimeMillis() - startTimeMs;
            ss.append(MAX_COST_STACK).append("cos:").append(costMs).append("\n");
            ss.append("duration:").append(stackMax.durationMs).append("\n");
            for (String eitem : stackMax.elements) {
                ss.append(eitem).append("\n");
            }
        }
        return ss.toString();
    }

    /**
     * Logs when the recorded stacks span more than the given time.
     */
    public void filterHistoryStack(int maxStackTimeUs) {
        // With fewer than two samples there is no span to report, and stackDurationUs only
        // reflects samples added with history set.
        if (stacks.size() < 2) {
            return;
        }
        if (stackDurationUs > maxStackTimeUs) {
            Log.i("sliver", "filterHistoryStack: stackDuration:" + stackDurationUs
                    + ", startTime:" + startTimeUs + ", endTime:" + endTimeUs + ", maxStackTimeUs:" + maxStackTimeUs);
        }
    }

}
