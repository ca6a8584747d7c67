package app.flow;

/**
 * Declares a public type that other types can implement only to be tagged.
 */
public interface EmptyMarker {}  // 空接口，无任何方法
