/*
 * Integer view ids for the mindfulness WebView screen; ActivityMindfulnessWebviewBinding.bind
 * requires a child view for every one of them and throws when any is absent.
 */
package com.soltarex.somo.feature.mindfulness;

public abstract class R$id {
    public static int mindfulness_audio = 2131427996;
    public static int mindfulness_back = 2131427997;
    public static int mindfulness_error = 2131428011;
    public static int mindfulness_grid = 2131428012;
    public static int mindfulness_home_snapshot = 2131428014;
    public static int mindfulness_loading = 2131428015;
    public static int mindfulness_placeholder_background = 2131428016;
    public static int mindfulness_receive = 2131428017;
    public static int mindfulness_webview = 2131428019;
    public static int mindfulness_webview_snapshot = 2131428020;
}
