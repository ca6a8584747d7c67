/*
 * Orders bubbles by a CardComparator first. On a tie it compares the card type rank that
 * ConversationViewModel.getCardTypeRank returns for each bubble.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;

import java.util.Comparator;

import app.chat.bubble.Bubble;

public final class ViewModelTieBreakComparator implements Comparator {
    public final CardComparator primary;
    public final ConversationViewModel viewModel;

    public ViewModelTieBreakComparator(CardComparator cardComparator, ConversationViewModel conversationViewModel) {
        this.primary = cardComparator;
        this.viewModel = conversationViewModel;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int compare = this.primary.compare(obj, obj2);
        if (compare != 0) {
            return compare;
        }
        // Reached only on a tie. Both elements are cast to Bubble for the rank lookup, so the
        // primary comparator must have a kind that handles Bubbles.
        return z2.j.b(ConversationViewModel.getCardTypeRank(this.viewModel, (Bubble) obj), ConversationViewModel.getCardTypeRank(this.viewModel, (Bubble) obj2));
    }
}
