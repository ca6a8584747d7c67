/*
 * Comparator whose kind, fixed at construction, selects the sort key. Kind 0 compares MessageDto
 * client sequence ids, kind 2 compares AiReplyItem timestamps, and 1 or any other value compares
 * ChatMessage clientSeqId.
 */
package app.chat.onboarding;

import app.chat.bubble.AiReplyItem;
import app.chat.model.ChatMessage;
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto;
import xmp.XmpUtils;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator {

    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // The casts are unchecked, so passing objects of the wrong type for the chosen kind throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return XmpUtils.compareValues(((MessageDto) o1).getClientSeqId(), ((MessageDto) o2).getClientSeqId());
            case 1:
                return XmpUtils.compareValues(((ChatMessage) o1).clientSeqId, ((ChatMessage) o2).clientSeqId);
            case 2:
                return XmpUtils.compareValues(((AiReplyItem) o1).timestamp, ((AiReplyItem) o2).timestamp);
            default:
                return XmpUtils.compareValues(((ChatMessage) o1).clientSeqId, ((ChatMessage) o2).clientSeqId);
        }
    }
}
