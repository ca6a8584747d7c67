/*
 * Holds integer resource identifiers for login strings. They cover initialization loading, failure
 * and retry text; the nickname question, explanation, placeholder, send label and empty-input
 * toast; and video failure, resume, retry and skip labels.
 */
package com.soltarex.somo.feature.login;

public abstract class R$string {
    public static int login_initialization_failed = 2132017605;

    public static int login_initialization_loading = 2132017606;

    public static int login_initialization_retry = 2132017607;

    public static int ob_nickname_empty_toast = 2132017857;

    public static int ob_nickname_explanation = 2132017858;

    public static int ob_nickname_placeholder = 2132017859;

    public static int ob_nickname_question = 2132017860;

    public static int ob_nickname_send = 2132017861;

    public static int ob_video_failed = 2132017863;

    public static int ob_video_resume = 2132017864;

    public static int ob_video_retry = 2132017865;

    public static int ob_video_reveal_skip = 2132017866;

    public static int ob_video_skip = 2132017867;
}
