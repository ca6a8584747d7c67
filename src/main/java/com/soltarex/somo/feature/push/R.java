package com.soltarex.somo.feature.push;

public final class R {
  private R() {}
}
