package com.tt.whorlviewlibrary;

public final class R {
    public static final class attr {
        public static final int whorlview_circle_colors = 2130969039;
        public static final int whorlview_circle_speed = 2130969040;
        public static final int whorlview_parallax = 2130969041;
        public static final int whorlview_strokeWidth = 2130969042;
        public static final int whorlview_sweepAngle = 2130969043;
    }

    public static final class color {
        public static final int whorlview_material_blue = 2131099786;
        public static final int whorlview_material_green = 2131099787;
        public static final int whorlview_material_red = 2131099788;
    }

    public static final class id {
        public static final int fast = 2131296366;
        public static final int medium = 2131296410;
        public static final int slow = 2131296476;
    }

    public static final class string {
        public static final int app_name = 2131623968;
    }

    public static final class styleable {
        public static final int[] whorlview_style = {2130969039, 2130969040, 2130969041, 2130969042, 2130969043};
        public static final int whorlview_style_whorlview_circle_colors = 0;
        public static final int whorlview_style_whorlview_circle_speed = 1;
        public static final int whorlview_style_whorlview_parallax = 2;
        public static final int whorlview_style_whorlview_strokeWidth = 3;
        public static final int whorlview_style_whorlview_sweepAngle = 4;
    }
}
