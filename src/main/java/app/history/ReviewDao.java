package app.history;

import com.soltarex.somo.feature.history.data.review.ReviewHiddenEntity;
import com.soltarex.somo.feature.history.data.review.ReviewPendingEntity;

import java.util.List;

/**
 * Dao for review_deletion.db: the pending deletion batch of a scope and the targets already hidden
 * there. Every method blocks, so callers run it off the main thread (ReviewDeletionService runs
 * them on the IO dispatcher, writes inside runInTransaction).
 */
public interface ReviewDao {

    /**
     * scope is the primary key of review_pending, so a second batch for the same scope replaces the
     * first.
     */
    void upsertPending(ReviewPendingEntity entity);

    /**
     * Returns null when the scope has no pending batch.
     */
    ReviewPendingEntity getPending(String scope);

    void deletePending(String scope);

    /**
     * Records targets the server confirmed as hidden. A target already recorded stays as it is.
     */
    void upsertCache(List<ReviewHiddenEntity> hidden);

    List<ReviewHiddenEntity> getHidden(String scope);
}
