/*
 * Gives each named entry a fixed int value through public static final fields, so other code
 * refers to an entry by name while the compiler copies the number itself into every place it is
 * used. The class keeps no state and runs no code, and everything happens through plain field
 * reads. Names are listed in character order and the values rise strictly with them, mostly one
 * step at a time, so the listing also works as a numeric index from the first field to the last.
 */
package com.zalverel.tarotcore;

/**
 * Declared final with no constructor of its own, so Java supplies a public no-argument constructor
 * but no class can extend it. An instance would carry no data, since every field is static.
 * Because each field is a compile-time constant, classes built against an earlier value keep that
 * earlier number until they are compiled again. Changing any value here therefore means rebuilding
 * everything that reads it, while renaming a field breaks those readers at compile time instead.
 */
public final class StringResources {
    /**
     * Lowest value in the class, 2131492864. Each following field is larger than the one above it.
     * Where the step is more than 1, the numbers in between are held by no field here, and each
     * such skip is noted at the field after it.
     */
    public static final int about = 2131492864;
    /**
     * Being constant expressions, these fields can be used directly as case labels in a switch on
     * an int. Since the values rise strictly down the list, no two fields share a number, so such
     * a switch never gets a duplicate label from this class.
     */
    public static final int about_the_artist = 2131492865;
    /**
     * Step of 2 from about_the_artist: 2131492865 + 2 = 2131492867, so 2131492866 is held by no
     * field in this class.
     */
    public static final int add_daycard_title = 2131492867;
    public static final int add_notes_title = 2131492868;
    public static final int add_spread_title = 2131492869;
    public static final int add_to_existing_import = 2131492870;
    public static final int all_cards = 2131492871;
    public static final int analyze_all_cards = 2131492872;
    public static final int analyze_button = 2131492873;
    public static final int analyze_cards_progress = 2131492874;
    public static final int analyze_cards_title = 2131492875;
    public static final int analyze_day_cards = 2131492876;
    public static final int analyze_no_themes_text = 2131492877;
    public static final int analyze_spread_cards = 2131492878;
    public static final int app_name = 2131492879;
    public static final int app_settings = 2131492880;
    public static final int artist_deck_title = 2131492881;
    public static final int artist_header = 2131492882;
    public static final int artist_name = 2131492883;
    public static final int artist_text = 2131492884;
    public static final int artist_title = 2131492885;
    public static final int artist_url = 2131492886;
    public static final int associated_cards = 2131492887;
    /**
     * Skips 2131492888, one past associated_cards at 2131492887.
     */
    public static final int blank_card = 2131492889;
    public static final int cancel = 2131492890;
    public static final int card_add_notes = 2131492891;
    public static final int card_associations = 2131492892;
    public static final int card_edit_notes = 2131492893;
    public static final int card_information = 2131492894;
    /**
     * Step of 3 from card_information at 2131492894, leaving 2131492895 and 2131492896 without a
     * field.
     */
    public static final int card_of_the_day = 2131492897;
    public static final int card_personal_notes = 2131492898;
    public static final int card_reverse_text = 2131492899;
    public static final int card_share = 2131492900;
    public static final int card_spreads = 2131492901;
    public static final int card_text = 2131492902;
    public static final int card_waite_interpretation = 2131492903;
    public static final int card_wikipedia = 2131492904;
    /**
     * cards comes after card_wikipedia because at the fifth character '_' (code 95) sorts before
     * 's' (code 115). Its value, 2131492905, follows 2131492904 in the same order.
     */
    public static final int cards = 2131492905;
    /**
     * Step of 3 from cards at 2131492905, so 2131492906 and 2131492907 are skipped.
     */
    public static final int checkbox_allow_blank = 2131492908;
    public static final int checkbox_allow_reverse = 2131492909;
    public static final int checkbox_majors_only = 2131492910;
    public static final int choose_theme = 2131492911;
    /**
     * From here the sixteen com_facebook_ entries take consecutive values, 2131492912 through
     * 2131492927, one per field in name order; 2131492927 − 2131492912 + 1 = 16 shows that no
     * number is skipped inside the run.
     */
    public static final int com_facebook_image_download_unknown_error = 2131492912;
    public static final int com_facebook_internet_permission_error_message = 2131492913;
    public static final int com_facebook_internet_permission_error_title = 2131492914;
    public static final int com_facebook_like_button_liked = 2131492915;
    public static final int com_facebook_like_button_not_liked = 2131492916;
    public static final int com_facebook_loading = 2131492917;
    public static final int com_facebook_loginview_cancel_action = 2131492918;
    public static final int com_facebook_loginview_log_in_button = 2131492919;
    public static final int com_facebook_loginview_log_in_button_long = 2131492920;
    public static final int com_facebook_loginview_log_out_action = 2131492921;
    public static final int com_facebook_loginview_log_out_button = 2131492922;
    public static final int com_facebook_loginview_logged_in_as = 2131492923;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131492924;
    public static final int com_facebook_send_button_text = 2131492925;
    public static final int com_facebook_share_button_text = 2131492926;
    public static final int com_facebook_tooltip_default = 2131492927;
    /**
     * common_cards_toast sorts after every com_facebook_ entry because at the fourth character '_'
     * (code 95) comes before 'm' (code 109). Its value is a step of 4 from
     * com_facebook_tooltip_default at 2131492927, so the three numbers 2131492928 to 2131492930
     * carry no field.
     */
    public static final int common_cards_toast = 2131492931;
    /**
     * Largest skip in the class: 2131492960 − 2131492931 − 1 = 28 numbers, 2131492932 through
     * 2131492959, lie between common_cards_toast and this field. Values go back to steps of 1 with
     * cpb_default_sweep_speed right after it.
     */
    public static final int cpb_default_rotation_speed = 2131492960;
    public static final int cpb_default_sweep_speed = 2131492961;
    /**
     * Skips 2131492962 and 2131492963, which lie between cpb_default_sweep_speed and credits.
     */
    public static final int credits = 2131492964;
    public static final int cut = 2131492965;
    public static final int day_card_settings = 2131492966;
    public static final int day_card_text = 2131492967;
    /**
     * 2131492968 is skipped, one past day_card_text at 2131492967.
     */
    public static final int define_roundedimageview = 2131492969;
    public static final int define_smoothprogressbar = 2131492970;
    public static final int delete_existing_import = 2131492971;
    public static final int disable_notification = 2131492972;
    public static final int disable_notification_landscape = 2131492973;
    public static final int draw = 2131492974;
    public static final int draw_a_card = 2131492975;
    public static final int edit_daycard_title = 2131492976;
    public static final int edit_notes_title = 2131492977;
    public static final int edit_spread_title = 2131492978;
    public static final int edit_your_daycard = 2131492979;
    public static final int enable_notification = 2131492980;
    public static final int enable_notification_landscape = 2131492981;
    public static final int encyclopedia = 2131492982;
    public static final int encyclopedia_settings = 2131492983;
    public static final int error = 2131492984;
    public static final int exception = 2131492985;
    public static final int export_share_subject = 2131492986;
    public static final int export_success = 2131492987;
    /**
     * 2131492988 has no field; it sits one past export_success at 2131492987.
     */
    public static final int facebook_cancelled = 2131492989;
    public static final int facebook_error = 2131492990;
    public static final int facebook_permission_not_granted = 2131492991;
    public static final int facebook_posting = 2131492992;
    public static final int facebook_success_multiple = 2131492993;
    public static final int facebook_success_single = 2131492994;
    public static final int facebook_successfully_posted_post = 2131492995;
    public static final int feedback_email = 2131492996;
    public static final int feedback_subject = 2131492997;
    public static final int follow_us_on_facebook = 2131492998;
    public static final int follow_us_on_twitter = 2131492999;
    public static final int footer_2_text = 2131493000;
    /**
     * Skips 2131493001 after footer_2_text at 2131493000.
     */
    public static final int galaxy_tone = 2131493002;
    public static final int go_directly_to_spread = 2131493003;
    public static final int go_to_card = 2131493004;
    public static final int gt_facebook = 2131493005;
    public static final int gt_galaxy_tone = 2131493006;
    public static final int gt_more_apps = 2131493007;
    public static final int gt_newsletter_signup = 2131493008;
    public static final int gt_rate_this_app = 2131493009;
    public static final int gt_send_feedback = 2131493010;
    /**
     * heightFactor, heightFactorLarge and heightFactorXLarge come before hello_user because 'i'
     * precedes 'l' in character order. Their values, 2131493011 to 2131493013, keep that same
     * order ahead of hello_user at 2131493014. The capital letters inside these names do not
     * affect the placement, since the names already differ at the third character.
     */
    public static final int heightFactor = 2131493011;
    public static final int heightFactorLarge = 2131493012;
    public static final int heightFactorXLarge = 2131493013;
    public static final int hello_user = 2131493014;
    public static final int how_to_save_blurb = 2131493015;
    public static final int icon_no_analysis = 2131493016;
    public static final int icon_no_day_cards = 2131493017;
    public static final int import_delete_confirmation = 2131493018;
    public static final int import_found_file = 2131493019;
    public static final int in_your_spread = 2131493020;
    public static final int instagram_text = 2131493021;
    public static final int install_dialog_vertical_margin = 2131493022;
    public static final int install_message = 2131493023;
    /**
     * 2131493024 belongs to no field, lying between install_message and item_1_header.
     */
    public static final int item_1_header = 2131493025;
    public static final int item_1_text = 2131493026;
    public static final int item_2_header = 2131493027;
    public static final int item_2_text = 2131493028;
    public static final int journal = 2131493029;
    public static final int journal_daycard_icon = 2131493030;
    public static final int journal_no_saved_cards = 2131493031;
    public static final int journal_no_saved_cards_button = 2131493032;
    public static final int journal_no_saved_cards_description = 2131493033;
    public static final int journal_no_saved_readings = 2131493034;
    public static final int journal_no_saved_readings_button = 2131493035;
    public static final int journal_no_saved_readings_description = 2131493036;
    public static final int journal_saved_cards_remove_all = 2131493037;
    public static final int journal_saved_cards_remove_all_confirm = 2131493038;
    public static final int journal_saved_spreads_remove_all = 2131493039;
    public static final int journal_saved_spreads_remove_all_confirm = 2131493040;
    public static final int journal_spreads_icon = 2131493041;
    public static final int journal_title = 2131493042;
    /**
     * The nine library_roundedimageview_ fields and the nine library_smoothprogressbar_ fields
     * after them run without a skip from 2131493043 to 2131493060, 18 values for 18 fields.
     */
    public static final int library_roundedimageview_author = 2131493043;
    public static final int library_roundedimageview_authorWebsite = 2131493044;
    public static final int library_roundedimageview_isOpenSource = 2131493045;
    public static final int library_roundedimageview_libraryDescription = 2131493046;
    public static final int library_roundedimageview_libraryName = 2131493047;
    public static final int library_roundedimageview_libraryVersion = 2131493048;
    public static final int library_roundedimageview_libraryWebsite = 2131493049;
    public static final int library_roundedimageview_licenseId = 2131493050;
    public static final int library_roundedimageview_repositoryLink = 2131493051;
    public static final int library_smoothprogressbar_author = 2131493052;
    public static final int library_smoothprogressbar_authorWebsite = 2131493053;
    public static final int library_smoothprogressbar_isOpenSource = 2131493054;
    public static final int library_smoothprogressbar_libraryDescription = 2131493055;
    public static final int library_smoothprogressbar_libraryName = 2131493056;
    public static final int library_smoothprogressbar_libraryVersion = 2131493057;
    public static final int library_smoothprogressbar_libraryWebsite = 2131493058;
    public static final int library_smoothprogressbar_licenseId = 2131493059;
    public static final int library_smoothprogressbar_repositoryLink = 2131493060;
    public static final int major_arcana = 2131493061;
    public static final int manual_remove_button = 2131493062;
    public static final int manual_reverse_button = 2131493063;
    public static final int manual_select_button = 2131493064;
    public static final int manual_upright_button = 2131493065;
    public static final int menu_more_decks = 2131493066;
    public static final int menu_show_associations = 2131493067;
    public static final int messenger_send_button_text = 2131493068;
    public static final int more_galaxy_tone_apps = 2131493069;
    public static final int network_unavailable = 2131493070;
    /**
     * next sorts after network_unavailable because at the third character 't' comes before 'x'.
     * The values 2131493070 and 2131493071 follow that order.
     */
    public static final int next = 2131493071;
    public static final int no = 2131493072;
    public static final int no_friends_selected = 2131493073;
    public static final int no_place_selected = 2131493074;
    public static final int no_rules_text = 2131493075;
    public static final int no_saved_readings_text = 2131493076;
    public static final int no_thanks = 2131493077;
    public static final int notes = 2131493078;
    public static final int notification_text = 2131493079;
    public static final int ok = 2131493080;
    public static final int partners = 2131493081;
    public static final int partners_page = 2131493082;
    public static final int photo_post = 2131493083;
    public static final int pick_seattle_place = 2131493084;
    public static final int premium_blurb = 2131493085;
    public static final int premium_spread = 2131493086;
    public static final int product_1_text = 2131493087;
    public static final int purchase_association = 2131493088;
    public static final int purchase_or_upgrade = 2131493089;
    public static final int purchase_spread_extra_text = 2131493090;
    public static final int purchase_theme = 2131493091;
    public static final int purchase_theme_text = 2131493092;
    public static final int rate_app_text = 2131493093;
    public static final int rate_app_text_landscape = 2131493094;
    public static final int rate_app_title = 2131493095;
    public static final int rate_this_app = 2131493096;
    public static final int remind = 2131493097;
    public static final int remove = 2131493098;
    public static final int reverse_general = 2131493099;
    public static final int rule_match_multiplier = 2131493100;
    /**
     * Step of 4 from rule_match_multiplier at 2131493100, so 2131493101, 2131493102 and 2131493103
     * carry no field.
     */
    public static final int save = 2131493104;
    public static final int save_and_exit = 2131493105;
    public static final int save_your_daycard = 2131493106;
    public static final int select = 2131493107;
    public static final int select_cards = 2131493108;
    public static final int select_tarot_spread = 2131493109;
    public static final int send_feedback = 2131493110;
    public static final int settings = 2131493111;
    public static final int share_body_header = 2131493112;
    public static final int share_from = 2131493113;
    public static final int share_link = 2131493114;
    public static final int share_subject = 2131493115;
    /**
     * shuffle follows share_subject and the other share_ fields because at the third character 'a'
     * precedes 'u'. Its value is 2131493116, one past share_subject at 2131493115.
     */
    public static final int shuffle = 2131493116;
    public static final int shuffle_cards = 2131493117;
    public static final int skip = 2131493118;
    /**
     * spb_default_speed sorts after skip because 'p' follows 'k'. It sorts before spread_settings
     * because '_' (code 95) precedes 'r' (code 114), so its value 2131493119 sits between
     * 2131493118 and 2131493120.
     */
    public static final int spb_default_speed = 2131493119;
    public static final int spread_settings = 2131493120;
    public static final int status_update = 2131493121;
    /**
     * Skips 2131493122 and 2131493123 after status_update at 2131493121.
     */
    public static final int suit_of_cups = 2131493124;
    public static final int suit_of_pentacles = 2131493125;
    public static final int suit_of_swords = 2131493126;
    public static final int suit_of_wands = 2131493127;
    public static final int thing_name = 2131493128;
    public static final int title = 2131493129;
    public static final int title_browse = 2131493130;
    /**
     * The tutorial_ fields run unbroken from 2131493131 to 2131493178, 48 values for 48 fields.
     * Suffixed names such as _next, _next2 and _title sort after the bare name because the bare
     * name is a prefix of each of them.
     */
    public static final int tutorial_analysis = 2131493131;
    public static final int tutorial_analysis_next = 2131493132;
    public static final int tutorial_analysis_next2 = 2131493133;
    public static final int tutorial_analysis_title = 2131493134;
    public static final int tutorial_ask_question = 2131493135;
    public static final int tutorial_ask_question_title = 2131493136;
    public static final int tutorial_associations = 2131493137;
    public static final int tutorial_associations_next = 2131493138;
    public static final int tutorial_associations_title = 2131493139;
    public static final int tutorial_card = 2131493140;
    public static final int tutorial_card_flip = 2131493141;
    public static final int tutorial_card_flip_next = 2131493142;
    public static final int tutorial_card_flip_title = 2131493143;
    public static final int tutorial_card_next = 2131493144;
    public static final int tutorial_card_pager = 2131493145;
    public static final int tutorial_cardback = 2131493146;
    public static final int tutorial_cut = 2131493147;
    public static final int tutorial_cut_title = 2131493148;
    public static final int tutorial_daycard = 2131493149;
    public static final int tutorial_daycard_notification = 2131493150;
    public static final int tutorial_daycard_notification_title = 2131493151;
    public static final int tutorial_daycard_title = 2131493152;
    public static final int tutorial_draw = 2131493153;
    public static final int tutorial_draw_a_card = 2131493154;
    public static final int tutorial_draw_a_card_title = 2131493155;
    public static final int tutorial_draw_next = 2131493156;
    public static final int tutorial_draw_next_title = 2131493157;
    public static final int tutorial_draw_title = 2131493158;
    public static final int tutorial_encyclopedia = 2131493159;
    public static final int tutorial_encyclopedia_title = 2131493160;
    public static final int tutorial_generic_reading = 2131493161;
    public static final int tutorial_generic_reading_title = 2131493162;
    public static final int tutorial_home_single = 2131493163;
    public static final int tutorial_home_single_next = 2131493164;
    public static final int tutorial_home_single_title = 2131493165;
    public static final int tutorial_home_spread = 2131493166;
    public static final int tutorial_keywords = 2131493167;
    public static final int tutorial_keywords_next = 2131493168;
    public static final int tutorial_keywords_title = 2131493169;
    public static final int tutorial_new_reading = 2131493170;
    public static final int tutorial_new_reading_title = 2131493171;
    public static final int tutorial_select_cards = 2131493172;
    public static final int tutorial_select_cards_title = 2131493173;
    public static final int tutorial_skip = 2131493174;
    public static final int tutorial_spread = 2131493175;
    public static final int tutorial_your_reading = 2131493176;
    public static final int tutorial_your_reading_next = 2131493177;
    public static final int tutorial_your_reading_title = 2131493178;
    public static final int unknown = 2131493179;
    public static final int upgrade_to_pro = 2131493180;
    /**
     * The using_tarot_ fields run unbroken from 2131493181 to 2131493212. Inside each numbered
     * group the lettered parts come first, because a to d precede the 'h' of _header and the 's'
     * of _section.
     */
    public static final int using_tarot_0_a = 2131493181;
    public static final int using_tarot_0_b = 2131493182;
    public static final int using_tarot_0_c = 2131493183;
    public static final int using_tarot_0_header = 2131493184;
    public static final int using_tarot_0_section = 2131493185;
    public static final int using_tarot_1_a = 2131493186;
    public static final int using_tarot_1_b = 2131493187;
    public static final int using_tarot_1_header = 2131493188;
    public static final int using_tarot_1_section = 2131493189;
    public static final int using_tarot_2_a = 2131493190;
    public static final int using_tarot_2_b = 2131493191;
    public static final int using_tarot_2_c = 2131493192;
    public static final int using_tarot_2_d = 2131493193;
    public static final int using_tarot_2_header = 2131493194;
    public static final int using_tarot_3_a = 2131493195;
    public static final int using_tarot_3_b = 2131493196;
    public static final int using_tarot_3_c = 2131493197;
    public static final int using_tarot_3_d = 2131493198;
    public static final int using_tarot_3_header = 2131493199;
    public static final int using_tarot_4_a = 2131493200;
    public static final int using_tarot_4_header = 2131493201;
    public static final int using_tarot_5_a = 2131493202;
    public static final int using_tarot_5_b = 2131493203;
    public static final int using_tarot_5_c = 2131493204;
    public static final int using_tarot_5_header = 2131493205;
    public static final int using_tarot_6_a = 2131493206;
    public static final int using_tarot_6_b = 2131493207;
    public static final int using_tarot_6_c = 2131493208;
    public static final int using_tarot_6_header = 2131493209;
    public static final int using_tarot_7_a = 2131493210;
    public static final int using_tarot_7_b = 2131493211;
    public static final int using_tarot_7_header = 2131493212;
    public static final int using_the_tarot = 2131493213;
    public static final int view_card_associations = 2131493214;
    public static final int view_card_interpretation = 2131493215;
    /**
     * Step of 3 from view_card_interpretation at 2131493215, so 2131493216 and 2131493217 are
     * skipped before the widthFactor trio. widthFactor follows wikipedia's neighbours in order
     * because 'd' precedes 'k' at the third character.
     */
    public static final int widthFactor = 2131493218;
    public static final int widthFactorLarge = 2131493219;
    public static final int widthFactorXLarge = 2131493220;
    public static final int wikipedia = 2131493221;
    public static final int yes = 2131493222;
    public static final int you_picked = 2131493223;
    public static final int your_daily_cards = 2131493224;
    public static final int your_day_card_notes = 2131493225;
    /**
     * Highest value in the class. The span from 2131492864 up to here covers 2131493226 −
     * 2131492864 + 1 = 363 numbers, of which 313 carry a field and the other 50 are the skips
     * noted above.
     */
    public static final int your_saved_spreads = 2131493226;
}
