/*
 * Holds three int constants: a default stroke width for cpb_, plus a stroke width and separator
 * length for spb_.
 */
package fr.castorflex.android.resources;

@SuppressWarnings("ALL")
public final class ProgressBarDimens {

        public static final int cpb_default_stroke_width = 0x7f0a0013;
        public static final int spb_default_stroke_separator_length = 0x7f0a0018;
        public static final int spb_default_stroke_width = 0x7f0a0019;

}
