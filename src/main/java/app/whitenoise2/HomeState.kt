package app.whitenoise2

/**
 * Load state of the white-noise catalog; [Content2] carries the loaded data.
 */
interface HomeState
