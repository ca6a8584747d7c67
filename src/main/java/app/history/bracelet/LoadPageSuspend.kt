/*
 * Fetches one timeline page of 20 cards and merges it into the view model's loaded snapshot.
 * fetchPage appends only unseen ids, updates the paging counters and emits the outcome through
 * reloadRequests. Both functions rethrow cancellation and turn any other error into a failure.
 */
package app.history.bracelet

import com.soltarex.somo.feature.history.mindfulness.ui.MindfulnessStoneCollectionViewModel
import java.util.concurrent.CancellationException

suspend fun BraceletCalendarRepository.fetchMindfulnessSummary(
    page: Int,
): Result<MindfulnessTimelinePage> = try {
    val remote = ioScope.fetchPage(page, 20).getOrThrow()
    Result.success(
        MindfulnessTimelinePage(
            items = remote.cardList.mapNotNull(::toTimelineItem),
            currentPage = remote.currentPage,
            totalPage = remote.totalPage,
        ),
    )
} catch (e: CancellationException) {
    throw e
} catch (t: Throwable) {
    Result.failure(t)
}

suspend fun MindfulnessStoneCollectionViewModel.fetchPage(pageIndex: Int) {
    val out = reloadRequests
    val pageResult = try {
        (repository as BraceletCalendarRepository).fetchMindfulnessSummary(pageIndex)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result.failure(t)
    }

    pageResult.exceptionOrNull()?.let { error ->
        if (error is CancellationException) throw error
    }

    pageResult.getOrNull()?.let { page ->
        val loaded = snapshot
        if (loaded != null) {
            val knownIds = HashSet<String>(loaded.timelineItems.size)
            loaded.timelineItems.forEach { knownIds.add(it.id) }

            // For example, loaded ids a and b with page items b and c append only c.
            val appended = page.items.filter { it.id !in knownIds }
            snapshot = loaded.copy(
                timelineItems = if (appended.isEmpty()) {
                    loaded.timelineItems
                } else {
                    loaded.timelineItems + appended
                },
                timelineCurrentPage = page.currentPage,
                timelineTotalPage = page.totalPage,
            )
        }

        timelinePage = page.currentPage
        totalPages = page.totalPage
        // With currentPage 3 and totalPage 3 this turns hasMorePages off; nothing here turns it
        // back on.
        if (timelinePage >= totalPages) {
            hasMorePages = false
        }
        out.tryEmit(Result.success(page))
    }

    pageResult.exceptionOrNull()?.let { error ->
        out.tryEmit(Result.failure(error))
    }
}
