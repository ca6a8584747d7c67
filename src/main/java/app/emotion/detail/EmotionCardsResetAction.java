/*
 * Runs one of two actions on a DorleRaViewModel. The navigation branch reads the current card
 * details and turns each one into an AlbumSaveDecision. From those it builds parallel lists of
 * watermark flags and extra source URLs, then sends them with the state's image URLs, video URLs
 * and current page. The other branch rewrites the view model's state flow with a compare-and-set
 * loop.
 */
package app.emotion.detail;

import com.soltarex.somo.basework.common.livephoto.AlbumSaveDecision;
import com.soltarex.somo.feature.history.data.model.DorleRaModel;
import com.soltarex.somo.feature.history.data.model.DorleRaModelKt;
import com.soltarex.somo.feature.history.data.model.DorleRaModelList;
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel;

import dorlera.DorleRaUiState;
import dorlera.NavigateToPureSave;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Two actions on DorleRaViewModel, chosen by kind. kind 0 sends a NavigateToPureSave event
 * built from the current cards. Any other value replaces uiState with a copy.
 */
public final class EmotionCardsResetAction implements Function0 {
    public final int kind;
    public final DorleRaViewModel viewModel;

    public EmotionCardsResetAction(DorleRaViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DorleRaViewModel dorleRaViewModel = this.viewModel;
                DorleRaUiState dorleRaUiState = (DorleRaUiState) dorleRaViewModel.uiState
                        .getValue();
                DorleRaModelList dorleRaModelList = dorleRaUiState.detailList;
                List cardDetails;
                // A missing detail list and a missing card list are both treated as an empty list,
                // so the event is still sent with empty watermark and URL lists.
                if (dorleRaModelList == null
                        || (cardDetails = dorleRaModelList.getCardDetails()) == null) {
                    cardDetails = EmptyList.INSTANCE;
                }
                Iterable iterable = (Iterable) cardDetails;
                // collectionSizeOrDefault gives the real size for a Collection and 10 for other
                // iterables, which only sets the starting capacity.
                ArrayList decisions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (DorleRaModel model : (Iterable<DorleRaModel>) iterable) {
                    decisions.add(DorleRaModelKt.albumSaveDecision(model));
                }
                // Both lists below follow the order of the decisions, so index i in each refers to
                // the same card; three cards give three flags and three URLs.
                ArrayList watermarks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(decisions, 10));
                for (AlbumSaveDecision decision : (ArrayList<AlbumSaveDecision>) decisions) {
                    watermarks.add(Boolean.valueOf(decision.getAddWatermark()));
                }
                ArrayList sourceUrls = new ArrayList<>(
                        CollectionsKt.collectionSizeOrDefault(decisions, 10));
                for (AlbumSaveDecision decision : (ArrayList<AlbumSaveDecision>) decisions) {
                    String extraSourceImageUrl = decision.getExtraSourceImageUrl();
                    // A card with no extra source image gets an empty string, which keeps the URL
                    // list the same length as the watermark list.
                    if (extraSourceImageUrl == null)
                        extraSourceImageUrl = "";
                    sourceUrls.add(extraSourceImageUrl);
                }
                dorleRaViewModel.eventChannel.send(new NavigateToPureSave(
                        dorleRaUiState.imageUrls(),
                        dorleRaUiState.videoUrls(),
                        watermarks,
                        sourceUrls,
                        dorleRaUiState.currentPage));
                return Unit.INSTANCE;
            default:
                MutableStateFlow mutableStateFlow = this.viewModel.uiState;
                Object value;
                // compareAndSet fails if another writer changed uiState since getValue, so the
                // copy is rebuilt from the newer value and no concurrent update is lost.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value,
                        DorleRaUiState.copyWith((DorleRaUiState) value, false, null, null,
                                0, null, null, false, 255)));
                return Unit.INSTANCE;
        }
    }
}
