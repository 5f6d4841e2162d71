/*
 * Defines a flat table of named int constants, one per layout name: screens, list rows, dialogs,
 * views and a widget. Every value shares the upper 16 bits 0x7f03 and differs only in the low
 * bits, which count up one step at a time from 0x0000 in the order the fields are declared. The
 * class holds no state and no behaviour beyond these constants.
 */
package com.zalverel.tarotcore;

/**
 * Declared final so it cannot be subclassed; because all of its members are static constants, an
 * instance would carry no data of its own.
 */
public final class LayoutIds {
    /**
     * Each field is static final and set from an int literal, which makes it a compile-time
     * constant. The Java compiler copies such values into every class that reads them, so changing
     * a number here does not reach already-compiled readers until they are rebuilt. Being constant
     * expressions, these fields can also serve as case labels in a switch.
     */
    public static final int about_list = 0x7f030000;
    public static final int about_row = 0x7f030001;
    /**
     * Names mostly follow alphabetical order, but the numbers follow declaration order. To find a
     * name's position, subtract 0x7f030000. For example, activity_analyse_cards at 0x7f030002 is
     * third counting from about_list at offset zero.
     */
    public static final int activity_analyse_cards = 0x7f030002;
    public static final int activity_browse_associations = 0x7f030003;
    public static final int activity_browse_cards = 0x7f030004;
    public static final int activity_card_view_pager = 0x7f030005;
    public static final int activity_edit_saved_spread = 0x7f030006;
    public static final int activity_edit_text = 0x7f030007;
    public static final int activity_frame = 0x7f030008;
    public static final int activity_header_menu_list = 0x7f030009;
    public static final int activity_home = 0x7f03000a;
    public static final int activity_journal = 0x7f03000b;
    public static final int activity_journal_day = 0x7f03000c;
    public static final int activity_menu_list = 0x7f03000d;
    public static final int activity_more_decks = 0x7f03000e;
    public static final int activity_newsletter = 0x7f03000f;
    public static final int activity_purchase_schema = 0x7f030010;
    public static final int activity_purchase_theme = 0x7f030011;
    public static final int activity_scroll = 0x7f030012;
    public static final int activity_show_schema_list = 0x7f030013;
    public static final int activity_single_card = 0x7f030014;
    public static final int activity_socialnetworking = 0x7f030015;
    public static final int activity_spread = 0x7f030016;
    public static final int activity_spread_artist = 0x7f030017;
    public static final int activity_spread_description = 0x7f030018;
    public static final int activity_spread_description_purchase = 0x7f030019;
    public static final int activity_store = 0x7f03001a;
    public static final int activity_theme_grid = 0x7f03001b;
    public static final int activity_theme_settings = 0x7f03001c;
    public static final int artist_layout = 0x7f03001d;
    public static final int browse_schema_grid = 0x7f03001e;
    public static final int card_row = 0x7f03001f;
    public static final int card_section_row = 0x7f030020;
    public static final int card_view_pager_view = 0x7f030021;
    public static final int category_row = 0x7f030022;
    public static final int choose_card = 0x7f030023;
    /**
     * This run of names keeps the same one-step spacing as the rest: 0x7f030024, 0x7f030025 and
     * 0x7f030026 follow straight on from choose_card at 0x7f030023.
     */
    public static final int com_facebook_activity_layout = 0x7f030024;
    public static final int com_facebook_login_fragment = 0x7f030025;
    public static final int com_facebook_tooltip_bubble = 0x7f030026;
    public static final int day_card_row = 0x7f030027;
    public static final int deck_ad = 0x7f030028;
    public static final int dialog_analyse = 0x7f030029;
    public static final int dialog_import = 0x7f03002a;
    public static final int dialog_menu_list = 0x7f03002b;
    public static final int dialog_notification = 0x7f03002c;
    public static final int dialog_position = 0x7f03002d;
    public static final int dialog_progress = 0x7f03002e;
    public static final int dialog_rate_app = 0x7f03002f;
    public static final int dialog_share = 0x7f030030;
    public static final int dialog_social = 0x7f030031;
    public static final int dialog_spread = 0x7f030032;
    public static final int dialog_tutorial = 0x7f030033;
    public static final int dialog_yes_no = 0x7f030034;
    public static final int expandable_list = 0x7f030035;
    public static final int zalverel_row = 0x7f030036;
    /**
     * Worked offset: 0x7f030037 minus 0x7f030000 is 0x37, which is 55 in decimal, so this is the
     * 56th value counted from about_list at offset zero.
     */
    public static final int gt_header_row = 0x7f030037;
    public static final int home = 0x7f030038;
    public static final int home_list = 0x7f030039;
    public static final int home_list_image = 0x7f03003a;
    public static final int learning_layout = 0x7f03003b;
    public static final int list = 0x7f03003c;
    public static final int main = 0x7f03003d;
    public static final int menu_text_row = 0x7f03003e;
    public static final int messenger_button_send_blue_large = 0x7f03003f;
    public static final int messenger_button_send_blue_round = 0x7f030040;
    public static final int messenger_button_send_blue_small = 0x7f030041;
    public static final int messenger_button_send_white_large = 0x7f030042;
    public static final int messenger_button_send_white_round = 0x7f030043;
    public static final int messenger_button_send_white_small = 0x7f030044;
    public static final int names = 0x7f030045;
    public static final int new_card_row = 0x7f030046;
    /**
     * Counting stops being continuous here. no_saved_spreads takes 0x7f030047, but the next field
     * takes 0x7f030049, so 0x7f030048 has no name in this class.
     */
    public static final int no_saved_spreads = 0x7f030047;
    /**
     * A second gap follows: report_card_row is 0x7f030049 and saved_spread_row is 0x7f03004b, so
     * 0x7f03004a is also unnamed. Any new field must take a value unused by every other field. If
     * two names shared one number, a switch using both as case labels would not compile, because
     * duplicate case labels are rejected.
     */
    public static final int report_card_row = 0x7f030049;
    public static final int saved_spread_row = 0x7f03004b;
    public static final int saved_spreads = 0x7f03004c;
    public static final int schema_checkbox_item = 0x7f03004d;
    public static final int schema_grid = 0x7f03004e;
    public static final int schema_grid_item = 0x7f03004f;
    public static final int schema_list = 0x7f030050;
    public static final int schema_list_item = 0x7f030051;
    public static final int schema_option_grid = 0x7f030052;
    public static final int schema_option_text_view = 0x7f030053;
    public static final int schema_option_view = 0x7f030054;
    public static final int schema_options = 0x7f030055;
    public static final int schema_options_list = 0x7f030056;
    public static final int schema_options_view = 0x7f030057;
    public static final int schema_row = 0x7f030058;
    public static final int show_schema_list = 0x7f030059;
    public static final int splash = 0x7f03005a;
    public static final int splash_with_title = 0x7f03005b;
    public static final int spread_artist_view = 0x7f03005c;
    public static final int spread_cards_view = 0x7f03005d;
    public static final int spread_list = 0x7f03005e;
    public static final int spread_notes_view = 0x7f03005f;
    public static final int spread_package = 0x7f030060;
    /**
     * The spread_package group runs 0x7f030060 to 0x7f030062 in a single step each, like the other
     * blocks after the two gaps.
     */
    public static final int spread_package_row = 0x7f030061;
    public static final int spread_package_view = 0x7f030062;
    public static final int spread_row = 0x7f030063;
    public static final int spread_section_row = 0x7f030064;
    public static final int spread_text_view = 0x7f030065;
    public static final int spread_text_view_card = 0x7f030066;
    public static final int spread_text_view_rule = 0x7f030067;
    public static final int spread_view_activity = 0x7f030068;
    public static final int standard_list = 0x7f030069;
    public static final int standard_text_row = 0x7f03006a;
    public static final int store_row = 0x7f03006b;
    public static final int text_with_image = 0x7f03006c;
    public static final int theme_background_row = 0x7f03006d;
    public static final int theme_grid_item = 0x7f03006e;
    public static final int theme_list = 0x7f03006f;
    public static final int theme_row = 0x7f030070;
    public static final int think = 0x7f030071;
    public static final int toast_layout = 0x7f030072;
    public static final int upgrade_ad_view = 0x7f030073;
    public static final int view_browse_title = 0x7f030074;
    public static final int view_card_text = 0x7f030075;
    public static final int view_edit_report = 0x7f030076;
    public static final int view_journal_nospreads = 0x7f030077;
    public static final int view_report_cards = 0x7f030078;
    public static final int view_report_stats = 0x7f030079;
    public static final int view_title = 0x7f03007a;
    public static final int web = 0x7f03007b;
    /**
     * widget holds the highest value, 0x7f03007c. The range from 0x7f030000 to here covers 0x7c +
     * 1 = 125 values, and with the two unnamed ones removed that leaves the 123 fields declared in
     * this class.
     */
    public static final int widget = 0x7f03007c;
}
