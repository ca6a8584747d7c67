package feature.history;

import app.dispatch4.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;

import app.history.ReviewDeletionService;

import com.soltarex.somo.feature.history.data.api.HistoryApiService;

/**
 * Both dependencies are fixed at construction, and nothing else is kept per instance.
 */
public final class HistoryRepository {
    public final HistoryApiService apiService;
    public final ReviewDeletionService mapper;

    public HistoryRepository(HistoryApiService apiService, ReviewDeletionService mapper) {
        this.apiService = apiService;
        this.mapper = mapper;
        CoroutineLauncher.createScope(com.facebook.imagepipeline.nativecode.b.J(CoroutineLauncher.supervisorJob(), Dispatchers.getIO()));
    }
}
