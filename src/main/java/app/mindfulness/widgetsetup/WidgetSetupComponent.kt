package app.mindfulness.widgetsetup

/**
 * The activity component of MindfulnessWidgetSetupActivity. The screen injects nothing, so the
 * component only marks that injection has run.
 */
interface WidgetSetupComponent
