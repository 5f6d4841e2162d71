/*
 * Declares seven int constants; four are inline constant expressions, and
 * default_line_indicator_centered, showSchemaGridView and splashTitle are assigned in the static
 * block and read at run time.
 */
package com.zalverel.tarotcore;

public final class IntegerResIds
{
	public static final int default_line_indicator_centered;

	public static final int hasMonkey                           = 2131230721;

    public static final int splashTitle;

    public static final int showSchemaGridView;

    public static final int spb_default_mirror_mode             = 2131230723;
    public static final int spb_default_progressiveStart_activated    = 2131230724;
    public static final int spb_default_reversed                = 2131230725;

    static {
        default_line_indicator_centered = 2131230720;
        showSchemaGridView = 2131230722;
        splashTitle = 2131230726;
    }
}
