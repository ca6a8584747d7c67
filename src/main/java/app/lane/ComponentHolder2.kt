package app.lane

/**
 * Load state of [ConfigLoader2]: [ContentLoader] before the first load, [WidgetContentStore] once a
 * load has started, [Failed] after beforeLoad or a startup task threw.
 */
sealed interface ComponentHolder2

/** No load started yet. */
object ContentLoader : ComponentHolder2

/** A load is running or has finished. */
object WidgetContentStore : ComponentHolder2
