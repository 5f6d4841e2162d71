/*
 * Holds two int constants, one default color each for cpb_ and spb_.
 */
package fr.castorflex.android.resources;

@SuppressWarnings("ALL")
public final class ProgressBarColors {

        public static final int cpb_default_color = 0x7f090017;
        public static final int spb_default_color = 0x7f09001f;

}
