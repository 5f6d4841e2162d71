/*
 * Holds four int constants: minimum and maximum sweep-angle defaults for cpb_, and interpolator
 * and section-count defaults for spb_.
 */
package fr.castorflex.android.resources;

@SuppressWarnings("ALL")
public final class ProgressBarIntegers {

        public static final int cpb_default_max_sweep_angle = 0x7f0b000d;
        public static final int cpb_default_min_sweep_angle = 0x7f0b000e;
        public static final int spb_default_interpolator = 0x7f0b001c;
        public static final int spb_default_sections_count = 0x7f0b001d;

}
