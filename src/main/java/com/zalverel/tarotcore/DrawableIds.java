/*
 * Holds a table of named int drawable ids as static final fields of a class that has no methods
 * and no mutable state, so callers just read a field and need no call order. Most fields get their
 * value on their declaration line and are compile-time constants. The rest are blank finals that
 * get their only value in the static initializer when the class is first initialized. Across both
 * kinds, the values rise strictly in declaration order.
 */
package com.zalverel.tarotcore;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
    /**
     * A field given its value on its declaration line is a compile-time constant, so javac copies
     * the number into every class that reads it. Changing a value here reaches those callers only
     * after they are recompiled as well.
     */
    public static final int background = 2130837504;
    /**
     * A blank final like this one is not a constant variable. Other classes read it at runtime,
     * and that read forces this class to initialize first. Unlike background, it cannot be used as
     * a switch case label or an annotation element value.
     */
    public static final int black_white_gradient;
    /**
     * Values increase strictly down the list, mixing both kinds of field: background 2130837504,
     * black_white_gradient 2130837510 (set in the static block), then btn_arrow_down 2130837511.
     * As a result, no two fields in this class share a value.
     */
    public static final int btn_arrow_down = 2130837511;
    public static final int btn_arrow_down_pressed = 2130837512;
    public static final int btn_arrow_up = 2130837513;
    public static final int btn_arrow_up_category;
    public static final int btn_arrow_up_category_light;
    public static final int btn_arrow_up_pressed = 2130837516;
    public static final int btn_associations = 2130837517;
    public static final int btn_associations_selected = 2130837518;
    public static final int btn_card_list = 2130837519;
    public static final int btn_card_list_selected = 2130837520;
    public static final int btn_daycard = 2130837521;
    public static final int btn_daycard_selected = 2130837522;
    public static final int btn_deck;
    public static final int btn_deck_light;
    public static final int btn_flip = 2130837525;
    public static final int btn_flip_selected = 2130837526;
    public static final int btn_grid = 2130837527;
    public static final int btn_grid_selected = 2130837528;
    public static final int btn_home = 2130837529;
    public static final int btn_home_dark = 2130837530;
    public static final int btn_home_spread = 2130837531;
    public static final int btn_home_spread_dark = 2130837532;
    public static final int btn_info = 2130837533;
    public static final int btn_info_selected = 2130837534;
    public static final int btn_list = 2130837535;
    public static final int btn_list_selected = 2130837536;
    public static final int btn_locked;
    public static final int btn_locked_circle;
    public static final int btn_locked_dark;
    public static final int btn_minus = 2130837540;
    public static final int btn_minus_disabled = 2130837541;
    public static final int btn_minus_selected = 2130837542;
    public static final int btn_notes = 2130837543;
    public static final int btn_notes_selected = 2130837544;
    public static final int btn_plus = 2130837545;
    public static final int btn_plus_disabled = 2130837546;
    public static final int btn_plus_selected = 2130837547;
    public static final int btn_reading_notes = 2130837548;
    public static final int btn_reading_notes_selected = 2130837549;
    public static final int btn_rules = 2130837550;
    public static final int btn_rules_lit = 2130837551;
    public static final int btn_rules_selected = 2130837552;
    public static final int btn_spread = 2130837553;
    public static final int btn_spread_selected = 2130837554;
    public static final int btn_star = 2130837555;
    public static final int btn_text = 2130837556;
    public static final int btn_text_reversed = 2130837557;
    public static final int btn_text_reversed_selected = 2130837558;
    public static final int btn_text_selected = 2130837559;
    public static final int btn_waite = 2130837560;
    public static final int btn_waite_selected = 2130837561;
    public static final int btn_wikipedia = 2130837562;
    public static final int btn_wikipedia_selected = 2130837563;
    public static final int bullets = 2130837564;
    /**
     * The button_ fields hold values separate from their btn_ namesakes. For example,
     * button_arrow_down is 2130837565, while btn_arrow_down is 2130837511. Each field has its own
     * id, and no prefix maps onto another.
     */
    public static final int button_arrow_down = 2130837565;
    public static final int button_arrow_up = 2130837566;
    public static final int button_associations = 2130837567;
    public static final int button_card_list = 2130837568;
    public static final int button_daycard = 2130837569;
    public static final int button_favorite = 2130837570;
    public static final int button_flip = 2130837571;
    public static final int button_grid = 2130837572;
    public static final int button_home;
    public static final int button_home_dark;
    public static final int button_home_spread;
    public static final int button_home_spread_dark;
    public static final int button_info = 2130837577;
    public static final int button_list = 2130837578;
    public static final int button_notes = 2130837579;
    public static final int button_reading_notes = 2130837580;
    public static final int button_reverse = 2130837581;
    public static final int button_rules = 2130837582;
    public static final int button_spread = 2130837583;
    public static final int button_standard = 2130837584;
    public static final int button_text = 2130837585;
    public static final int button_waite = 2130837586;
    public static final int button_wikipedia = 2130837587;
    public static final int button_zoom = 2130837588;
    public static final int button_zoom_out = 2130837589;
    /**
     * Steps between neighbours are not always one: button_zoom_out is 2130837589, and the next
     * field, checkbox_checked, is 2130837598. A field's value therefore cannot be worked out from
     * its position and must be read from its own initializer.
     */
    public static final int checkbox_checked = 2130837598;
    public static final int checkbox_unchecked = 2130837599;
    /**
     * The eighteen com_facebook_ fields take consecutive values from 2130837613 through
     * 2130837630, one per field, in the order they are declared.
     */
    public static final int com_facebook_button_background = 2130837613;
    public static final int com_facebook_button_icon = 2130837614;
    public static final int com_facebook_button_like_background = 2130837615;
    public static final int com_facebook_button_like_icon_selected = 2130837616;
    public static final int com_facebook_button_login_silver_background = 2130837617;
    public static final int com_facebook_button_send_background = 2130837618;
    public static final int com_facebook_button_send_icon = 2130837619;
    public static final int com_facebook_close = 2130837620;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837621;
    public static final int com_facebook_profile_picture_blank_square = 2130837622;
    public static final int com_facebook_tooltip_black_background = 2130837623;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837624;
    public static final int com_facebook_tooltip_black_topnub = 2130837625;
    public static final int com_facebook_tooltip_black_xout = 2130837626;
    public static final int com_facebook_tooltip_blue_background = 2130837627;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837628;
    public static final int com_facebook_tooltip_blue_topnub = 2130837629;
    public static final int com_facebook_tooltip_blue_xout = 2130837630;
    public static final int connection_mascot = 2130837657;
    public static final int custom_checkbox = 2130837682;
    public static final int galaxy_tone_header;
    public static final int gradient = 2130837708;
    public static final int grid_selector = 2130837709;
    public static final int gt_apps = 2130837710;
    public static final int gt_facebook;
    public static final int gt_feedback;
    public static final int gt_newsletter;
    public static final int gt_rate;
    public static final int gt_website = 2130837715;
    public static final int gt_website_text;
    public static final int home_divider = 2130837717;
    public static final int home_divider_simple = 2130837718;
    public static final int home_title = 2130837719;
    public static final int ic_action_cancel = 2130837726;
    public static final int ic_action_card_spreads = 2130837727;
    public static final int ic_action_collapse;
    public static final int ic_action_collapse_dark;
    public static final int ic_action_draw_card = 2130837730;
    public static final int ic_action_encyclopedia = 2130837731;
    public static final int ic_action_expand;
    public static final int ic_action_expand_dark;
    public static final int ic_action_gear;
    public static final int ic_action_home = 2130837735;
    public static final int ic_action_overflow;
    public static final int ic_action_overflow_dark;
    public static final int ic_action_profile = 2130837738;
    public static final int icon;
    public static final int menu_info = 2130837744;
    /**
     * The nine messenger_ fields take consecutive values from 2130837745 through 2130837753, with
     * no gaps inside the group.
     */
    public static final int messenger_bubble_large_blue = 2130837745;
    public static final int messenger_bubble_large_white = 2130837746;
    public static final int messenger_bubble_small_blue = 2130837747;
    public static final int messenger_bubble_small_white = 2130837748;
    public static final int messenger_button_blue_bg_round = 2130837749;
    public static final int messenger_button_blue_bg_selector = 2130837750;
    public static final int messenger_button_send_round_shadow = 2130837751;
    public static final int messenger_button_white_bg_round = 2130837752;
    public static final int messenger_button_white_bg_selector = 2130837753;
    public static final int rating_mascot = 2130837810;
    public static final int splashscreen = 2130837908;
    /**
     * star and stars1 to stars6 get seven consecutive values in the static block, 2130837923 to
     * 2130837929. So starsN equals stars1 plus N minus 1; for example, stars4 is 2130837924 + 3 =
     * 2130837927.
     */
    public static final int star;
    public static final int stars1;
    public static final int stars2;
    public static final int stars3;
    public static final int stars4;
    public static final int stars5;
    public static final int stars6;
    public static final int system_collapse = 2130837930;
    public static final int system_expand = 2130837931;
    public static final int system_question;
    public static final int system_question_light;
    public static final int toast_border = 2130837934;
    public static final int transparent_selector = 2130837935;
    public static final int twitter_im_edittext_focused = 2130837954;
    public static final int twitter_im_edittext_normal = 2130837955;

    static {
        // This block runs once, when the class is first initialized, and gives each blank final
        // its single assignment. Leaving any of them unassigned, or assigning one twice, is a
        // compile error. No assignment reads another field, so the order of these lines does not
        // change the results.
        black_white_gradient = 2130837510;
        btn_arrow_up_category = 2130837514;
        btn_arrow_up_category_light = 2130837515;
        btn_deck = 2130837523;
        btn_deck_light = 2130837524;
        btn_locked = 2130837537;
        btn_locked_circle = 2130837538;
        btn_locked_dark = 2130837539;
        // The four button_home fields fill the run from 2130837573 to 2130837576. This lies
        // between button_grid (2130837572) and button_info (2130837577), which are both declared
        // with initializers.
        button_home = 2130837573;
        button_home_dark = 2130837574;
        button_home_spread = 2130837575;
        button_home_spread_dark = 2130837576;
        galaxy_tone_header = 2130837707;
        // The gt_ fields set here (2130837711 to 2130837714, plus 2130837716) interleave with
        // gt_apps (2130837710) and gt_website (2130837715), which get their values at declaration.
        // Together they form the unbroken run from 2130837710 to 2130837716.
        gt_facebook = 2130837711;
        gt_feedback = 2130837712;
        gt_newsletter = 2130837713;
        gt_rate = 2130837714;
        gt_website_text = 2130837716;
        ic_action_collapse = 2130837728;
        ic_action_collapse_dark = 2130837729;
        ic_action_expand = 2130837732;
        ic_action_expand_dark = 2130837733;
        ic_action_gear = 2130837734;
        ic_action_overflow = 2130837736;
        ic_action_overflow_dark = 2130837737;
        // icon gets 2130837743, which keeps the ascending order between ic_action_profile
        // (2130837738) and menu_info (2130837744), both declared with initializers.
        icon = 2130837743;
        star = 2130837923;
        stars1 = 2130837924;
        stars2 = 2130837925;
        stars3 = 2130837926;
        stars4 = 2130837927;
        stars5 = 2130837928;
        stars6 = 2130837929;
        system_question = 2130837932;
        // This is the last blank final to be set. Any field added to the class without an
        // initializer needs its own assignment in this block for the class to compile.
        system_question_light = 2130837933;
    }
}
