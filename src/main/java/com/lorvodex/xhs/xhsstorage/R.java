package com.lorvodex.xhs.xhsstorage;

public final class R {
    private R() {
    }

    public static final class string {
        public static int storage_app_name = 2132017914;

        private string() {
        }
    }
}
