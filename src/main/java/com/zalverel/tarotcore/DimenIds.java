/*
 * Holds a fixed set of named integer identifiers as public static final int fields and has no
 * methods. Some fields get their value where they are declared, and the rest are assigned in the
 * static block at the end. Values rise with declaration order, starting at 2131427328.
 */
package com.zalverel.tarotcore;

/**
 * The class is final, so it cannot be subclassed.
 */
public final class DimenIds {
    /**
     * Fields declared without an initializer are blank finals set in the static block. Their
     * values are not constant expressions, so other classes read them at run time instead of
     * inlining them, and they cannot be used as switch case labels.
     */
    public static final int alpha_dark;
    public static final int alpha_light;
    public static final int alpha_medium;
    public static final int alpha_none;
    /**
     * Inline-initialized fields are compile-time constants that callers copy at compile time. If
     * one of these values changes, code that uses it must be recompiled.
     */
    public static final int artist_image_height = 2131427332;
    public static final int artist_image_width = 2131427333;
    public static final int artist_lines = 2131427334;
    public static final int association_padding;
    public static final int card_file_height;
    public static final int card_file_width;
    public static final int card_text_padding;
    public static final int card_text_padding_large;
    public static final int card_text_padding_xlarge;
    public static final int cpb_default_max_sweep_angle = 2131427341;
    public static final int cpb_default_min_sweep_angle = 2131427342;
    public static final int default_browse_card_size;
    public static final int divider_height;
    public static final int divider_margin;
    public static final int divider_width;
    public static final int encyclopedia_columns;
    public static final int encyclopedia_columns_landscape;
    public static final int grid_magnify_for_result;
    public static final int home_raise_1 = 2131427351;
    public static final int home_raise_2 = 2131427352;
    public static final int home_raise_landscape = 2131427353;
    public static final int home_title_width = 2131427354;
    public static final int install_dialog_gravity;
    public static final int spb_default_interpolator = 2131427356;
    public static final int spb_default_sections_count = 2131427357;
    public static final int splash_gradient;
    public static final int splash_gradient_alpha;
    public static final int splash_time = 2131427360;
    public static final int subtract_wrap_lines;
    public static final int subtract_wrap_lines_rules;
    public static final int text_spacer;
    public static final int theme_column_space = 2131427364;
    public static final int theme_num_columns = 2131427365;
    public static final int theme_num_columns_landscape = 2131427366;

    static {
        // This block runs once, when the class is initialized. Each blank final above must be
        // assigned exactly once here, or the class will not compile.
        alpha_dark = 2131427328;
        alpha_light = 2131427329;
        alpha_medium = 2131427330;
        alpha_none = 2131427331;
        association_padding = 2131427335;
        card_file_height = 2131427336;
        card_file_width = 2131427337;
        card_text_padding = 2131427338;
        card_text_padding_large = 2131427339;
        card_text_padding_xlarge = 2131427340;
        default_browse_card_size = 2131427343;
        divider_height = 2131427344;
        divider_margin = 2131427345;
        divider_width = 2131427346;
        encyclopedia_columns = 2131427347;
        encyclopedia_columns_landscape = 2131427348;
        grid_magnify_for_result = 2131427350;
        install_dialog_gravity = 2131427355;
        splash_gradient = 2131427358;
        splash_gradient_alpha = 2131427359;
        subtract_wrap_lines = 2131427361;
        subtract_wrap_lines_rules = 2131427362;
        // A new entry needs a value that no other field here already uses.
        text_spacer = 2131427363;
    }
}
