package com.bradatra.android.downloader;

public final class R {

    private R() {
    }

    public static final class drawable {

        public static int ic_clear = 0x7f080159;
        public static int ic_download = 0x7f080163;

        private drawable() {
        }
    }

    public static final class layout {

        public static int bradatra_download_notification_layout = 0x7f0e00dc;

        private layout() {
        }
    }

    public static final class id {

        public static int ic_cancel = 0x7f0b0284;
        public static int ic_image = 0x7f0b0285;
        public static int layout = 0x7f0b02b9;
        public static int progressbar = 0x7f0b0415;
        public static int text = 0x7f0b0513;
        public static int title = 0x7f0b052b;

        private id() {
        }
    }
}
