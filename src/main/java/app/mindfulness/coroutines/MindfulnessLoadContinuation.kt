/*
 * Runs one of two suspend loads against the view model and writes the results back into its
 * fields. The snapshot path fetches a page and stores it. On success with a non-null snapshot it
 * also derives a date range and paging fields. It passes the fetch result to eventFlowField.b
 * whether or not the fetch succeeded. The refresh path either clears the view model or passes the
 * failure to both eventFlowField.b and pageRequestsField.b.
 */
package app.mindfulness.coroutines

import com.soltarex.somo.feature.history.mindfulness.ui.MindfulnessStoneCollectionViewModel
import java.util.Calendar
import java.util.TimeZone
import app.history.bracelet.BraceletCalendarRepository

/**
 * Body of the view model's two load coroutines: [kind] 0 loads the stone collection snapshot,
 * any other value refreshes the bracelet data.
 */
class MindfulnessLoadContinuation(
    private val kind: Int,
    private val viewModel: MindfulnessStoneCollectionViewModel,
) {
    suspend fun invokeSuspend() {
        if (kind == 0) loadSnapshot() else loadStones()
    }

    private suspend fun loadSnapshot() {
        val result = viewModel.fetchPage()
        if (result.isSuccess) {
            val snapshot = result.getOrNull()
            viewModel.snapshotField = snapshot
            viewModel.isResetFlag = false
            viewModel.updateUiState()
            if (snapshot != null) {
                val users = snapshot.beads.mapNotNull { it.date }
                // Start date is the first bead that has a non-null date, or null when no bead has
                // one.
                viewModel.startDateField = users.firstOrNull()
                // End date is today's calendar day in GMT+08:00. Calendar.MONTH is zero-based,
                // hence the +1. Locale.US keeps the digits ASCII.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))
                viewModel.endDateField = "%04d-%02d-%02d".format(
                    java.util.Locale.US,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                )
                val page = snapshot.timelineCurrentPage
                viewModel.pageCountField = page
                val total = snapshot.timelineTotalPage
                viewModel.offsetField = total
                // Set false only while the current page is strictly between 0 and the total. For
                // example, page 2 of 5 gives false, while page 5 of 5 or page 0 gives true.
                viewModel.loadingField = !(page > 0 && page < total)
            }
        }
        viewModel.eventFlowField.b(result)
    }

    private suspend fun loadStones() {
        // The cast throws ClassCastException if the repository is any other type.
        val refreshResult = (viewModel.repository as BraceletCalendarRepository).refreshBraceletData()
        val exception = refreshResult.exceptionOrNull()
        if (exception == null) {
            viewModel.loadJobField = null
            viewModel.clearAll()
        } else {
            viewModel.eventFlowField.b(Result.failure(exception))
            viewModel.pageRequestsField.b(ShowError(exception.message))
        }
    }
}
