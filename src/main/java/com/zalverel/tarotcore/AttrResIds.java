/*
 * Declares int constants in groups that share a name prefix: indicator and label fields, then the
 * cpb_, riv_, spb_ and vpi groups, then a group under its own SDK comment. All but one field are
 * constant expressions, which javac copies into every class that reads them, so a changed value
 * reaches callers only after they are recompiled. The exception is vpiLinePageIndicatorStyle, a
 * blank final assigned in the static block, which callers read at run time.
 */
package com.zalverel.tarotcore;

public final class AttrResIds
{

    /**
     * Code finds these fields by name, so declaration order carries no meaning, and the values are
     * not sorted; e.g. centered, 2130771968, is declared after selectedColor, 2130771969.
     */
    public static final int selectedColor                       = 2130771969;
    public static final int strokeWidth                         = 2130771970;
    public static final int unselectedColor                     = 2130771971;

    public static final int centered                            = 2130771968;
    public static final int fillColor                           = 2130771981;
    public static final int pageColor                           = 2130771982;
    public static final int radius                              = 2130771983;
    public static final int snap                                = 2130771984;
    public static final int strokeColor                         = 2130771985;
    public static final int labelBackground                     = 2130771995;
    public static final int labelAlpha                          = 2130771996;

	/**
	 * This group mixes ranges: selectedBold is 2130772051, yet labelCornerRadius, declared next,
	 * is 2130771997.
	 */
	public static final int selectedBold = 2130772051;
	public static final int labelCornerRadius = 2130771997;
	public static final int clipPadding = 2130772043;
	public static final int footerColor = 2130772044;
	public static final int footerLineHeight = 2130772045;
	public static final int footerIndicatorStyle = 2130772046;
	public static final int footerIndicatorHeight = 2130772047;
	public static final int footerIndicatorUnderlinePadding = 2130772048;
	public static final int footerPadding = 2130772049;
	public static final int linePosition = 2130772050;
	public static final int titlePadding = 2130772052;
	public static final int topPadding = 2130772053;

    public static final int test                                = 2130772054;
    public static final int alpha                               = 2130772055;

	public static final int lineWidth                           = 2130771998;
	public static final int gapWidth                            = 2130771999;

	/**
	 * The three values are consecutive, but fades, the lowest at 2130772056, is declared last.
	 */
	public static final int fadeDelay                           = 2130772057;
	public static final int fadeLength                          = 2130772058;
	public static final int fades                               = 2130772056;

	public static final int vpiCirclePageIndicatorStyle         = 2130772059;
	public static final int vpiIconPageIndicatorStyle           = 2130772060;
    /**
     * Left blank and assigned in the static block, so it is not a constant expression: it cannot
     * be a switch case label or an annotation value, and callers read its current value instead of
     * an inlined copy.
     */
    public static final int vpiLinePageIndicatorStyle;
	public static final int vpiTitlePageIndicatorStyle          = 2130772062;
	public static final int vpiTabPageIndicatorStyle            = 2130772063;
	public static final int vpiUnderlinePageIndicatorStyle      = 2130772064;

	public static final int color = 2130771976;
	public static final int backgroundStyle = 2130771975;
	public static final int rounded = 2130771977;
	public static final int text = 2130771978;
	public static final int borderColor = 2130771979;
	public static final int borderWidth = 2130771980;

    /**
     * cpb_sweep_speed holds the smaller of the last two values even though it is declared after
     * cpb_rotation_speed.
     */
    public static final int cpbStyle                            = 2130771986;
    public static final int cpb_color                           = 2130771987;
    public static final int cpb_colors                          = 2130771988;
    public static final int cpb_stroke_width                    = 2130771989;
    public static final int cpb_min_sweep_angle                 = 2130771990;
    public static final int cpb_max_sweep_angle                 = 2130771991;
    public static final int cpb_rotation_speed                  = 2130771993;
    public static final int cpb_sweep_speed                     = 2130771992;

    /**
     * Eight consecutive values, 2130772019 to 2130772026, in declaration order.
     */
    public static final int riv_corner_radius                   = 2130772019;
    public static final int riv_border_width                    = 2130772020;
    public static final int riv_border_color                    = 2130772021;
    public static final int riv_mutate_background               = 2130772022;
    public static final int riv_oval                            = 2130772023;
    public static final int riv_tile_mode                       = 2130772024;
    public static final int riv_tile_mode_x                     = 2130772025;
    public static final int riv_tile_mode_y                     = 2130772026;

    public static final int spbStyle                            = 2130772027;

    /**
     * Fifteen consecutive values from 2130772028 to 2130772042 follow spbStyle, which holds
     * 2130772027.
     */
    public static final int spb_color                           = 2130772028;
    public static final int spb_stroke_width                    = 2130772029;
    public static final int spb_stroke_separator_length         = 2130772030;
    public static final int spb_sections_count                  = 2130772031;
    public static final int spb_speed                           = 2130772032;
    public static final int spb_progressiveStart_speed          = 2130772033;
    public static final int spb_progressiveStop_speed           = 2130772034;
    public static final int spb_interpolator                    = 2130772035;
    public static final int spb_reversed                        = 2130772036;
    public static final int spb_mirror_mode                     = 2130772037;
    public static final int spb_colors                          = 2130772038;
    public static final int spb_progressiveStart_activated      = 2130772039;
    public static final int spb_background                      = 2130772040;
    public static final int spb_generate_background_with_colors = 2130772041;
    public static final int spb_gradients                       = 2130772042;

    // FB SDK
    public static final int com_facebook_preset_size            = 2130772090;
    /**
     * The group covers 2130772080 to 2130772091 without gaps but out of order;
     * com_facebook_foreground_color holds the lowest value.
     */
    public static final int com_facebook_is_cropped             = 2130772091;
    public static final int com_facebook_object_id              = 2130772081;
    public static final int com_facebook_object_type            = 2130772082;
    public static final int com_facebook_style                  = 2130772083;
    public static final int com_facebook_auxiliary_view_position = 2130772084;
    public static final int com_facebook_horizontal_alignment   = 2130772085;
    public static final int com_facebook_foreground_color       = 2130772080;
    public static final int com_facebook_confirm_logout         = 2130772086;
    public static final int com_facebook_login_text             = 2130772087;
    public static final int com_facebook_logout_text            = 2130772088;
    public static final int com_facebook_tooltip_mode           = 2130772089;

    static {
        // Runs once when the class is initialized, before any code can read the field; a blank
        // final left unassigned here would stop compilation.
        vpiLinePageIndicatorStyle = 2130772061;
    }
}
