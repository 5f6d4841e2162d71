/*
 * Maps named style entries to fixed int identifiers as compile-time constants, which callers read
 * by field name and the compiler inlines. The class holds no state and runs no code.
 */
package com.zalverel.tarotcore;

public final class StyleResources {
    public static final int CPB = 2131558400;
    public static final int CircularProgressBar = 2131558401;
    public static final int CustomActionBarTheme = 2131558402;
    public static final int CustomActionBarThemeLight = 2131558403;
    public static final int CustomDialog = 2131558404;
    public static final int CustomDialogBasic = 2131558405;
    public static final int MessengerButton = 2131558406;
    /**
     * Names sort by character code, and 'T' (84) comes before '_' (95). So the MessengerButtonText
     * entries, 2131558413 to 2131558419, are listed before the MessengerButton_ entries,
     * 2131558407 to 2131558412, even though their values are higher; in this class the values do
     * not follow the listing order.
     */
    public static final int MessengerButtonText = 2131558413;
    public static final int MessengerButtonText_Blue = 2131558414;
    public static final int MessengerButtonText_Blue_Large = 2131558415;
    public static final int MessengerButtonText_Blue_Small = 2131558416;
    public static final int MessengerButtonText_White = 2131558417;
    public static final int MessengerButtonText_White_Large = 2131558418;
    public static final int MessengerButtonText_White_Small = 2131558419;
    public static final int MessengerButton_Blue = 2131558407;
    public static final int MessengerButton_Blue_Large = 2131558408;
    public static final int MessengerButton_Blue_Small = 2131558409;
    public static final int MessengerButton_White = 2131558410;
    public static final int MessengerButton_White_Large = 2131558411;
    public static final int MessengerButton_White_Small = 2131558412;
    public static final int PreferencesTheme = 2131558420;
    /**
     * SPB holds 2131558435, the largest value in this class, yet it sorts between PreferencesTheme
     * and Theme_SmoothProgressBarDefaults. 2131558421 and 2131558424 to 2131558427 belong to no
     * field here.
     */
    public static final int SPB = 2131558435;
    public static final int Theme_SmoothProgressBarDefaults = 2131558422;
    public static final int TransparentTheme = 2131558423;
    public static final int com_facebook_button = 2131558428;
    public static final int com_facebook_button_like = 2131558429;
    public static final int com_facebook_button_send = 2131558430;
    public static final int com_facebook_button_share = 2131558431;
    public static final int com_facebook_loginview_default_style = 2131558432;
    public static final int com_facebook_loginview_silver_style = 2131558433;
    public static final int tooltip_bubble_text = 2131558434;
}
