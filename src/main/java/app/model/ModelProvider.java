/*
 * Supplies a model object typed as some DisplayPlayer subtype.
 */
package app.model;

import player.DisplayPlayer;

public interface ModelProvider<M extends DisplayPlayer> {
  M getModel();
}
