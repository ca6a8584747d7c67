package app.emotion.detail;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import mindfulness.MindfulnessOverlayHost;

/**
 * A 1-arg Function that writes its argument into shared page state at a fixed page index.
 *
 * <p>kind selects which backing container and which value shape it carries:
 * <ul>
 *   <li>0 — {@code SnapshotStateMap}: a nullable {@link Function0}. A non-null value is stored
 *       under the index; null evicts it.</li>
 *   <li>1 — {@code SnapshotStateMap}: a nullable {@link MindfulnessOverlayHost}. A non-null value
 *       is stored under the index; null evicts it.</li>
 *   <li>2 — {@code SnapshotStateMap}: a nullable {@link Function0}. A non-null value is stored
 *       under the index; null evicts it.</li>
 *   <li>3 — {@code MutableIntState}: the current-page index. The argument is a
 *       {@link GraphicsLayerScope}; its alpha is 1 when the state equals the index, else 0.</li>
 * </ul>
 * The returned {@link Unit} is the call result.
 */
public final class IndexedMapUpdater implements Function1 {

  /**
   * Holds a SnapshotStateMap for kinds 0 to 2 or a MutableIntState for kind 3. invoke casts by
   * kind, so the map constructor must only be given 0, 1 or 2.
   */
  public final Object target;
  public final int index;
  public final int kind;

  /** Map carrier of the given kind (0, 1 or 2). */
  public IndexedMapUpdater(SnapshotStateMap map, int index, int kind) {
    this.target = map;
    this.index = index;
    this.kind = kind;
  }

  /** Current-page carrier (kind 3). */
  public IndexedMapUpdater(MutableIntState currentPage, int index) {
    this.target = currentPage;
    this.index = index;
    this.kind = 3;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object invoke(Object value) {
    // Any kind above 2 takes the default branch and casts target to MutableIntState.
    switch (kind) {
      case 0:
        {
          SnapshotStateMap map = (SnapshotStateMap) target;
          Function0 fetcher = (Function0) value;
          if (fetcher != null) {
            // This is a snapshot-state write, so composables reading this index of the map
            // recompose.
            map.put(index, fetcher);
          } else {
            // A null argument removes the key rather than storing null, so an absent key means no
            // registration. Removing an absent key does nothing.
            map.remove(index);
          }
          return Unit.INSTANCE;
        }
      case 1:
        {
          SnapshotStateMap map = (SnapshotStateMap) target;
          MindfulnessOverlayHost host = (MindfulnessOverlayHost) value;
          if (host != null) {
            map.put(index, host);
          } else {
            map.remove(index);
          }
          return Unit.INSTANCE;
        }
      case 2:
        {
          SnapshotStateMap map = (SnapshotStateMap) target;
          Function0 callbacks = (Function0) value;
          if (callbacks != null) {
            map.put(index, callbacks);
          } else {
            map.remove(index);
          }
          return Unit.INSTANCE;
        }
      default:
        {
          // The state is read each time the layer block runs, so only the page equal to index
          // shows at alpha 1. A null argument throws.
          MutableIntState currentPage = (MutableIntState) target;
          ((GraphicsLayerScope) value).setAlpha(currentPage.getIntValue() == index ? 1f : 0f);
          return Unit.INSTANCE;
        }
    }
  }
}
