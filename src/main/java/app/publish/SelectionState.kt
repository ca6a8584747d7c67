/*
 * Holds a nullable selected id and label; the selection counts as present only when an id is set.
 */
package app.publish

class SelectionState {
  var selectedId: String? = null
  var label: String? = null

  fun currentLabel(): String? = label

  fun hasSelection(): Boolean = selectedId != null
}
