package com.selsazo.gp.resources;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int colorAccent = 0x7f05003b;
        public static final int colorPrimary = 0x7f05003c;
        public static final int colorPrimaryDark = 0x7f05003d;
    }

    public static final class drawable {
        private drawable() {}

        public static final int icon_im = 0x7f0700b7;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0d0026;
        public static final int facebook_app_id = 0x7f0d0055;
        public static final int fb_login_protocol_scheme = 0x7f0d0059;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 0x7f0e0005;
    }
}
