package app.history.bracelet

/**
 * What the stone-collection screen asks of the bracelet repository: the beads and timeline of the
 * days from [startDate] to [endDate] (both "yyyy-MM-dd", in the China time zone).
 */
interface BraceletRepositoryContract {
    suspend fun loadRange(startDate: String, endDate: String): Result<MindfulnessSnapshot>

    /** The first load: the default window ending today. */
    suspend fun fetchSnapshot(): Result<MindfulnessSnapshot>
}
