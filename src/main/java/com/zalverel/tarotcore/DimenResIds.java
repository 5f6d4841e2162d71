/*
 * Declares int constants, three of them blank finals set in the static block and the rest constant
 * expressions. Constant expressions are inlined into every class that reads them, so changing one
 * reaches callers only after they are recompiled. The three blank finals are read at run time, so
 * they cannot be switch case labels.
 */
package com.zalverel.tarotcore;

public final class DimenResIds
{
	/**
	 * These three get no initializer here; the static block below supplies their values, which are
	 * consecutive: 2131361812, 2131361813 and 2131361814.
	 */
	public static final int default_line_indicator_gap_width;
	public static final int default_line_indicator_line_width;
    public static final int default_line_indicator_stroke_width;

    public static final int lock_association_right                              = 2131361815;

    public static final int cpb_default_stroke_width             = 2131361811;

    /**
     * The two spb values are adjacent, 2131361816 and 2131361817.
     */
    public static final int spb_default_stroke_separator_length     = 2131361816;
    public static final int spb_default_stroke_width                = 2131361817;

    // FB SDK
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131361802;
    /**
     * The group's values run from 2131361792 to 2131361810 but are declared out of numeric order.
     */
    public static final int com_facebook_profilepictureview_preset_size_small = 2131361803;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131361801;
    public static final int com_facebook_likeboxcountview_text_size = 2131361797;
    public static final int com_facebook_likeboxcountview_caret_height = 2131361794;
    public static final int com_facebook_likeboxcountview_caret_width = 2131361795;
    public static final int com_facebook_likeboxcountview_border_width = 2131361793;
    public static final int com_facebook_likeboxcountview_border_radius = 2131361792;
    public static final int com_facebook_likeboxcountview_text_padding = 2131361796;
    public static final int com_facebook_likeview_edge_padding = 2131361798;
    public static final int com_facebook_likeview_internal_padding = 2131361799;
    public static final int com_facebook_likeview_text_size = 2131361800;
    public static final int com_facebook_share_button_padding_left = 2131361806;
    public static final int com_facebook_share_button_padding_right = 2131361807;
    public static final int com_facebook_share_button_padding_top = 2131361808;
    public static final int com_facebook_share_button_padding_bottom = 2131361805;
    public static final int com_facebook_share_button_compound_drawable_padding = 2131361804;
    public static final int com_facebook_share_button_text_size = 2131361809;
    public static final int com_facebook_tooltip_horizontal_padding = 2131361810;

    static {
        // Runs once at class initialization and must assign each blank final exactly once.
        default_line_indicator_gap_width = 2131361812;
        default_line_indicator_line_width = 2131361813;
        default_line_indicator_stroke_width = 2131361814;
    }
}
