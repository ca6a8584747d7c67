/*
 * Collects a list of user input items and rebinds their visible view holders in place, without
 * submitting a new list to the adapter. It first maps each item id in the adapter's current list
 * to its position. It then pairs each emitted item with that position and asks the RecyclerView
 * for the holder there. An empty emission rebinds nothing.
 */
package app.chat3;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.bubble.Bubble;
import app.chat.bubble.UserInputItem;
import app.collections.ArrayUtils2;
import kotlin.collections.EmptyList;
import app.collections.ListItem;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CellHolderRefresher implements FlowCollector {
    public final ConversationActivity activity;

    public CellHolderRefresher(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        ConversationActivity conversationActivity = this.activity;
        ListAdapter listAdapter = conversationActivity.conversationAdapter;
        if (listAdapter == null) {
            listAdapter = null;
        }
        List ret = listAdapter.getCurrentList();
        Iterable<ListItem> indexedItems;
        if (list.isEmpty()) {
            indexedItems = EmptyList.INSTANCE;
        } else {
            // putIfAbsent keeps the first position when an id appears twice. For example, the
            // current list [text, U1, text, U2] gives {U1=1, U2=3}.
            HashMap indexLookup = new HashMap();
            int count = 0;
            for (Object next : ret) {
                int nextCount = count + 1;
                // count only turns negative after int overflow, which is reported through
                // throwIndexOverflow before any cast runs.
                if (count < 0) {
                    ArrayUtils2.throwIndexOverflow();
                    throw null;
                }
                Bubble bubble = (Bubble) next;
                if (bubble instanceof UserInputItem) {
                    indexLookup.putIfAbsent(((UserInputItem) bubble).getId(), Integer.valueOf(count));
                }
                count = nextCount;
            }
            Iterable<UserInputItem> iterable = list;
            List collectorlist = new ArrayList();
            for (UserInputItem inputItem : iterable) {
                Integer valueOfLookup = (Integer) indexLookup.get(inputItem.getId());
                // Items that are not in the adapter get no position and are dropped. With the
                // emission [U2, U3] and the map above, only (3, U2) survives.
                ListItem listItem = valueOfLookup != null ? new ListItem(valueOfLookup.intValue(), inputItem) : null;
                if (listItem != null) {
                    collectorlist.add(listItem);
                }
            }
            indexedItems = collectorlist;
        }
        Iterator iterator = indexedItems.iterator();
        while (iterator.hasNext()) {
            ListItem indexedItem = (ListItem) iterator.next();
            int position = indexedItem.index;
            UserInputItem inputItemFinal = (UserInputItem) indexedItem.item;
            ActivityChatConversationBinding bindingFinal = conversationActivity.binding;
            // findViewHolderForAdapterPosition returns null for positions that are not currently
            // laid out, so off-screen items are left to the adapter's normal binding.
            RecyclerView.ViewHolder viewHolder = (bindingFinal == null ? null : bindingFinal).rvMessages.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof UserInputViewHolder) {
                ((UserInputViewHolder) viewHolder).bind(inputItemFinal);
            }
        }
        return Unit.INSTANCE;
    }
}
