package app.mindfulness.coroutines;

import com.soltarex.somo.feature.history.mindfulness.ui.MindfulnessStoneCollectionViewModel;

import kotlin.Result;

/** Suspension state of {@link MindfulnessStoneCollectionViewModel#loadStones}. */
public final class LoadStonesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int label;

    public final MindfulnessStoneCollectionViewModel viewModel;

    public LoadStonesContinuation(MindfulnessStoneCollectionViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume of loadStones.
        this.label |= Integer.MIN_VALUE;
        Object loaded = MindfulnessStoneCollectionViewModel.loadStones(this.viewModel, this);
        // The suspension marker passes through unwrapped so the caller still suspends; a finished
        // value is wrapped in Result.
        return loaded == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? loaded : new Result(loaded);
    }
}
