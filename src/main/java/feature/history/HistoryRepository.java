/*
 * Holds the history API service and a ReviewDeletionService named mapper, both supplied by the
 * caller. The constructor stores them and builds a supervisor coroutine scope on the IO
 * dispatcher.
 */
package feature.history;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import app.history.ReviewDeletionService;

import com.soltarex.somo.feature.history.data.api.HistoryApiService;

public final class HistoryRepository {
    public final HistoryApiService apiService;
    public final ReviewDeletionService mapper;

    public HistoryRepository(HistoryApiService apiService, ReviewDeletionService mapper) {
        this.apiService = apiService;
        this.mapper = mapper;
        CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    }
}
