/*
 * Mutable flags; DrawContentCallback sets posted so it posts only once.
 */
package app.compose2;

public final class FrameState {
  public boolean posted;
  public boolean rendered;

}
