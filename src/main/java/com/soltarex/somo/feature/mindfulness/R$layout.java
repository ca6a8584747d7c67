/*
 * Integer layout id that ActivityMindfulnessWebviewBinding.inflate turns into the mindfulness
 * screen's view tree.
 */
package com.soltarex.somo.feature.mindfulness;

public abstract class R$layout {
    public static int activity_mindfulness_webview = 2131623969;
}
