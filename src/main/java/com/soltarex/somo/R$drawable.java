package com.soltarex.somo;

public abstract class R$drawable {
  /**
   * Static, not final, so the value can be reassigned at runtime.
   */
  public static int launch_background_image = 0x7f080219;

  }
