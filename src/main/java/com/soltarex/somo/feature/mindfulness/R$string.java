/*
 * Integer string resource ids of the mindfulness feature, one static int field per string, read
 * directly without an instance.
 */
package com.soltarex.somo.feature.mindfulness;

public abstract class R$string {
    public static int mindfulness_audio = 2132017708;
    public static int mindfulness_back = 2132017709;
    public static int mindfulness_error_bound_session = 2132017722;
    public static int mindfulness_error_retry = 2132017741;
    public static int mindfulness_receive = 2132017767;
    public static int mindfulness_save_failed_hint = 2132017768;
    public static int mindfulness_save_retry = 2132017769;
    public static int mindfulness_saving = 2132017770;
    public static int mindfulness_share_failed = 2132017772;
}
