package com.lorvodex.batman.core;

public final class R {

    public static final class color {
        public static int batman_notification_btn_color = 2131099694;
        public static int batman_notification_content_color = 2131099695;
        public static int batman_notification_title_color = 2131099696;

        private color() {
        }
    }

    private R() {
    }

    public static final class style {
        public static int Batman_MatchWrap = 2132082978;
        public static int Batman_WrapWrap = 2132082979;

        private style() {
        }
    }

    public static final class id {
        public static int mNextTextView = 2131427952;
        public static int mNotiContentTextView = 2131427953;
        public static int mNotiImageView = 2131427954;
        public static int mNotiTitleTextView = 2131427955;

        private id() {
        }
    }

    public static final class drawable {
        public static int batman_icon_dot = 2131230892;
        public static int default_img = 2131230997;

        private drawable() {
        }
    }

    public static final class layout {
        public static int batman_notification_layout = 2131623971;

        private layout() {
        }
    }
}
