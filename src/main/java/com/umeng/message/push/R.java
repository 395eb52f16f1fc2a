package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class color {
        /**
         * 通知栏内容文字颜色
         */
        public static final int upush_notification_content_color = 0x7f0602fa;
        /**
         * 通知栏标题文字颜色
         */
        public static final int upush_notification_title_color = 0x7f0602fb;

        private color() {
        }
    }

    public static final class id {
        public static final int upush_notification_app_name = 0x7f091142;
        public static final int upush_notification_banner = 0x7f091143;
        public static final int upush_notification_content = 0x7f091144;
        public static final int upush_notification_content_layout = 0x7f091145;
        public static final int upush_notification_date = 0x7f091146;
        public static final int upush_notification_large_iv = 0x7f091147;
        public static final int upush_notification_shade_iv = 0x7f091148;
        public static final int upush_notification_small_icon = 0x7f091149;
        public static final int upush_notification_title = 0x7f09114a;
        public static final int upush_notification_top_layout = 0x7f09114b;

        private id() {
        }
    }

    public static final class layout {
        public static final int upush_notification_banner_layout = 0x7f0c048c;
        /**
         * 阴影通知布局
         */
        public static final int upush_notification_shade_layout = 0x7f0c048d;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f11007f;

        private string() {
        }
    }
}
