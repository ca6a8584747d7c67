package app.component;

/**
 * Used by HistoryActivityContextListener to inject the activity once its context is available.
 */
public interface HistoryActivityComponent {
  /**
   * Injects the HistoryActivity.
   */
  void inject();
}
