/*
 * Declares int constants whose names pair a cpb_ or spb_ prefix with a property such as color,
 * stroke width, speed or sweep angle. Each field is static final with a literal initializer, so
 * Java inlines it into any code that reads it. A changed value reaches that code only after it is
 * recompiled.
 */
package fr.castorflex.android.resources;

@SuppressWarnings("ALL")
public final class ProgressBarAttrs {

        /**
         * The eight cpb fields hold consecutive values with none repeated. They are listed
         * alphabetically rather than by value, so min_sweep_angle's value is below
         * max_sweep_angle's.
         */
        public static final int cpb_color = 0x7f010013;
        public static final int cpb_colors = 0x7f010014;
        public static final int cpb_max_sweep_angle = 0x7f010017;
        public static final int cpb_min_sweep_angle = 0x7f010016;
        public static final int cpb_rotation_speed = 0x7f010019;
        public static final int cpb_stroke_width = 0x7f010015;
        public static final int cpb_sweep_speed = 0x7f010018;
        public static final int cpbStyle = 0x7f010012;
        /**
         * The sixteen spb fields likewise form one consecutive run, starting at this value.
         */
        public static final int spbStyle = 0x7f01003b;
        public static final int spb_background = 0x7f010048;
        public static final int spb_color = 0x7f01003c;
        public static final int spb_colors = 0x7f010046;
        public static final int spb_generate_background_with_colors = 0x7f010049;
        public static final int spb_gradients = 0x7f01004a;
        public static final int spb_interpolator = 0x7f010043;
        public static final int spb_mirror_mode = 0x7f010045;
        public static final int spb_progressiveStart_activated = 0x7f010047;
        public static final int spb_progressiveStart_speed = 0x7f010041;
        public static final int spb_progressiveStop_speed = 0x7f010042;
        public static final int spb_reversed = 0x7f010044;
        public static final int spb_sections_count = 0x7f01003f;
        public static final int spb_speed = 0x7f010040;
        public static final int spb_stroke_separator_length = 0x7f01003e;
        public static final int spb_stroke_width = 0x7f01003d;

}
