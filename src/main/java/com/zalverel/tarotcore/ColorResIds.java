/*
 * Declares int constants, most of them constant expressions and three of them blank finals
 * assigned in the static block. Constant expressions are copied into reading classes at compile
 * time. The three static-block fields are read from this class at run time, so a change to them
 * needs no recompile of callers.
 */
package com.zalverel.tarotcore;

public final class ColorResIds
{
    public static final int com_facebook_blue = 2131296256;
    public static final int com_facebook_likeview_text_color = 2131296267;
    public static final int com_facebook_likeboxcountview_text_color = 2131296266;
    public static final int com_facebook_likeboxcountview_border_color = 2131296265;
    public static final int com_facebook_share_button_text_color = 2131296268;
    public static final int com_facebook_button_send_background_color = 2131296263;
    public static final int com_facebook_button_send_background_color_pressed = 2131296264;
    public static final int com_facebook_button_like_background_color_selected = 2131296260;
    public static final int com_facebook_button_background_color = 2131296257;
    public static final int com_facebook_button_background_color_pressed = 2131296259;
    public static final int com_facebook_button_background_color_disabled = 2131296258;
    public static final int com_facebook_button_login_silver_background_color = 2131296261;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131296262;

    public static final int cpb_default_color                   = 2131296279;

	/**
	 * A blank final that gets its value only in the static block, so it cannot be a switch case
	 * label or an annotation value.
	 */
	public static final int default_line_indicator_selected_color;
    public static final int default_line_indicator_unselected_color;

	public static final int vpi__background_holo_dark 	        = 2131296288;
	public static final int vpi__background_holo_light 	        = 2131296289;

    public static final int spb_default_color                   = 2131296287;
    public static final int progress_1                          = 2131296283;
    public static final int progress_2                          = 2131296284;
    public static final int progress_3                          = 2131296285;
    public static final int progress_4                          = 2131296286;

    /**
     * Also a blank final, assigned with the two above.
     */
    public static final int zalverel_dialog;

    static {
        // Each blank final must be assigned exactly once here; omitting or repeating an assignment
        // is a compile error.
        default_line_indicator_selected_color = 2131296280;
        default_line_indicator_unselected_color = 2131296281;
        zalverel_dialog = 2131296282;
    }
}
