package app.whitenoise2

/**
 * Load state of the white-noise catalog; [HomeContent] carries the loaded data.
 */
interface HomeState
