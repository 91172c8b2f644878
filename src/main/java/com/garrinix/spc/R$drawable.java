/*
 * Maps drawable resource names to fixed int identifiers, and the class holds nothing but these
 * constants and a private constructor. Every value shares the upper half 0x7f08. In the packed
 * form Android uses for an app's own resource ids, 0x7f is the package byte and 0x08 is a type
 * byte shared by all entries here, so only the low 16 bits tell entries apart. In declaration
 * order the values rise by one, from 0x7f080006 to 0x7f080508, so names declared together form
 * contiguous runs that can be reached by simple offsets.
 */
package com.garrinix.spc;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated, so
 * its only use is static reads of its fields. Each field is a static final int set from a literal,
 * which makes it a constant variable in the Java sense. Javac copies such values into every class
 * that reads them, so a class compiled against an old value keeps that old value until it is
 * recompiled. Reading a constant variable also does not trigger initialization of this class, and
 * the fields can serve directly as case labels in a switch statement.
 */
public final class R$drawable {

  /**
   * Lowest value in the class, at entry index 6 of the shared 0x7f08 range. Ids often show up in
   * logs as decimals. 0x7f080000 is 127 × 16777216 + 8 × 65536 = 2131230720, so this one prints as
   * 2131230726. Any other id in the class can be converted the same way by adding its low 16 bits
   * to 2131230720. Because the top byte is 0x7f, below 0x80, the sign bit stays clear and every
   * value here is positive.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

  public static final int abc_action_bar_item_background_material = 0x7f080007;

  public static final int abc_btn_borderless_material = 0x7f080008;

  public static final int abc_btn_check_material = 0x7f080009;

  /**
   * The pair ending in _000 and _015 sits on adjacent ids 0x7f08000a and 0x7f08000b, so the _015
   * entry equals the _000 entry plus one. The radio pair below follows the same pattern at
   * 0x7f08000f and 0x7f080010, and the switch pair ending in _00001 and _00012 does too at
   * 0x7f080011 and 0x7f080012. A new name inserted between two members of a pair would break that
   * plus-one relation.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;

  public static final int abc_btn_colored_material = 0x7f08000c;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000d;

  public static final int abc_btn_radio_material = 0x7f08000e;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;

  public static final int abc_cab_background_internal_bg = 0x7f080013;

  public static final int abc_cab_background_top_material = 0x7f080014;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;

  public static final int abc_control_background_material = 0x7f080016;

  public static final int abc_dialog_material_background = 0x7f080017;

  public static final int abc_edit_text_material = 0x7f080018;

  /**
   * The abc_ic_ entries occupy the run 0x7f080019 through 0x7f08002b, nineteen consecutive ids.
   * Each can be found by adding its position in that run to 0x7f080019. For example,
   * abc_ic_menu_overflow_material is the eighth member (offset 7), and 0x7f080019 + 7 =
   * 0x7f080020, which matches its declared value.
   */
  public static final int abc_ic_ab_back_material = 0x7f080019;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;

  public static final int abc_ic_clear_material = 0x7f08001b;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;

  public static final int abc_ic_go_search_api_material = 0x7f08001d;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_menu_overflow_material = 0x7f080020;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_search_api_material = 0x7f080024;

  /**
   * The three full-star sizes take 0x7f080025, 0x7f080026 and 0x7f08002a's neighbours in order 16,
   * 36 and 48. The three half-star sizes follow immediately at 0x7f080028, 0x7f080029 and
   * 0x7f08002a. Each half-star id is therefore its full-star counterpart plus three; for the 36
   * size, 0x7f080026 + 3 = 0x7f080029.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080025;

  public static final int abc_ic_star_black_36dp = 0x7f080026;

  public static final int abc_ic_star_black_48dp = 0x7f080027;

  public static final int abc_ic_star_half_black_16dp = 0x7f080028;

  public static final int abc_ic_star_half_black_36dp = 0x7f080029;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002a;

  public static final int abc_ic_voice_search_api_material = 0x7f08002b;

  /**
   * From here through abc_list_selector_holo_light the dark and light variants alternate, with
   * dark on the lower id and light on the next. The holo_dark and holo_light backgrounds are
   * 0x7f08002c and 0x7f08002d. The list selector pair is 0x7f080038 and 0x7f080039. In each of
   * these pairs the light id equals the dark id plus one.
   */
  public static final int abc_item_background_holo_dark = 0x7f08002c;

  public static final int abc_item_background_holo_light = 0x7f08002d;

  public static final int abc_list_divider_material = 0x7f08002e;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;

  public static final int abc_list_focused_holo = 0x7f080030;

  public static final int abc_list_longpressed_holo = 0x7f080031;

  public static final int abc_list_pressed_holo_dark = 0x7f080032;

  public static final int abc_list_pressed_holo_light = 0x7f080033;

  /**
   * The two transition entries sit at 0x7f080034 and 0x7f080035. The disabled pair follows at
   * 0x7f080036 and 0x7f080037, so the four selector-related ids from here run contiguously before
   * the plain selector pair at 0x7f080038. Code that tells variants apart by comparing ids, rather
   * than by name, must stay in step with this exact order.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080037;

  public static final int abc_list_selector_holo_dark = 0x7f080038;

  public static final int abc_list_selector_holo_light = 0x7f080039;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003b;

  public static final int abc_ratingbar_indicator_material = 0x7f08003c;

  public static final int abc_ratingbar_material = 0x7f08003d;

  public static final int abc_ratingbar_small_material = 0x7f08003e;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;

  /**
   * The _000 and _005 scrubber entries take consecutive ids 0x7f080040 and 0x7f080041, between the
   * off entry at 0x7f08003f and the primary entry at 0x7f080042. The five abc_scrubber_ names
   * together span 0x7f08003f to 0x7f080043. The three abc_seekbar_ names (thumb, tick mark, track)
   * follow at 0x7f080044 through 0x7f080046.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;

  public static final int abc_seekbar_thumb_material = 0x7f080044;

  public static final int abc_seekbar_tick_mark_material = 0x7f080045;

  public static final int abc_seekbar_track_material = 0x7f080046;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;

  public static final int abc_spinner_textfield_background_material = 0x7f080048;

  public static final int abc_switch_thumb_material = 0x7f080049;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

  public static final int abc_tab_indicator_material = 0x7f08004b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

  public static final int abc_text_cursor_material = 0x7f08004d;

  /**
   * Six text-selection handle ids run from 0x7f08004e to 0x7f080053 in the order left, middle,
   * right, each as dark then light. The dark id for position p, counting left as 0, is 0x7f08004e
   * + 2p. The light id is one more. For the right handle, p = 2 gives 0x7f08004e + 4 = 0x7f080052
   * for dark and 0x7f080053 for light.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_search_material = 0x7f080058;

  /**
   * The last of the abc_ prefix, at 0x7f080059. The abc_ run therefore covers indices 0x0006
   * through 0x0059, which is 84 consecutive ids (0x59 − 0x06 + 1 = 0x54 = 84). Everything from
   * acquired at 0x7f08005a onward belongs to other prefixes.
   */
  public static final int abc_vector_test = 0x7f080059;

  public static final int acquired = 0x7f08005a;

  public static final int activity = 0x7f08005b;

  /**
   * The activity_badge_ names run without a gap from 0x7f08005c to 0x7f08006c, which is 0x6c −
   * 0x5c + 1 = 17 ids. In decimal that range is 2131230812 to 2131230828. An index i from 0 to 16
   * into this run corresponds to 0x7f08005c + i; for example, i = 8 gives 0x7f080064, which is
   * activity_badge_generic.
   */
  public static final int activity_badge_action_oriented = 0x7f08005c;

  public static final int activity_badge_champion = 0x7f08005d;

  public static final int activity_badge_coach = 0x7f08005e;

  public static final int activity_badge_creative = 0x7f08005f;

  public static final int activity_badge_custome_focused = 0x7f080060;

  public static final int activity_badge_decisionmaker = 0x7f080061;

  public static final int activity_badge_diamond = 0x7f080062;

  public static final int activity_badge_expert = 0x7f080063;

  public static final int activity_badge_generic = 0x7f080064;

  public static final int activity_badge_innovative = 0x7f080065;

  public static final int activity_badge_knowledge = 0x7f080066;

  public static final int activity_badge_leader = 0x7f080067;

  public static final int activity_badge_planner = 0x7f080068;

  public static final int activity_badge_presenter = 0x7f080069;

  public static final int activity_badge_punctual = 0x7f08006a;

  public static final int activity_badge_teamplayer = 0x7f08006b;

  public static final int activity_badge_techhead = 0x7f08006c;

  /**
   * The remaining activity_ names resume right after the badges, from activity_blog at 0x7f08006d
   * to activity_selected at 0x7f080076, ten ids. Together with activity at 0x7f08005b and the
   * seventeen badges, every name beginning with activity occupies the unbroken range 0x7f08005b to
   * 0x7f080076.
   */
  public static final int activity_blog = 0x7f08006d;

  public static final int activity_check = 0x7f08006e;

  public static final int activity_discussion = 0x7f08006f;

  public static final int activity_file = 0x7f080070;

  public static final int activity_following = 0x7f080071;

  public static final int activity_groups = 0x7f080072;

  public static final int activity_idea = 0x7f080073;

  public static final int activity_issue = 0x7f080074;

  public static final int activity_link = 0x7f080075;

  public static final int activity_selected = 0x7f080076;

  /**
   * From add_goal through admin_selected the ids run 0x7f080077 to 0x7f08007a. The three admin
   * names hold the last three of these, in the order base, check, selected. The same base, check,
   * selected order is used below by default_workspaces, groups, people, settings and team.
   */
  public static final int add_goal = 0x7f080077;

  public static final int admin = 0x7f080078;

  public static final int admin_check = 0x7f080079;

  public static final int admin_selected = 0x7f08007a;

  public static final int alert = 0x7f08007b;

  public static final int all = 0x7f08007c;

  /**
   * The seven ambilwarna_ names fill 0x7f08007d through 0x7f080083. The alphacheckered and
   * alphacheckered_tiled entries are adjacent at 0x7f08007d and 0x7f08007e. The three android_
   * names follow directly at 0x7f080084 through 0x7f080086.
   */
  public static final int ambilwarna_alphacheckered = 0x7f08007d;

  public static final int ambilwarna_alphacheckered_tiled = 0x7f08007e;

  public static final int ambilwarna_arrow_down = 0x7f08007f;

  public static final int ambilwarna_arrow_right = 0x7f080080;

  public static final int ambilwarna_cursor = 0x7f080081;

  public static final int ambilwarna_hue = 0x7f080082;

  public static final int ambilwarna_target = 0x7f080083;

  public static final int android_content_menu = 0x7f080084;

  public static final int android_email = 0x7f080085;

  public static final int android_phone = 0x7f080086;

  public static final int anncment = 0x7f080087;

  public static final int anncment_s = 0x7f080088;

  public static final int approve = 0x7f080089;

  public static final int assessment_arrow = 0x7f08008a;

  public static final int assessment_toggler = 0x7f08008b;

  public static final int assigned = 0x7f08008c;

  public static final int attachment_tablet = 0x7f08008d;

  public static final int attend_active = 0x7f08008e;

  public static final int attended = 0x7f08008f;

  public static final int auto_suggest_dropdown_bg = 0x7f080090;

  /**
   * The hide and show entries are adjacent at 0x7f080091 and 0x7f080092, so show equals hide plus
   * one. A toggle that switches between the two by id can flip with hide + 1 and show − 1 only
   * while nothing is declared between them.
   */
  public static final int avd_hide_password = 0x7f080091;

  public static final int avd_show_password = 0x7f080092;

  public static final int background_error_rounded = 0x7f080093;

  public static final int background_toast = 0x7f080094;

  public static final int baseline_backspace_white_24 = 0x7f080095;

  public static final int benchmark_date = 0x7f080096;

  public static final int benchmark_progress = 0x7f080097;

  public static final int bg_bottom_sheet_dialog_fragment = 0x7f080098;

  public static final int bg_edititext_generic_filter = 0x7f080099;

  public static final int bg_edititext_search = 0x7f08009a;

  public static final int big_button_background = 0x7f08009b;

  public static final int big_button_effect = 0x7f08009c;

  public static final int bizcard_image_round_border = 0x7f08009d;

  public static final int black_border = 0x7f08009e;

  public static final int blue_circle_thumb = 0x7f08009f;

  public static final int blue_curve_skill = 0x7f0800a0;

  public static final int blue_progress = 0x7f0800a1;

  public static final int bold_48 = 0x7f0800a2;

  public static final int bookmark_toggler = 0x7f0800a3;

  /**
   * The border_ names span 0x7f0800a4 through 0x7f0800b7, which is 0xb7 − 0xa4 + 1 = 20
   * consecutive ids, from border_blue to border_top_empty_view. border_lxp_completed and
   * border_lxp_inprogress sit together at 0x7f0800b2 and 0x7f0800b3.
   */
  public static final int border_blue = 0x7f0800a4;

  public static final int border_blue_green = 0x7f0800a5;

  public static final int border_blue_yellow = 0x7f0800a6;

  public static final int border_count = 0x7f0800a7;

  public static final int border_course_fill_green = 0x7f0800a8;

  public static final int border_course_green = 0x7f0800a9;

  public static final int border_course_orange = 0x7f0800aa;

  public static final int border_curve_error_msg = 0x7f0800ab;

  public static final int border_curve_grey = 0x7f0800ac;

  public static final int border_gray_circle = 0x7f0800ad;

  public static final int border_gray_circular = 0x7f0800ae;

  public static final int border_gray_rounded = 0x7f0800af;

  public static final int border_green = 0x7f0800b0;

  public static final int border_grey = 0x7f0800b1;

  public static final int border_lxp_completed = 0x7f0800b2;

  public static final int border_lxp_inprogress = 0x7f0800b3;

  public static final int border_rectangle = 0x7f0800b4;

  public static final int border_top_bottom = 0x7f0800b5;

  public static final int border_top_bottom_ws = 0x7f0800b6;

  public static final int border_top_empty_view = 0x7f0800b7;

  /**
   * The eight bottom_ names run from 0x7f0800b8 to 0x7f0800bf. The four bottom_border_ variants
   * follow the base name directly at 0x7f0800b9 through 0x7f0800bd. The thick and thin entries
   * close the run, so bottom_thin_border is bottom_border + 7.
   */
  public static final int bottom_border = 0x7f0800b8;

  public static final int bottom_border_focused = 0x7f0800b9;

  public static final int bottom_border_light = 0x7f0800ba;

  public static final int bottom_border_rounded = 0x7f0800bb;

  public static final int bottom_border_with_selected = 0x7f0800bc;

  public static final int bottom_border_workspace_tab = 0x7f0800bd;

  public static final int bottom_thick_border = 0x7f0800be;

  public static final int bottom_thin_border = 0x7f0800bf;

  /**
   * The three breadcrumb names are sel at 0x7f0800c0, unsel at 0x7f0800c1 and unsel1 at
   * 0x7f0800c2. The btn_ names then cover 0x7f0800c3 through 0x7f0800c8, six ids, with each
   * color's border entry immediately followed by its filled entry where both exist.
   */
  public static final int breadcrumb_sel = 0x7f0800c0;

  public static final int breadcrumb_unsel = 0x7f0800c1;

  public static final int breadcrumb_unsel1 = 0x7f0800c2;

  public static final int btn_dark_red_border = 0x7f0800c3;

  public static final int btn_green_border = 0x7f0800c4;

  public static final int btn_green_filled = 0x7f0800c5;

  public static final int btn_grey_filled = 0x7f0800c6;

  public static final int btn_orange_border = 0x7f0800c7;

  public static final int btn_orange_filled = 0x7f0800c8;

  public static final int bullets_48 = 0x7f0800c9;

  /**
   * The ten button_ names occupy 0x7f0800ca through 0x7f0800d3. button_rounded_light_blue at
   * 0x7f0800d2 and button_rounded_lightblue at 0x7f0800d3 are distinct names with distinct ids.
   * Swapping one for the other in a caller selects a different resource, not the same one.
   */
  public static final int button_background = 0x7f0800ca;

  public static final int button_blue_gradient = 0x7f0800cb;

  public static final int button_green_rounded_benchmark = 0x7f0800cc;

  public static final int button_grey_rounded = 0x7f0800cd;

  public static final int button_lightgreen_rounded_benchmark = 0x7f0800ce;

  public static final int button_orange_rounded_benchmark = 0x7f0800cf;

  public static final int button_red_rounded = 0x7f0800d0;

  public static final int button_rounded_darkblue = 0x7f0800d1;

  public static final int button_rounded_light_blue = 0x7f0800d2;

  public static final int button_rounded_lightblue = 0x7f0800d3;

  public static final int candidate_assesment = 0x7f0800d4;

  /**
   * The three card_border_ entries for gray, green and orange take 0x7f0800d5, 0x7f0800d6 and
   * 0x7f0800d7. The seven checkin_ names follow the check_in selector, spanning 0x7f0800db to
   * 0x7f0800e1, with attach and attached adjacent at the start.
   */
  public static final int card_border_gray = 0x7f0800d5;

  public static final int card_border_green = 0x7f0800d6;

  public static final int card_border_orange = 0x7f0800d7;

  public static final int catalog_check = 0x7f0800d8;

  public static final int channel_check = 0x7f0800d9;

  public static final int check_in_revisit_status_selector = 0x7f0800da;

  public static final int checkin_attach = 0x7f0800db;

  public static final int checkin_attached = 0x7f0800dc;

  public static final int checkin_black_calender = 0x7f0800dd;

  public static final int checkin_comments = 0x7f0800de;

  public static final int checkin_date = 0x7f0800df;

  public static final int checkin_options = 0x7f0800e0;

  public static final int checkin_watch = 0x7f0800e1;

  public static final int checkmark_selector = 0x7f0800e2;

  public static final int chip_view_round_light_blue = 0x7f0800e3;

  /**
   * The seven circle_ names fill 0x7f0800e4 through 0x7f0800ea. The seven color_ names that follow
   * occupy 0x7f0800ed through 0x7f0800f3. Among those, the green, grey, primary, red and yellow
   * dot entries are interleaved with the two primary button entries at 0x7f0800ef and 0x7f0800f1.
   */
  public static final int circle_green_border = 0x7f0800e4;

  public static final int circle_green_filled = 0x7f0800e5;

  public static final int circle_grey_filled = 0x7f0800e6;

  public static final int circle_orange_border = 0x7f0800e7;

  public static final int circle_progress_bar = 0x7f0800e8;

  public static final int circle_red_filled = 0x7f0800e9;

  public static final int circle_shadow = 0x7f0800ea;

  public static final int clear_edittext = 0x7f0800eb;

  public static final int clear_rating = 0x7f0800ec;

  public static final int color_green_dot = 0x7f0800ed;

  public static final int color_grey_dot = 0x7f0800ee;

  public static final int color_primary_border_button = 0x7f0800ef;

  public static final int color_primary_dot = 0x7f0800f0;

  public static final int color_primary_filled_button = 0x7f0800f1;

  public static final int color_red_dot = 0x7f0800f2;

  public static final int color_yellow_dot = 0x7f0800f3;

  public static final int comment_check = 0x7f0800f4;

  public static final int comment_textview_background = 0x7f0800f5;

  public static final int comments_on_top_bar = 0x7f0800f6;

  public static final int common_full_open_on_phone = 0x7f0800f7;

  /**
   * The eighteen common_ sign-in button ids after common_full_open_on_phone run from 0x7f0800f8 to
   * 0x7f080109. They come in four groups of four ids each (dark, focused, normal,
   * normal_background) for icon dark, icon light, text dark and text light. A disabled id follows
   * each dark group. For example, icon dark starts at 0x7f0800f8, its disabled entry is
   * 0x7f0800fc, and icon light starts at 0x7f0800fd.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0800f8;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800f9;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800fa;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800fb;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0800fc;

  public static final int common_google_signin_btn_icon_light = 0x7f0800fd;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800fe;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800ff;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080100;

  public static final int common_google_signin_btn_text_dark = 0x7f080101;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f080102;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f080103;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080104;

  public static final int common_google_signin_btn_text_disabled = 0x7f080105;

  public static final int common_google_signin_btn_text_light = 0x7f080106;

  public static final int common_google_signin_btn_text_light_focused = 0x7f080107;

  public static final int common_google_signin_btn_text_light_normal = 0x7f080108;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f080109;

  /**
   * The base, selected and selector entries take 0x7f08010a, 0x7f08010b and 0x7f08010c. So
   * selected is base + 1 and selector is base + 2. complete, completion and conferences follow
   * directly at 0x7f08010d through 0x7f08010f.
   */
  public static final int compatibility = 0x7f08010a;

  public static final int compatibility_selected = 0x7f08010b;

  public static final int compatibility_selector = 0x7f08010c;

  public static final int complete = 0x7f08010d;

  public static final int completion = 0x7f08010e;

  public static final int conferences = 0x7f08010f;

  public static final int cover_toggler = 0x7f080110;

  public static final int create_goal = 0x7f080111;

  public static final int credits = 0x7f080112;

  /**
   * The three crop_image_menu_ entries for flip, rotate left and rotate right take 0x7f080113,
   * 0x7f080114 and 0x7f080115. The left and right rotate ids therefore differ by exactly one.
   */
  public static final int crop_image_menu_flip = 0x7f080113;

  public static final int crop_image_menu_rotate_left = 0x7f080114;

  public static final int crop_image_menu_rotate_right = 0x7f080115;

  public static final int cross = 0x7f080116;

  public static final int custom_activity = 0x7f080117;

  public static final int customer_name = 0x7f080118;

  public static final int dashboard = 0x7f080119;

  public static final int date_not_passed_round_corner = 0x7f08011a;

  public static final int date_passed_round_corner = 0x7f08011b;

  public static final int date_picker = 0x7f08011c;

  /**
   * The three default_workspaces names follow the base, check, selected order at 0x7f08011d,
   * 0x7f08011e and 0x7f08011f. Directly after them, delete, delete_48 and delete_goal take
   * 0x7f080120 through 0x7f080122.
   */
  public static final int default_workspaces = 0x7f08011d;

  public static final int default_workspaces_check = 0x7f08011e;

  public static final int default_workspaces_selected = 0x7f08011f;

  public static final int delete = 0x7f080120;

  public static final int delete_48 = 0x7f080121;

  public static final int delete_goal = 0x7f080122;

  /**
   * The six design_ names span 0x7f080123 to 0x7f080128. design_ic_visibility and
   * design_ic_visibility_off are adjacent at 0x7f080125 and 0x7f080126, followed by
   * design_password_eye at 0x7f080127.
   */
  public static final int design_bottom_navigation_item_background = 0x7f080123;

  public static final int design_fab_background = 0x7f080124;

  public static final int design_ic_visibility = 0x7f080125;

  public static final int design_ic_visibility_off = 0x7f080126;

  public static final int design_password_eye = 0x7f080127;

  public static final int design_snackbar_background = 0x7f080128;

  public static final int disabled_progress_bar_skill = 0x7f080129;

  public static final int discontinue = 0x7f08012a;

  public static final int dismiss = 0x7f08012b;

  public static final int done = 0x7f08012c;

  public static final int down_arrow = 0x7f08012d;

  /**
   * From download to downloads_selected the ids run 0x7f08012e through 0x7f080132, five
   * consecutive values. The two plural names downloads and downloads_selected are separate ids
   * from the singular download names.
   */
  public static final int download = 0x7f08012e;

  public static final int download_active = 0x7f08012f;

  public static final int download_check = 0x7f080130;

  public static final int downloads = 0x7f080131;

  public static final int downloads_selected = 0x7f080132;

  public static final int drop = 0x7f080133;

  public static final int drop_box = 0x7f080134;

  public static final int drop_white = 0x7f080135;

  public static final int due = 0x7f080136;

  public static final int duration = 0x7f080137;

  public static final int edit_goal = 0x7f080138;

  public static final int edit_text_border = 0x7f080139;

  public static final int edit_text_curved_white = 0x7f08013a;

  public static final int edit_text_white_cursor = 0x7f08013b;

  /**
   * The six edittext_ names without an underscore between edit and text occupy 0x7f08013c through
   * 0x7f080141. The three edit_text_ names with an underscore sit just before them at 0x7f080139
   * to 0x7f08013b. The two spellings are different fields with different values.
   */
  public static final int edittext_background = 0x7f08013c;

  public static final int edittext_blue = 0x7f08013d;

  public static final int edittext_comment_white = 0x7f08013e;

  public static final int edittext_grey = 0x7f08013f;

  public static final int edittext_selector = 0x7f080140;

  public static final int edittext_white = 0x7f080141;

  public static final int email_benchmark1 = 0x7f080142;

  public static final int email_white = 0x7f080143;

  public static final int end_check_ins_button_background = 0x7f080144;

  /**
   * The twelve exo_controls_ names run 0x7f080145 through 0x7f080150. Within them the three repeat
   * modes (all, off, one) are consecutive at 0x7f08014c, 0x7f08014d and 0x7f08014e, so repeat mode
   * m, counted from 0, is 0x7f08014c + m. For example, m = 2 gives 0x7f08014e, which is
   * repeat_one.
   */
  public static final int exo_controls_fastforward = 0x7f080145;

  public static final int exo_controls_fullscreen_enter = 0x7f080146;

  public static final int exo_controls_fullscreen_exit = 0x7f080147;

  public static final int exo_controls_next = 0x7f080148;

  public static final int exo_controls_pause = 0x7f080149;

  public static final int exo_controls_play = 0x7f08014a;

  public static final int exo_controls_previous = 0x7f08014b;

  public static final int exo_controls_repeat_all = 0x7f08014c;

  public static final int exo_controls_repeat_off = 0x7f08014d;

  public static final int exo_controls_repeat_one = 0x7f08014e;

  public static final int exo_controls_rewind = 0x7f08014f;

  public static final int exo_controls_shuffle = 0x7f080150;

  public static final int exo_edit_mode_logo = 0x7f080151;

  /**
   * Seven exo_icon_ names follow the edit-mode entry at 0x7f080152 through 0x7f080158. Eight
   * exo_notification_ names come next at 0x7f080159 through 0x7f080160. So every exo_ name lies in
   * the single range 0x7f080145 to 0x7f080160, 28 ids in all.
   */
  public static final int exo_icon_fastforward = 0x7f080152;

  public static final int exo_icon_next = 0x7f080153;

  public static final int exo_icon_pause = 0x7f080154;

  public static final int exo_icon_play = 0x7f080155;

  public static final int exo_icon_previous = 0x7f080156;

  public static final int exo_icon_rewind = 0x7f080157;

  public static final int exo_icon_stop = 0x7f080158;

  public static final int exo_notification_fastforward = 0x7f080159;

  public static final int exo_notification_next = 0x7f08015a;

  public static final int exo_notification_pause = 0x7f08015b;

  public static final int exo_notification_play = 0x7f08015c;

  public static final int exo_notification_previous = 0x7f08015d;

  public static final int exo_notification_rewind = 0x7f08015e;

  public static final int exo_notification_small_icon = 0x7f08015f;

  public static final int exo_notification_stop = 0x7f080160;

  public static final int expired = 0x7f080161;

  public static final int expired_icon = 0x7f080162;

  public static final int export_active = 0x7f080163;

  /**
   * The five filter_ names span 0x7f080164 to 0x7f080168. filter_ascending at 0x7f080164 and
   * filter_decending at 0x7f080166 are not adjacent, because filter_bottom_rounded sits between
   * them at 0x7f080165.
   */
  public static final int filter_ascending = 0x7f080164;

  public static final int filter_bottom_rounded = 0x7f080165;

  public static final int filter_decending = 0x7f080166;

  public static final int filter_top_bar_rounded = 0x7f080167;

  public static final int filter_workspace = 0x7f080168;

  public static final int fore_color_48 = 0x7f080169;

  /**
   * The seven goal_ names run from 0x7f08016a to 0x7f080170. The active, archive and complete
   * badges are consecutive at the start, and goal_hold_badge sits apart at the end, after the seek
   * bar, thumb and grey entries.
   */
  public static final int goal_active_badge = 0x7f08016a;

  public static final int goal_archive_badge = 0x7f08016b;

  public static final int goal_complete_badge = 0x7f08016c;

  public static final int goal_detail_seek_bar = 0x7f08016d;

  public static final int goal_detail_seekbar_thumb = 0x7f08016e;

  public static final int goal_grey = 0x7f08016f;

  public static final int goal_hold_badge = 0x7f080170;

  public static final int googleg_disabled_color_18 = 0x7f080171;

  public static final int googleg_standard_color_18 = 0x7f080172;

  public static final int gray_border = 0x7f080173;

  public static final int gray_border_blue_gradient = 0x7f080174;

  public static final int gray_button_gradient = 0x7f080175;

  public static final int gray_circle_filled = 0x7f080176;

  public static final int green_border_button = 0x7f080177;

  public static final int green_filled_retangular = 0x7f080178;

  public static final int green_progress = 0x7f080179;

  public static final int green_rounded_border = 0x7f08017a;

  public static final int grey_bg_grey_round_border = 0x7f08017b;

  public static final int grey_border_white_bg = 0x7f08017c;

  public static final int grey_circle = 0x7f08017d;

  public static final int grey_circle_thumb = 0x7f08017e;

  public static final int grey_gradient = 0x7f08017f;

  public static final int grey_menu_toggler = 0x7f080180;

  public static final int grey_progress = 0x7f080181;

  public static final int group_thumbnail = 0x7f080182;

  public static final int groups = 0x7f080183;

  public static final int groups_check = 0x7f080184;

  public static final int groups_selected = 0x7f080185;

  /**
   * The three happy_ entries take 0x7f080186, 0x7f080187 and 0x7f080188 in the order selected,
   * selector, unselected. The neutral_ trio further down (0x7f08041f to 0x7f080421) and the sad_
   * trio (0x7f080497 to 0x7f080499) use the same order. In each trio, selector = selected + 1 and
   * unselected = selected + 2.
   */
  public static final int happy_selected = 0x7f080186;

  public static final int happy_selector = 0x7f080187;

  public static final int happy_unselected = 0x7f080188;

  public static final int header_background = 0x7f080189;

  public static final int help = 0x7f08018a;

  public static final int highlight_rounded_border = 0x7f08018b;

  public static final int hilite_color_48 = 0x7f08018c;

  public static final int hintoff = 0x7f08018d;

  public static final int hinton = 0x7f08018e;

  public static final int home = 0x7f08018f;

  public static final int home_s = 0x7f080190;

  public static final int home_workspace = 0x7f080191;

  public static final int horizontal_progress = 0x7f080192;

  /**
   * The ic_ prefix begins here at 0x7f080193 and runs without interruption to ic_ws_share at
   * 0x7f0803ac. That is 0x3ac − 0x193 + 1 = 538 ids, the largest single prefix block in the class.
   */
  public static final int ic_acknowledged = 0x7f080193;

  public static final int ic_add_circle = 0x7f080194;

  public static final int ic_add_color_banner = 0x7f080195;

  public static final int ic_add_color_primary = 0x7f080196;

  public static final int ic_add_filled = 0x7f080197;

  public static final int ic_add_goal = 0x7f080198;

  public static final int ic_add_l_g = 0x7f080199;

  public static final int ic_add_white = 0x7f08019a;

  public static final int ic_api_failed = 0x7f08019b;

  public static final int ic_append_suggested_impression = 0x7f08019c;

  public static final int ic_approved = 0x7f08019d;

  public static final int ic_approved_assessment = 0x7f08019e;

  public static final int ic_assessment = 0x7f08019f;

  public static final int ic_assessment_selected = 0x7f0801a0;

  public static final int ic_attach_file = 0x7f0801a1;

  public static final int ic_attach_file_white = 0x7f0801a2;

  public static final int ic_attachment_generic_icon = 0x7f0801a3;

  /**
   * The eleven ic_attachment_ names occupy 0x7f0801a3 through 0x7f0801ad, with the generic icon
   * first and then one entry per file kind. A caller that picks one of these by file extension is
   * matching names, not arithmetic, since the order here is alphabetical by name rather than
   * grouped by media kind.
   */
  public static final int ic_attachment_jpg = 0x7f0801a4;

  public static final int ic_attachment_mkv = 0x7f0801a5;

  public static final int ic_attachment_mov = 0x7f0801a6;

  public static final int ic_attachment_mp3 = 0x7f0801a7;

  public static final int ic_attachment_mp4 = 0x7f0801a8;

  public static final int ic_attachment_pdf = 0x7f0801a9;

  public static final int ic_attachment_png = 0x7f0801aa;

  public static final int ic_attachment_txt = 0x7f0801ab;

  public static final int ic_attachment_word = 0x7f0801ac;

  public static final int ic_attachment_xls = 0x7f0801ad;

  public static final int ic_attendance = 0x7f0801ae;

  public static final int ic_audiotrack_dark = 0x7f0801af;

  public static final int ic_audiotrack_light = 0x7f0801b0;

  public static final int ic_backnav_arrow_black = 0x7f0801b1;

  public static final int ic_backnav_arrow_gray = 0x7f0801b2;

  public static final int ic_backnav_arrow_white = 0x7f0801b3;

  public static final int ic_backnav_kbarrow_grey = 0x7f0801b4;

  public static final int ic_badge = 0x7f0801b5;

  /**
   * The eight ic_baseline_ names span 0x7f0801b6 to 0x7f0801bd. Redo at 0x7f0801bb and undo at
   * 0x7f0801bd are two apart, with search at 0x7f0801bc between them.
   */
  public static final int ic_baseline_access_time_24px = 0x7f0801b6;

  public static final int ic_baseline_cancel_24px = 0x7f0801b7;

  public static final int ic_baseline_date_range_24px = 0x7f0801b8;

  public static final int ic_baseline_format_strikethrough_24px = 0x7f0801b9;

  public static final int ic_baseline_location_on_24px = 0x7f0801ba;

  public static final int ic_baseline_redo_24px = 0x7f0801bb;

  public static final int ic_baseline_search_24px = 0x7f0801bc;

  public static final int ic_baseline_undo_24px = 0x7f0801bd;

  public static final int ic_benchmark = 0x7f0801be;

  public static final int ic_blended_class = 0x7f0801bf;

  public static final int ic_blog = 0x7f0801c0;

  public static final int ic_blogpost = 0x7f0801c1;

  public static final int ic_blue_circle = 0x7f0801c2;

  public static final int ic_bookmark = 0x7f0801c3;

  public static final int ic_bookmark_selected = 0x7f0801c4;

  public static final int ic_bulk_attendance = 0x7f0801c5;

  public static final int ic_by_status = 0x7f0801c6;

  public static final int ic_by_status_selected = 0x7f0801c7;

  public static final int ic_by_type = 0x7f0801c8;

  public static final int ic_by_type_selected = 0x7f0801c9;

  public static final int ic_calendar_meeting = 0x7f0801ca;

  public static final int ic_call_black_24dp = 0x7f0801cb;

  public static final int ic_camera = 0x7f0801cc;

  public static final int ic_camera_selected = 0x7f0801cd;

  /**
   * The certificate, course, curricula and goals families each have green, orange and white
   * variants. For certificate they are adjacent at 0x7f0801ce to 0x7f0801d0. For course,
   * ic_course_selected at 0x7f0801f4 splits orange 0x7f0801f3 from white 0x7f0801f5, so the white
   * id is not orange + 1 in every family.
   */
  public static final int ic_certificate_green = 0x7f0801ce;

  public static final int ic_certificate_orange = 0x7f0801cf;

  public static final int ic_certificate_white = 0x7f0801d0;

  public static final int ic_certification = 0x7f0801d1;

  public static final int ic_certification_selected = 0x7f0801d2;

  public static final int ic_check = 0x7f0801d3;

  public static final int ic_check_24px = 0x7f0801d4;

  public static final int ic_check_24px_white = 0x7f0801d5;

  public static final int ic_check_color = 0x7f0801d6;

  public static final int ic_check_in_icon_dashboard = 0x7f0801d7;

  public static final int ic_check_in_icon_more_menu = 0x7f0801d8;

  public static final int ic_check_white = 0x7f0801d9;

  public static final int ic_checkbox_intermediate = 0x7f0801da;

  public static final int ic_checkbox_selected = 0x7f0801db;

  public static final int ic_checkbox_unselected = 0x7f0801dc;

  public static final int ic_checkin_agenda_empty = 0x7f0801dd;

  public static final int ic_checklist2 = 0x7f0801de;

  public static final int ic_checklist_selected = 0x7f0801df;

  public static final int ic_chevron_down = 0x7f0801e0;

  public static final int ic_chevron_right = 0x7f0801e1;

  public static final int ic_chevron_up = 0x7f0801e2;

  public static final int ic_circle_absent = 0x7f0801e3;

  public static final int ic_circle_present = 0x7f0801e4;

  /**
   * Seven ic_close names fill 0x7f0801e5 through 0x7f0801eb. The two screen variants, black at
   * 0x7f0801ea and white at 0x7f0801eb, close the run.
   */
  public static final int ic_close = 0x7f0801e5;

  public static final int ic_close_24px = 0x7f0801e6;

  public static final int ic_close_border = 0x7f0801e7;

  public static final int ic_close_filled = 0x7f0801e8;

  public static final int ic_close_filled_grey = 0x7f0801e9;

  public static final int ic_close_screen_black = 0x7f0801ea;

  public static final int ic_close_screen_white = 0x7f0801eb;

  public static final int ic_college_graduation = 0x7f0801ec;

  public static final int ic_comment = 0x7f0801ed;

  public static final int ic_comment_selected = 0x7f0801ee;

  public static final int ic_congrats = 0x7f0801ef;

  public static final int ic_content = 0x7f0801f0;

  public static final int ic_course = 0x7f0801f1;

  public static final int ic_course_green = 0x7f0801f2;

  public static final int ic_course_orange = 0x7f0801f3;

  public static final int ic_course_selected = 0x7f0801f4;

  public static final int ic_course_white = 0x7f0801f5;

  public static final int ic_cross = 0x7f0801f6;

  public static final int ic_curricula_green = 0x7f0801f7;

  public static final int ic_curricula_orange = 0x7f0801f8;

  public static final int ic_curricula_white = 0x7f0801f9;

  public static final int ic_curriculum = 0x7f0801fa;

  public static final int ic_curriculum_selected = 0x7f0801fb;

  public static final int ic_dataunavailable = 0x7f0801fc;

  public static final int ic_dataunavailable_88x88 = 0x7f0801fd;

  public static final int ic_default_category = 0x7f0801fe;

  public static final int ic_delete_black = 0x7f0801ff;

  public static final int ic_delete_in_list = 0x7f080200;

  public static final int ic_delete_red_cross = 0x7f080201;

  public static final int ic_delete_white = 0x7f080202;

  public static final int ic_dialog_close_dark = 0x7f080203;

  public static final int ic_dialog_close_light = 0x7f080204;

  public static final int ic_discussion_selected = 0x7f080205;

  public static final int ic_down_arrow_selected = 0x7f080206;

  public static final int ic_downloaded = 0x7f080207;

  public static final int ic_downloads_white = 0x7f080208;

  public static final int ic_drawer_activity = 0x7f080209;

  public static final int ic_drawer_grip = 0x7f08020a;

  public static final int ic_edit_black = 0x7f08020b;

  public static final int ic_edit_checkin_comment = 0x7f08020c;

  public static final int ic_edit_lxp = 0x7f08020d;

  public static final int ic_edit_white = 0x7f08020e;

  public static final int ic_email_black_24dp = 0x7f08020f;

  public static final int ic_empty_class = 0x7f080210;

  public static final int ic_empty_impression = 0x7f080211;

  public static final int ic_empty_search = 0x7f080212;

  public static final int ic_empty_session = 0x7f080213;

  public static final int ic_empty_state = 0x7f080214;

  public static final int ic_evaluation = 0x7f080215;

  public static final int ic_facebook = 0x7f080216;

  public static final int ic_file_selected = 0x7f080217;

  public static final int ic_filter = 0x7f080218;

  public static final int ic_filter_generic_applied = 0x7f080219;

  public static final int ic_filter_generic_gray = 0x7f08021a;

  public static final int ic_filter_generic_gray_applied = 0x7f08021b;

  public static final int ic_filter_generic_white = 0x7f08021c;

  public static final int ic_filter_selected = 0x7f08021d;

  public static final int ic_follow = 0x7f08021e;

  public static final int ic_fullscreen = 0x7f08021f;

  public static final int ic_get_app_24px = 0x7f080220;

  public static final int ic_goal_icon = 0x7f080221;

  public static final int ic_goal_selected = 0x7f080222;

  public static final int ic_goals = 0x7f080223;

  public static final int ic_goals_green = 0x7f080224;

  public static final int ic_goals_orange = 0x7f080225;

  public static final int ic_goals_white = 0x7f080226;

  public static final int ic_green_circle = 0x7f080227;

  public static final int ic_grey_circle = 0x7f080228;

  public static final int ic_group_2490 = 0x7f080229;

  /**
   * The sixteen collapse frames occupy the contiguous range 0x7f08022a to 0x7f080239, in numeric
   * order. So frame n equals ic_group_collapse_00 + n for n from 0 to 15. For example, frame 5 is
   * 0x7f08022a + 5 = 0x7f08022f, which is the value declared for ic_group_collapse_05.
   */
  public static final int ic_group_collapse_00 = 0x7f08022a;

  public static final int ic_group_collapse_01 = 0x7f08022b;

  public static final int ic_group_collapse_02 = 0x7f08022c;

  public static final int ic_group_collapse_03 = 0x7f08022d;

  public static final int ic_group_collapse_04 = 0x7f08022e;

  public static final int ic_group_collapse_05 = 0x7f08022f;

  public static final int ic_group_collapse_06 = 0x7f080230;

  public static final int ic_group_collapse_07 = 0x7f080231;

  public static final int ic_group_collapse_08 = 0x7f080232;

  public static final int ic_group_collapse_09 = 0x7f080233;

  public static final int ic_group_collapse_10 = 0x7f080234;

  public static final int ic_group_collapse_11 = 0x7f080235;

  public static final int ic_group_collapse_12 = 0x7f080236;

  public static final int ic_group_collapse_13 = 0x7f080237;

  public static final int ic_group_collapse_14 = 0x7f080238;

  public static final int ic_group_collapse_15 = 0x7f080239;

  /**
   * The sixteen expand frames follow the collapse frames directly at 0x7f08023a to 0x7f080249. So
   * expand frame n equals ic_group_collapse_00 + 16 + n. For n = 7, the collapse frame is
   * 0x7f080231 and the expand frame is 0x7f080231 + 0x10 = 0x7f080241, which matches
   * ic_group_expand_07.
   */
  public static final int ic_group_expand_00 = 0x7f08023a;

  public static final int ic_group_expand_01 = 0x7f08023b;

  public static final int ic_group_expand_02 = 0x7f08023c;

  public static final int ic_group_expand_03 = 0x7f08023d;

  public static final int ic_group_expand_04 = 0x7f08023e;

  public static final int ic_group_expand_05 = 0x7f08023f;

  public static final int ic_group_expand_06 = 0x7f080240;

  public static final int ic_group_expand_07 = 0x7f080241;

  public static final int ic_group_expand_08 = 0x7f080242;

  public static final int ic_group_expand_09 = 0x7f080243;

  public static final int ic_group_expand_10 = 0x7f080244;

  public static final int ic_group_expand_11 = 0x7f080245;

  public static final int ic_group_expand_12 = 0x7f080246;

  public static final int ic_group_expand_13 = 0x7f080247;

  public static final int ic_group_expand_14 = 0x7f080248;

  public static final int ic_group_expand_15 = 0x7f080249;

  public static final int ic_heart = 0x7f08024a;

  public static final int ic_hiring_team_selected = 0x7f08024b;

  public static final int ic_ideas_selected = 0x7f08024c;

  public static final int ic_image_rotate = 0x7f08024d;

  public static final int ic_impressions = 0x7f08024e;

  public static final int ic_info = 0x7f08024f;

  public static final int ic_insructor_led_class_selected = 0x7f080250;

  public static final int ic_instructor = 0x7f080251;

  public static final int ic_interview = 0x7f080252;

  public static final int ic_interview_selected = 0x7f080253;

  public static final int ic_issues_selected = 0x7f080254;

  public static final int ic_jobs_selected = 0x7f080255;

  public static final int ic_launcher_background = 0x7f080256;

  public static final int ic_launcher_foreground = 0x7f080257;

  public static final int ic_learner_profile = 0x7f080258;

  public static final int ic_learning_counter = 0x7f080259;

  public static final int ic_leave_an_impression = 0x7f08025a;

  public static final int ic_like = 0x7f08025b;

  public static final int ic_like_selected = 0x7f08025c;

  public static final int ic_link = 0x7f08025d;

  public static final int ic_link_24px = 0x7f08025e;

  public static final int ic_link_selected = 0x7f08025f;

  public static final int ic_linkedin = 0x7f080260;

  /**
   * The 24 ic_lxp_ names span 0x7f080261 to 0x7f080278. The file, image placeholder, link, online
   * and video families each carry _padded_24 and _padded_8 variants placed together, with _24
   * before _8. For link, these are 0x7f08026e and 0x7f08026f.
   */
  public static final int ic_lxp_detail_file = 0x7f080261;

  public static final int ic_lxp_detail_link = 0x7f080262;

  public static final int ic_lxp_detail_online = 0x7f080263;

  public static final int ic_lxp_detail_phone = 0x7f080264;

  public static final int ic_lxp_detail_video = 0x7f080265;

  public static final int ic_lxp_file = 0x7f080266;

  public static final int ic_lxp_file_padded_24 = 0x7f080267;

  public static final int ic_lxp_file_padded_8 = 0x7f080268;

  public static final int ic_lxp_file_phone = 0x7f080269;

  public static final int ic_lxp_image_placeholder = 0x7f08026a;

  public static final int ic_lxp_image_placeholder_padded_24 = 0x7f08026b;

  public static final int ic_lxp_image_placeholder_padded_8 = 0x7f08026c;

  public static final int ic_lxp_link = 0x7f08026d;

  public static final int ic_lxp_link_padded_24 = 0x7f08026e;

  public static final int ic_lxp_link_padded_8 = 0x7f08026f;

  public static final int ic_lxp_link_phone = 0x7f080270;

  public static final int ic_lxp_no_recommendations = 0x7f080271;

  public static final int ic_lxp_online = 0x7f080272;

  public static final int ic_lxp_online_padded_24 = 0x7f080273;

  public static final int ic_lxp_online_padded_8 = 0x7f080274;

  public static final int ic_lxp_video = 0x7f080275;

  public static final int ic_lxp_video_padded_24 = 0x7f080276;

  public static final int ic_lxp_video_padded_8 = 0x7f080277;

  public static final int ic_lxp_video_phone = 0x7f080278;

  public static final int ic_manage_devices = 0x7f080279;

  public static final int ic_mark_deliver = 0x7f08027a;

  /**
   * The pause, play and stop entries each come as dark then light on consecutive ids: 0x7f08027b
   * and 0x7f08027c, 0x7f08027d and 0x7f08027e, and 0x7f08027f and 0x7f080280. For media kind k (0
   * pause, 1 play, 2 stop), dark is 0x7f08027b + 2k and light is one more.
   */
  public static final int ic_media_pause_dark = 0x7f08027b;

  public static final int ic_media_pause_light = 0x7f08027c;

  public static final int ic_media_play_dark = 0x7f08027d;

  public static final int ic_media_play_light = 0x7f08027e;

  public static final int ic_media_stop_dark = 0x7f08027f;

  public static final int ic_media_stop_light = 0x7f080280;

  public static final int ic_meeting_selected = 0x7f080281;

  public static final int ic_meeting_unselected = 0x7f080282;

  public static final int ic_meetings = 0x7f080283;

  /**
   * The eight ic_messages_ names run 0x7f080284 through 0x7f08028b as pairs of base and _selected
   * for all, approval, notification and private. The selected id is always the base id plus one
   * here. For private, that is 0x7f08028a and 0x7f08028b.
   */
  public static final int ic_messages_all = 0x7f080284;

  public static final int ic_messages_all_selected = 0x7f080285;

  public static final int ic_messages_approval = 0x7f080286;

  public static final int ic_messages_approval_selected = 0x7f080287;

  public static final int ic_messages_notification = 0x7f080288;

  public static final int ic_messages_notification_selected = 0x7f080289;

  public static final int ic_messages_private = 0x7f08028a;

  public static final int ic_messages_private_selected = 0x7f08028b;

  public static final int ic_more_icon = 0x7f08028c;

  public static final int ic_more_white = 0x7f08028d;

  public static final int ic_mp4_selected = 0x7f08028e;

  /**
   * The 31 connected frames, 00 to 30, alternate dark then light from 0x7f08028f to 0x7f0802ce's
   * neighbour 0x7f0802cc. Frame n dark is 0x7f08028f + 2n, and its light partner is that value
   * plus one. For n = 12, 0x7f08028f + 24 = 0x7f0802a7, which is 2131231399 in decimal and matches
   * ic_mr_button_connected_12_dark.
   */
  public static final int ic_mr_button_connected_00_dark = 0x7f08028f;

  public static final int ic_mr_button_connected_00_light = 0x7f080290;

  public static final int ic_mr_button_connected_01_dark = 0x7f080291;

  public static final int ic_mr_button_connected_01_light = 0x7f080292;

  public static final int ic_mr_button_connected_02_dark = 0x7f080293;

  public static final int ic_mr_button_connected_02_light = 0x7f080294;

  public static final int ic_mr_button_connected_03_dark = 0x7f080295;

  public static final int ic_mr_button_connected_03_light = 0x7f080296;

  public static final int ic_mr_button_connected_04_dark = 0x7f080297;

  public static final int ic_mr_button_connected_04_light = 0x7f080298;

  public static final int ic_mr_button_connected_05_dark = 0x7f080299;

  public static final int ic_mr_button_connected_05_light = 0x7f08029a;

  public static final int ic_mr_button_connected_06_dark = 0x7f08029b;

  public static final int ic_mr_button_connected_06_light = 0x7f08029c;

  public static final int ic_mr_button_connected_07_dark = 0x7f08029d;

  public static final int ic_mr_button_connected_07_light = 0x7f08029e;

  public static final int ic_mr_button_connected_08_dark = 0x7f08029f;

  public static final int ic_mr_button_connected_08_light = 0x7f0802a0;

  public static final int ic_mr_button_connected_09_dark = 0x7f0802a1;

  public static final int ic_mr_button_connected_09_light = 0x7f0802a2;

  public static final int ic_mr_button_connected_10_dark = 0x7f0802a3;

  public static final int ic_mr_button_connected_10_light = 0x7f0802a4;

  public static final int ic_mr_button_connected_11_dark = 0x7f0802a5;

  public static final int ic_mr_button_connected_11_light = 0x7f0802a6;

  public static final int ic_mr_button_connected_12_dark = 0x7f0802a7;

  public static final int ic_mr_button_connected_12_light = 0x7f0802a8;

  public static final int ic_mr_button_connected_13_dark = 0x7f0802a9;

  public static final int ic_mr_button_connected_13_light = 0x7f0802aa;

  public static final int ic_mr_button_connected_14_dark = 0x7f0802ab;

  public static final int ic_mr_button_connected_14_light = 0x7f0802ac;

  public static final int ic_mr_button_connected_15_dark = 0x7f0802ad;

  public static final int ic_mr_button_connected_15_light = 0x7f0802ae;

  public static final int ic_mr_button_connected_16_dark = 0x7f0802af;

  public static final int ic_mr_button_connected_16_light = 0x7f0802b0;

  public static final int ic_mr_button_connected_17_dark = 0x7f0802b1;

  public static final int ic_mr_button_connected_17_light = 0x7f0802b2;

  public static final int ic_mr_button_connected_18_dark = 0x7f0802b3;

  public static final int ic_mr_button_connected_18_light = 0x7f0802b4;

  public static final int ic_mr_button_connected_19_dark = 0x7f0802b5;

  public static final int ic_mr_button_connected_19_light = 0x7f0802b6;

  public static final int ic_mr_button_connected_20_dark = 0x7f0802b7;

  public static final int ic_mr_button_connected_20_light = 0x7f0802b8;

  public static final int ic_mr_button_connected_21_dark = 0x7f0802b9;

  public static final int ic_mr_button_connected_21_light = 0x7f0802ba;

  public static final int ic_mr_button_connected_22_dark = 0x7f0802bb;

  public static final int ic_mr_button_connected_22_light = 0x7f0802bc;

  public static final int ic_mr_button_connected_23_dark = 0x7f0802bd;

  public static final int ic_mr_button_connected_23_light = 0x7f0802be;

  public static final int ic_mr_button_connected_24_dark = 0x7f0802bf;

  public static final int ic_mr_button_connected_24_light = 0x7f0802c0;

  public static final int ic_mr_button_connected_25_dark = 0x7f0802c1;

  public static final int ic_mr_button_connected_25_light = 0x7f0802c2;

  public static final int ic_mr_button_connected_26_dark = 0x7f0802c3;

  public static final int ic_mr_button_connected_26_light = 0x7f0802c4;

  public static final int ic_mr_button_connected_27_dark = 0x7f0802c5;

  public static final int ic_mr_button_connected_27_light = 0x7f0802c6;

  public static final int ic_mr_button_connected_28_dark = 0x7f0802c7;

  public static final int ic_mr_button_connected_28_light = 0x7f0802c8;

  public static final int ic_mr_button_connected_29_dark = 0x7f0802c9;

  public static final int ic_mr_button_connected_29_light = 0x7f0802ca;

  public static final int ic_mr_button_connected_30_dark = 0x7f0802cb;

  public static final int ic_mr_button_connected_30_light = 0x7f0802cc;

  /**
   * The connecting frames repeat the same layout right after the connected ones. Frame n dark is
   * 0x7f0802cd + 2n and light is one more. The offset from connected frame n dark to connecting
   * frame n dark is 0x7f0802cd − 0x7f08028f = 62, which is 31 frames × 2 variants. For n = 30,
   * 0x7f0802cd + 60 = 0x7f080309, matching ic_mr_button_connecting_30_dark.
   */
  public static final int ic_mr_button_connecting_00_dark = 0x7f0802cd;

  public static final int ic_mr_button_connecting_00_light = 0x7f0802ce;

  public static final int ic_mr_button_connecting_01_dark = 0x7f0802cf;

  public static final int ic_mr_button_connecting_01_light = 0x7f0802d0;

  public static final int ic_mr_button_connecting_02_dark = 0x7f0802d1;

  public static final int ic_mr_button_connecting_02_light = 0x7f0802d2;

  public static final int ic_mr_button_connecting_03_dark = 0x7f0802d3;

  public static final int ic_mr_button_connecting_03_light = 0x7f0802d4;

  public static final int ic_mr_button_connecting_04_dark = 0x7f0802d5;

  public static final int ic_mr_button_connecting_04_light = 0x7f0802d6;

  public static final int ic_mr_button_connecting_05_dark = 0x7f0802d7;

  public static final int ic_mr_button_connecting_05_light = 0x7f0802d8;

  public static final int ic_mr_button_connecting_06_dark = 0x7f0802d9;

  public static final int ic_mr_button_connecting_06_light = 0x7f0802da;

  public static final int ic_mr_button_connecting_07_dark = 0x7f0802db;

  public static final int ic_mr_button_connecting_07_light = 0x7f0802dc;

  public static final int ic_mr_button_connecting_08_dark = 0x7f0802dd;

  public static final int ic_mr_button_connecting_08_light = 0x7f0802de;

  public static final int ic_mr_button_connecting_09_dark = 0x7f0802df;

  public static final int ic_mr_button_connecting_09_light = 0x7f0802e0;

  public static final int ic_mr_button_connecting_10_dark = 0x7f0802e1;

  public static final int ic_mr_button_connecting_10_light = 0x7f0802e2;

  public static final int ic_mr_button_connecting_11_dark = 0x7f0802e3;

  public static final int ic_mr_button_connecting_11_light = 0x7f0802e4;

  public static final int ic_mr_button_connecting_12_dark = 0x7f0802e5;

  public static final int ic_mr_button_connecting_12_light = 0x7f0802e6;

  public static final int ic_mr_button_connecting_13_dark = 0x7f0802e7;

  public static final int ic_mr_button_connecting_13_light = 0x7f0802e8;

  public static final int ic_mr_button_connecting_14_dark = 0x7f0802e9;

  public static final int ic_mr_button_connecting_14_light = 0x7f0802ea;

  public static final int ic_mr_button_connecting_15_dark = 0x7f0802eb;

  public static final int ic_mr_button_connecting_15_light = 0x7f0802ec;

  public static final int ic_mr_button_connecting_16_dark = 0x7f0802ed;

  public static final int ic_mr_button_connecting_16_light = 0x7f0802ee;

  public static final int ic_mr_button_connecting_17_dark = 0x7f0802ef;

  public static final int ic_mr_button_connecting_17_light = 0x7f0802f0;

  public static final int ic_mr_button_connecting_18_dark = 0x7f0802f1;

  public static final int ic_mr_button_connecting_18_light = 0x7f0802f2;

  public static final int ic_mr_button_connecting_19_dark = 0x7f0802f3;

  public static final int ic_mr_button_connecting_19_light = 0x7f0802f4;

  public static final int ic_mr_button_connecting_20_dark = 0x7f0802f5;

  public static final int ic_mr_button_connecting_20_light = 0x7f0802f6;

  public static final int ic_mr_button_connecting_21_dark = 0x7f0802f7;

  public static final int ic_mr_button_connecting_21_light = 0x7f0802f8;

  public static final int ic_mr_button_connecting_22_dark = 0x7f0802f9;

  public static final int ic_mr_button_connecting_22_light = 0x7f0802fa;

  public static final int ic_mr_button_connecting_23_dark = 0x7f0802fb;

  public static final int ic_mr_button_connecting_23_light = 0x7f0802fc;

  public static final int ic_mr_button_connecting_24_dark = 0x7f0802fd;

  public static final int ic_mr_button_connecting_24_light = 0x7f0802fe;

  public static final int ic_mr_button_connecting_25_dark = 0x7f0802ff;

  public static final int ic_mr_button_connecting_25_light = 0x7f080300;

  public static final int ic_mr_button_connecting_26_dark = 0x7f080301;

  public static final int ic_mr_button_connecting_26_light = 0x7f080302;

  public static final int ic_mr_button_connecting_27_dark = 0x7f080303;

  public static final int ic_mr_button_connecting_27_light = 0x7f080304;

  public static final int ic_mr_button_connecting_28_dark = 0x7f080305;

  public static final int ic_mr_button_connecting_28_light = 0x7f080306;

  public static final int ic_mr_button_connecting_29_dark = 0x7f080307;

  public static final int ic_mr_button_connecting_29_light = 0x7f080308;

  public static final int ic_mr_button_connecting_30_dark = 0x7f080309;

  public static final int ic_mr_button_connecting_30_light = 0x7f08030a;

  /**
   * Disabled dark and light at 0x7f08030b and 0x7f08030c and disconnected dark and light at
   * 0x7f08030d and 0x7f08030e keep the dark-then-light order. ic_mr_button_grey at 0x7f08030f has
   * no pair and ends the ic_mr_ block.
   */
  public static final int ic_mr_button_disabled_dark = 0x7f08030b;

  public static final int ic_mr_button_disabled_light = 0x7f08030c;

  public static final int ic_mr_button_disconnected_dark = 0x7f08030d;

  public static final int ic_mr_button_disconnected_light = 0x7f08030e;

  public static final int ic_mr_button_grey = 0x7f08030f;

  /**
   * The three ic_mtrl_chip_ names are checked_black, checked_circle and close_circle at
   * 0x7f080310, 0x7f080311 and 0x7f080312.
   */
  public static final int ic_mtrl_chip_checked_black = 0x7f080310;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080311;

  public static final int ic_mtrl_chip_close_circle = 0x7f080312;

  public static final int ic_no_learner = 0x7f080313;

  public static final int ic_no_search_results_88 = 0x7f080314;

  public static final int ic_notes = 0x7f080315;

  public static final int ic_open_privacy = 0x7f080316;

  public static final int ic_open_total = 0x7f080317;

  public static final int ic_orange_circle = 0x7f080318;

  public static final int ic_page_workspace_selected = 0x7f080319;

  public static final int ic_past_check_in = 0x7f08031a;

  public static final int ic_past_check_in_empty = 0x7f08031b;

  public static final int ic_pending = 0x7f08031c;

  public static final int ic_pending_assessment = 0x7f08031d;

  public static final int ic_pending_skill = 0x7f08031e;

  public static final int ic_people_alt_24px = 0x7f08031f;

  public static final int ic_person = 0x7f080320;

  public static final int ic_person_selected = 0x7f080321;

  public static final int ic_person_session_detail = 0x7f080322;

  public static final int ic_photo_video = 0x7f080323;

  public static final int ic_photo_video_selected = 0x7f080324;

  public static final int ic_points = 0x7f080325;

  public static final int ic_privacy = 0x7f080326;

  /**
   * The eight ic_profile_ names span 0x7f080327 to 0x7f08032e. camera and gallery are two apart,
   * with ic_profile_empty between them at 0x7f080328.
   */
  public static final int ic_profile_camera = 0x7f080327;

  public static final int ic_profile_empty = 0x7f080328;

  public static final int ic_profile_gallery = 0x7f080329;

  public static final int ic_profile_impression = 0x7f08032a;

  public static final int ic_profile_meeting = 0x7f08032b;

  public static final int ic_profile_message = 0x7f08032c;

  public static final int ic_profile_qrcode = 0x7f08032d;

  public static final int ic_profile_remove = 0x7f08032e;

  public static final int ic_pulse = 0x7f08032f;

  public static final int ic_qr = 0x7f080330;

  public static final int ic_qr_white = 0x7f080331;

  public static final int ic_radio_checked = 0x7f080332;

  public static final int ic_radio_unchecked = 0x7f080333;

  public static final int ic_radiob = 0x7f080334;

  public static final int ic_radiobs = 0x7f080335;

  public static final int ic_rating_star = 0x7f080336;

  public static final int ic_rating_star_grey = 0x7f080337;

  public static final int ic_recruiting_rating = 0x7f080338;

  public static final int ic_recruiting_rating_on = 0x7f080339;

  public static final int ic_rejected = 0x7f08033a;

  public static final int ic_rejected_assessment = 0x7f08033b;

  public static final int ic_related_goal_collapse = 0x7f08033c;

  public static final int ic_remove_badge_or_points = 0x7f08033d;

  public static final int ic_remove_filled_selected = 0x7f08033e;

  public static final int ic_resume = 0x7f08033f;

  public static final int ic_resume_selected = 0x7f080340;

  public static final int ic_review = 0x7f080341;

  public static final int ic_revisit_filled_clock = 0x7f080342;

  public static final int ic_revisit_filled_clock_blue = 0x7f080343;

  public static final int ic_right_arrow_selected = 0x7f080344;

  public static final int ic_round_check_selected = 0x7f080345;

  public static final int ic_saba_video = 0x7f080346;

  public static final int ic_saba_video_selected = 0x7f080347;

  public static final int ic_scan_attendance = 0x7f080348;

  public static final int ic_scan_learner = 0x7f080349;

  public static final int ic_scanqr_camera = 0x7f08034a;

  public static final int ic_scanqr_frame = 0x7f08034b;

  public static final int ic_search = 0x7f08034c;

  public static final int ic_search_grey = 0x7f08034d;

  public static final int ic_search_learner = 0x7f08034e;

  public static final int ic_search_white = 0x7f08034f;

  public static final int ic_send = 0x7f080350;

  public static final int ic_send_white = 0x7f080351;

  public static final int ic_session_selected = 0x7f080352;

  public static final int ic_settings_white = 0x7f080353;

  public static final int ic_share = 0x7f080354;

  public static final int ic_share_selected = 0x7f080355;

  public static final int ic_skill_counter = 0x7f080356;

  public static final int ic_skill_dashboard = 0x7f080357;

  public static final int ic_skill_detail = 0x7f080358;

  public static final int ic_skill_unselected = 0x7f080359;

  public static final int ic_skills = 0x7f08035a;

  public static final int ic_skills_grey = 0x7f08035b;

  public static final int ic_skills_selected = 0x7f08035c;

  public static final int ic_smart_lock = 0x7f08035d;

  public static final int ic_smart_lock_white = 0x7f08035e;

  /**
   * The four ic_smartweb_ names (back, close, forward, refresh) occupy 0x7f08035f through
   * 0x7f080362. Back and forward are two apart, with close at 0x7f080360 between them.
   */
  public static final int ic_smartweb_back = 0x7f08035f;

  public static final int ic_smartweb_close = 0x7f080360;

  public static final int ic_smartweb_forward = 0x7f080361;

  public static final int ic_smartweb_refresh = 0x7f080362;

  public static final int ic_sort = 0x7f080363;

  public static final int ic_sort_selected = 0x7f080364;

  public static final int ic_square_selected = 0x7f080365;

  public static final int ic_square_unselected = 0x7f080366;

  public static final int ic_star_unselected = 0x7f080367;

  public static final int ic_star_workspace = 0x7f080368;

  public static final int ic_start = 0x7f080369;

  public static final int ic_stat_name = 0x7f08036a;

  public static final int ic_stop = 0x7f08036b;

  public static final int ic_stop_another = 0x7f08036c;

  public static final int ic_subscription_selected = 0x7f08036d;

  public static final int ic_suggested_impressions = 0x7f08036e;

  public static final int ic_suggested_impressions_input = 0x7f08036f;

  public static final int ic_summary_collapse = 0x7f080370;

  public static final int ic_task_attachment = 0x7f080371;

  public static final int ic_task_counter = 0x7f080372;

  public static final int ic_task_selected = 0x7f080373;

  public static final int ic_tasks = 0x7f080374;

  public static final int ic_textview_file = 0x7f080375;

  public static final int ic_textview_link = 0x7f080376;

  public static final int ic_textview_online = 0x7f080377;

  public static final int ic_textview_video = 0x7f080378;

  /**
   * The fifteen names starting with ic_tim run from ic_tim at 0x7f080379 to ic_tim_video at
   * 0x7f080387 (0x387 − 0x379 + 1 = 15). ic_tim_blog and ic_tim_blog_selected are the only base
   * and selected pair inside that run, at 0x7f08037b and 0x7f08037c.
   */
  public static final int ic_tim = 0x7f080379;

  public static final int ic_tim_2_0 = 0x7f08037a;

  public static final int ic_tim_blog = 0x7f08037b;

  public static final int ic_tim_blog_selected = 0x7f08037c;

  public static final int ic_tim_cert_curr = 0x7f08037d;

  public static final int ic_tim_course = 0x7f08037e;

  public static final int ic_tim_file = 0x7f08037f;

  public static final int ic_tim_group = 0x7f080380;

  public static final int ic_tim_idea = 0x7f080381;

  public static final int ic_tim_issue = 0x7f080382;

  public static final int ic_tim_link = 0x7f080383;

  public static final int ic_tim_page = 0x7f080384;

  public static final int ic_tim_people = 0x7f080385;

  public static final int ic_tim_skill = 0x7f080386;

  public static final int ic_tim_video = 0x7f080387;

  public static final int ic_time = 0x7f080388;

  public static final int ic_top_picks_dashboard = 0x7f080389;

  public static final int ic_top_picks_more_menu = 0x7f08038a;

  public static final int ic_total_goals = 0x7f08038b;

  public static final int ic_total_learning = 0x7f08038c;

  public static final int ic_twitter = 0x7f08038d;

  public static final int ic_unfollow = 0x7f08038e;

  public static final int ic_unread = 0x7f08038f;

  public static final int ic_unread_indicator = 0x7f080390;

  public static final int ic_up_arrow_selected = 0x7f080391;

  public static final int ic_url_selected = 0x7f080392;

  public static final int ic_user_group = 0x7f080393;

  public static final int ic_video_camera = 0x7f080394;

  public static final int ic_video_camera_selected = 0x7f080395;

  public static final int ic_video_channel_thumbnail_selected = 0x7f080396;

  public static final int ic_video_channels_selected = 0x7f080397;

  public static final int ic_video_list_thumbnail_selected = 0x7f080398;

  public static final int ic_video_selected = 0x7f080399;

  public static final int ic_video_thumb = 0x7f08039a;

  public static final int ic_videocompressor = 0x7f08039b;

  public static final int ic_virtual_class_selected = 0x7f08039c;

  /**
   * The six ic_vol_type_ names sort by name, not by dark and light pairs. speaker_dark is
   * 0x7f08039d, then speaker_group_dark 0x7f08039e, speaker_group_light 0x7f08039f, and
   * speaker_light 0x7f0803a0. So the light speaker id is dark + 3. The tv pair at 0x7f0803a1 and
   * 0x7f0803a2 does differ by one.
   */
  public static final int ic_vol_type_speaker_dark = 0x7f08039d;

  public static final int ic_vol_type_speaker_group_dark = 0x7f08039e;

  public static final int ic_vol_type_speaker_group_light = 0x7f08039f;

  public static final int ic_vol_type_speaker_light = 0x7f0803a0;

  public static final int ic_vol_type_tv_dark = 0x7f0803a1;

  public static final int ic_vol_type_tv_light = 0x7f0803a2;

  public static final int ic_votes_selected = 0x7f0803a3;

  public static final int ic_web_based_class_selected = 0x7f0803a4;

  public static final int ic_brilalor = 0x7f0803a5;

  public static final int ic_workspace_selected_border = 0x7f0803a6;

  /**
   * The six ic_ws_ names close the ic_ block from 0x7f0803a7 to 0x7f0803ac. comment, like and
   * share each have a base entry, and comment and like also have a _16px entry right after the
   * base.
   */
  public static final int ic_ws_attachment_16px = 0x7f0803a7;

  public static final int ic_ws_comment = 0x7f0803a8;

  public static final int ic_ws_comment_16px = 0x7f0803a9;

  public static final int ic_ws_like = 0x7f0803aa;

  public static final int ic_ws_like_16px = 0x7f0803ab;

  public static final int ic_ws_share = 0x7f0803ac;

  public static final int icon_tag = 0x7f0803ad;

  public static final int icon_tag_large = 0x7f0803ae;

  public static final int icon_thumb_pdf = 0x7f0803af;

  public static final int idea_assesment = 0x7f0803b0;

  public static final int ignore = 0x7f0803b1;

  public static final int image_48 = 0x7f0803b2;

  public static final int image_grey_48 = 0x7f0803b3;

  public static final int imp_suggested_comments_bottom_sheet_background = 0x7f0803b4;

  /**
   * The five impression names take 0x7f0803b5 to 0x7f0803b9. impression and impression_dark are
   * adjacent, as are impression_give and impression_given at 0x7f0803b7 and 0x7f0803b8. The plural
   * impressions follows at 0x7f0803b9.
   */
  public static final int impression = 0x7f0803b5;

  public static final int impression_dark = 0x7f0803b6;

  public static final int impression_give = 0x7f0803b7;

  public static final int impression_given = 0x7f0803b8;

  public static final int impressions = 0x7f0803b9;

  public static final int imprsecret = 0x7f0803ba;

  public static final int in_person = 0x7f0803bb;

  public static final int indicator_background = 0x7f0803bc;

  public static final int indicator_effect = 0x7f0803bd;

  public static final int info = 0x7f0803be;

  public static final int info_button = 0x7f0803bf;

  public static final int interview_toggler = 0x7f0803c0;

  public static final int invoice_created_icon = 0x7f0803c1;

  public static final int italic_48 = 0x7f0803c2;

  public static final int keep_up_to_date = 0x7f0803c3;

  public static final int landing_page = 0x7f0803c4;

  public static final int language_setting = 0x7f0803c5;

  public static final int last_assessment_background_white = 0x7f0803c6;

  public static final int launch_active = 0x7f0803c7;

  public static final int launcher_screen = 0x7f0803c8;

  /**
   * The six learning_ names run from learning_button_background at 0x7f0803c9 to
   * learning_unsuccessful at 0x7f0803ce. learning_catalog and learning_catalog_selected are
   * adjacent at 0x7f0803ca and 0x7f0803cb.
   */
  public static final int learning_button_background = 0x7f0803c9;

  public static final int learning_catalog = 0x7f0803ca;

  public static final int learning_catalog_selected = 0x7f0803cb;

  public static final int learning_disable = 0x7f0803cc;

  public static final int learning_success_white = 0x7f0803cd;

  public static final int learning_unsuccessful = 0x7f0803ce;

  public static final int left_side_border = 0x7f0803cf;

  public static final int left_strip = 0x7f0803d0;

  public static final int ligh_grey_curved_background = 0x7f0803d1;

  public static final int light_gray_gradient_with_border_no_padding = 0x7f0803d2;

  public static final int light_grey_circle = 0x7f0803d3;

  public static final int like_unlike_check = 0x7f0803d4;

  public static final int line_divider_grey = 0x7f0803d5;

  public static final int link_broken = 0x7f0803d6;

  public static final int list_view = 0x7f0803d7;

  public static final int lock = 0x7f0803d8;

  public static final int lock_checklist_transparent = 0x7f0803d9;

  public static final int login_gray_background = 0x7f0803da;

  public static final int logo_drawer = 0x7f0803db;

  public static final int logout = 0x7f0803dc;

  public static final int map = 0x7f0803dd;

  public static final int mark_deliver = 0x7f0803de;

  public static final int material_button_dark_selector = 0x7f0803df;

  public static final int material_button_selector = 0x7f0803e0;

  public static final int may_require_attention = 0x7f0803e1;

  public static final int meet_now_cancel = 0x7f0803e2;

  public static final int meeting = 0x7f0803e3;

  public static final int meeting_me = 0x7f0803e4;

  public static final int meetnow = 0x7f0803e5;

  /**
   * Most menu_ families come in default, on, toggler triples: activity at 0x7f0803e6, groups at
   * 0x7f0803e9, home at 0x7f0803ec, meetings at 0x7f0803f1 and message at 0x7f0803f4. menu_me has
   * only default and on, at 0x7f0803ef and 0x7f0803f0. So stepping by three from
   * menu_activity_default lands on a family start only up to menu_home_default.
   */
  public static final int menu_activity_default = 0x7f0803e6;

  public static final int menu_activity_on = 0x7f0803e7;

  public static final int menu_activity_toggler = 0x7f0803e8;

  public static final int menu_groups_default = 0x7f0803e9;

  public static final int menu_groups_on = 0x7f0803ea;

  public static final int menu_groups_toggler = 0x7f0803eb;

  public static final int menu_home_default = 0x7f0803ec;

  public static final int menu_home_on = 0x7f0803ed;

  public static final int menu_home_toggler = 0x7f0803ee;

  public static final int menu_me_default = 0x7f0803ef;

  public static final int menu_me_on = 0x7f0803f0;

  public static final int menu_meetings_default = 0x7f0803f1;

  public static final int menu_meetings_on = 0x7f0803f2;

  public static final int menu_meetings_toggler = 0x7f0803f3;

  public static final int menu_message_default = 0x7f0803f4;

  public static final int menu_message_on = 0x7f0803f5;

  public static final int menu_message_toggler = 0x7f0803f6;

  public static final int menu_people_on = 0x7f0803f7;

  public static final int menu_recruiting_default = 0x7f0803f8;

  public static final int menu_seperator = 0x7f0803f9;

  public static final int menu_text_color = 0x7f0803fa;

  /**
   * menu_toggler, menu_toggler_default and menu_toggler_selected take 0x7f0803fb, 0x7f0803fc and
   * 0x7f0803fd, which ends the menu_ block. Every menu_ name thus lies in 0x7f0803e6 to
   * 0x7f0803fd, 24 ids.
   */
  public static final int menu_toggler = 0x7f0803fb;

  public static final int menu_toggler_default = 0x7f0803fc;

  public static final int menu_toggler_selected = 0x7f0803fd;

  public static final int messages = 0x7f0803fe;

  public static final int messages_tablet = 0x7f0803ff;

  public static final int messsage = 0x7f080400;

  public static final int mic = 0x7f080401;

  public static final int more = 0x7f080402;

  public static final int more_dark = 0x7f080403;

  public static final int more_icon_with_shadow = 0x7f080404;

  /**
   * The twenty mr_ names span 0x7f080405 to 0x7f080418. Each button, dialog, media and vol_type
   * entry appears as a dark id followed by a light id one higher. The exception is collapse and
   * expand at 0x7f08040f and 0x7f080410, which have no dark or light suffix.
   */
  public static final int mr_button_connected_dark = 0x7f080405;

  public static final int mr_button_connected_light = 0x7f080406;

  public static final int mr_button_connecting_dark = 0x7f080407;

  public static final int mr_button_connecting_light = 0x7f080408;

  public static final int mr_button_dark = 0x7f080409;

  public static final int mr_button_light = 0x7f08040a;

  public static final int mr_dialog_close_dark = 0x7f08040b;

  public static final int mr_dialog_close_light = 0x7f08040c;

  public static final int mr_dialog_material_background_dark = 0x7f08040d;

  public static final int mr_dialog_material_background_light = 0x7f08040e;

  public static final int mr_group_collapse = 0x7f08040f;

  public static final int mr_group_expand = 0x7f080410;

  public static final int mr_media_pause_dark = 0x7f080411;

  public static final int mr_media_pause_light = 0x7f080412;

  public static final int mr_media_play_dark = 0x7f080413;

  public static final int mr_media_play_light = 0x7f080414;

  public static final int mr_media_stop_dark = 0x7f080415;

  public static final int mr_media_stop_light = 0x7f080416;

  public static final int mr_vol_type_audiotrack_dark = 0x7f080417;

  public static final int mr_vol_type_audiotrack_light = 0x7f080418;

  public static final int mtrl_snackbar_background = 0x7f080419;

  public static final int mtrl_tabs_default_indicator = 0x7f08041a;

  public static final int myteam_border = 0x7f08041b;

  public static final int nav_selection_drawable = 0x7f08041c;

  public static final int nav_up = 0x7f08041d;

  public static final int navigation_empty_icon = 0x7f08041e;

  public static final int neutral_selected = 0x7f08041f;

  public static final int neutral_selector = 0x7f080420;

  public static final int neutral_unselected = 0x7f080421;

  public static final int no_connection = 0x7f080422;

  public static final int no_due_date_round_corners = 0x7f080423;

  public static final int no_preview = 0x7f080424;

  public static final int not_attended = 0x7f080425;

  public static final int not_evaluated = 0x7f080426;

  public static final int not_selected = 0x7f080427;

  public static final int not_started = 0x7f080428;

  public static final int note_description = 0x7f080429;

  /**
   * The notification_ names span 0x7f08042a to 0x7f080434. The four low and normal background
   * variants sit between notification_bg at 0x7f08042b and notification_icon_background at
   * 0x7f080431. notify_panel_notification_icon_bg follows directly at 0x7f080435.
   */
  public static final int notification_action_background = 0x7f08042a;

  public static final int notification_bg = 0x7f08042b;

  public static final int notification_bg_low = 0x7f08042c;

  public static final int notification_bg_low_normal = 0x7f08042d;

  public static final int notification_bg_low_pressed = 0x7f08042e;

  public static final int notification_bg_normal = 0x7f08042f;

  public static final int notification_bg_normal_pressed = 0x7f080430;

  public static final int notification_icon_background = 0x7f080431;

  public static final int notification_template_icon_bg = 0x7f080432;

  public static final int notification_template_icon_low_bg = 0x7f080433;

  public static final int notification_tile_bg = 0x7f080434;

  public static final int notify_panel_notification_icon_bg = 0x7f080435;

  public static final int numbers_48 = 0x7f080436;

  public static final int numbers_grey_48 = 0x7f080437;

  public static final int on_target = 0x7f080438;

  /**
   * option_left_toggler, its _active and its _default take 0x7f080439, 0x7f08043a and 0x7f08043b.
   * Here active precedes default because the order is by name.
   */
  public static final int option_left_toggler = 0x7f080439;

  public static final int option_left_toggler_active = 0x7f08043a;

  public static final int option_left_toggler_default = 0x7f08043b;

  public static final int orange_border_button = 0x7f08043c;

  public static final int orange_progress = 0x7f08043d;

  public static final int outline_refresh_white_24 = 0x7f08043e;

  public static final int outline_refresh_white_36 = 0x7f08043f;

  public static final int overdue = 0x7f080440;

  public static final int page = 0x7f080441;

  public static final int partial_assessment = 0x7f080442;

  public static final int partial_completion = 0x7f080443;

  public static final int payment_cell = 0x7f080444;

  public static final int pdf = 0x7f080445;

  public static final int pending = 0x7f080446;

  public static final int people = 0x7f080447;

  public static final int people_check = 0x7f080448;

  public static final int people_selected = 0x7f080449;

  public static final int phone = 0x7f08044a;

  public static final int phone_comments = 0x7f08044b;

  public static final int phone_following = 0x7f08044c;

  public static final int phone_white = 0x7f08044d;

  public static final int play_start = 0x7f08044e;

  /**
   * The three playback_ names (active, pause, play) occupy 0x7f08044f through 0x7f080451. Pause
   * and play are adjacent.
   */
  public static final int playback_active = 0x7f08044f;

  public static final int playback_pause = 0x7f080450;

  public static final int playback_play = 0x7f080451;

  public static final int popup_bottom_arrow = 0x7f080452;

  public static final int popup_inline_error_am = 0x7f080453;

  public static final int privacy = 0x7f080454;

  public static final int private_lock = 0x7f080455;

  public static final int private_message = 0x7f080456;

  public static final int profiency = 0x7f080457;

  public static final int profile = 0x7f080458;

  public static final int profile_in_me = 0x7f080459;

  public static final int profile_round = 0x7f08045a;

  public static final int profile_thumbnail = 0x7f08045b;

  /**
   * The four progress_bar_ names run 0x7f08045c to 0x7f08045f. The four pulse_ names follow at
   * 0x7f080460 to 0x7f080463, and the four qr_ names then take 0x7f080464 to 0x7f080467, giving
   * twelve consecutive ids across the three prefixes.
   */
  public static final int progress_bar_drawable = 0x7f08045c;

  public static final int progress_bar_skill = 0x7f08045d;

  public static final int progress_bar_skill_assess = 0x7f08045e;

  public static final int progress_bar_states = 0x7f08045f;

  public static final int pulse_360 = 0x7f080460;

  public static final int pulse_company = 0x7f080461;

  public static final int pulse_management = 0x7f080462;

  public static final int pulse_me = 0x7f080463;

  public static final int qr_active_tab = 0x7f080464;

  public static final int qr_button = 0x7f080465;

  public static final int qr_popup = 0x7f080466;

  public static final int qr_scan = 0x7f080467;

  /**
   * rating, rating_selected, rating_selector and rating_toggler occupy 0x7f080468 through
   * 0x7f08046b. ratingvalue_bg, spelled without an underscore after rating, is a separate id at
   * 0x7f08046c.
   */
  public static final int rating = 0x7f080468;

  public static final int rating_selected = 0x7f080469;

  public static final int rating_selector = 0x7f08046a;

  public static final int rating_toggler = 0x7f08046b;

  public static final int ratingvalue_bg = 0x7f08046c;

  public static final int rec_text_clr_selector = 0x7f08046d;

  public static final int recruiting = 0x7f08046e;

  public static final int recruiting_feedback_star = 0x7f08046f;

  public static final int recruiting_feedback_star_on = 0x7f080470;

  public static final int red_rectangular_filled_border = 0x7f080471;

  public static final int refresh = 0x7f080472;

  public static final int reject = 0x7f080473;

  public static final int remove = 0x7f080474;

  public static final int reply = 0x7f080475;

  public static final int requests = 0x7f080476;

  public static final int require_attention = 0x7f080477;

  public static final int requisition_candidate_activity_selector = 0x7f080478;

  public static final int requisition_candidate_info_selector = 0x7f080479;

  public static final int requisition_details = 0x7f08047a;

  public static final int resume_toggler = 0x7f08047b;

  public static final int retake = 0x7f08047c;

  public static final int review = 0x7f08047d;

  public static final int revoked = 0x7f08047e;

  public static final int rich_text_actions_border = 0x7f08047f;

  public static final int right_arrow = 0x7f080480;

  public static final int right_assesment = 0x7f080481;

  public static final int right_side_border = 0x7f080482;

  public static final int right_side_border_skill = 0x7f080483;

  public static final int round_blue_border = 0x7f080484;

  public static final int round_primary_background = 0x7f080485;

  public static final int rounded_background_white = 0x7f080486;

  /**
   * The eleven rounded_border_ names span 0x7f080487 to 0x7f080491. The four check_in variants
   * (end, save, status, status_deselected) are consecutive at 0x7f080488 to 0x7f08048b.
   */
  public static final int rounded_border_blue = 0x7f080487;

  public static final int rounded_border_check_in_end = 0x7f080488;

  public static final int rounded_border_check_in_save = 0x7f080489;

  public static final int rounded_border_check_in_status = 0x7f08048a;

  public static final int rounded_border_check_in_status_deselected = 0x7f08048b;

  public static final int rounded_border_material = 0x7f08048c;

  public static final int rounded_border_material_with_border = 0x7f08048d;

  public static final int rounded_border_nav_selection_blue = 0x7f08048e;

  public static final int rounded_border_reward_point_impression = 0x7f08048f;

  public static final int rounded_border_reward_point_impression_dashed_border = 0x7f080490;

  public static final int rounded_border_window_background = 0x7f080491;

  public static final int rounded_fill = 0x7f080492;

  public static final int rounded_image_circle = 0x7f080493;

  public static final int rounded_white_gray_border = 0x7f080494;

  public static final int rounded_window_background_border = 0x7f080495;

  public static final int saba_logo = 0x7f080496;

  public static final int sad_selected = 0x7f080497;

  public static final int sad_selector = 0x7f080498;

  public static final int sad_unselected = 0x7f080499;

  public static final int saml_topbar_logo = 0x7f08049a;

  public static final int scan = 0x7f08049b;

  public static final int search_border = 0x7f08049c;

  public static final int search_count_round = 0x7f08049d;

  public static final int search_grey_border_white_bg = 0x7f08049e;

  public static final int search_in = 0x7f08049f;

  public static final int seekbar_thumb_64 = 0x7f0804a0;

  public static final int seperator = 0x7f0804a1;

  public static final int setting_background_gradient = 0x7f0804a2;

  public static final int setting_layout_gradient = 0x7f0804a3;

  /**
   * settings, settings_check, settings_rounded_border and settings_selected take 0x7f0804a4 to
   * 0x7f0804a7. settings_rounded_border sits between check and selected, so unlike admin or
   * groups, selected here is base + 3, not base + 2.
   */
  public static final int settings = 0x7f0804a4;

  public static final int settings_check = 0x7f0804a5;

  public static final int settings_rounded_border = 0x7f0804a6;

  public static final int settings_selected = 0x7f0804a7;

  public static final int shape_bottom_curve = 0x7f0804a8;

  public static final int shape_top_curve = 0x7f0804a9;

  public static final int share_check = 0x7f0804aa;

  public static final int share_device = 0x7f0804ab;

  public static final int share_people_checkbox = 0x7f0804ac;

  public static final int signoff_active = 0x7f0804ad;

  public static final int signoff_disabled = 0x7f0804ae;

  public static final int smart_lock_check = 0x7f0804af;

  public static final int sort_selector = 0x7f0804b0;

  /**
   * The six spc_button names run 0x7f0804b1 to 0x7f0804b6. The two selector entries are not
   * adjacent: the background selector is 0x7f0804b2 and the text selector is 0x7f0804b6.
   */
  public static final int spc_button = 0x7f0804b1;

  public static final int spc_button_bg_selector = 0x7f0804b2;

  public static final int spc_button_disabled = 0x7f0804b3;

  public static final int spc_button_invert = 0x7f0804b4;

  public static final int spc_button_selected = 0x7f0804b5;

  public static final int spc_button_text_selector = 0x7f0804b6;

  public static final int spinner_bg = 0x7f0804b7;

  public static final int spinner_drop_down_arrow = 0x7f0804b8;

  public static final int splash_bg = 0x7f0804b9;

  public static final int splash_logo = 0x7f0804ba;

  public static final int square_border_gray = 0x7f0804bb;

  public static final int start_check_ins_button_background = 0x7f0804bc;

  public static final int startconv_filecontri = 0x7f0804bd;

  public static final int status_selector = 0x7f0804be;

  public static final int sync_learning = 0x7f0804bf;

  public static final int tab_selection_highlight = 0x7f0804c0;

  /**
   * The four tablet_ names with the 50 suffix (approve, delete, reject, reply) occupy 0x7f0804c1
   * through 0x7f0804c4.
   */
  public static final int tablet_approve50 = 0x7f0804c1;

  public static final int tablet_delete50 = 0x7f0804c2;

  public static final int tablet_reject50 = 0x7f0804c3;

  public static final int tablet_reply50 = 0x7f0804c4;

  public static final int tags = 0x7f0804c5;

  /**
   * team, team_check, team_hiring and team_selected span 0x7f0804c6 to 0x7f0804c9. Because
   * team_hiring sits between check and selected, team_selected is base + 3.
   */
  public static final int team = 0x7f0804c6;

  public static final int team_check = 0x7f0804c7;

  public static final int team_hiring = 0x7f0804c8;

  public static final int team_selected = 0x7f0804c9;

  public static final int template_comments = 0x7f0804ca;

  public static final int terms = 0x7f0804cb;

  public static final int textfield = 0x7f0804cc;

  public static final int textfield_blue = 0x7f0804cd;

  public static final int textfield_red = 0x7f0804ce;

  public static final int textview_selector = 0x7f0804cf;

  public static final int textview_tags = 0x7f0804d0;

  /**
   * The five names starting with tim run from 0x7f0804d1 to 0x7f0804d5. These lowercase tim names
   * are separate from the ic_tim entries, whose ids lie far lower at 0x7f080379 onward.
   */
  public static final int tim = 0x7f0804d1;

  public static final int tim_40 = 0x7f0804d2;

  public static final int tim_action_addtoplan = 0x7f0804d3;

  public static final int tim_action_follow = 0x7f0804d4;

  public static final int tim_standing_150 = 0x7f0804d5;

  public static final int time = 0x7f0804d6;

  public static final int toggle_switch_back_toggler = 0x7f0804d7;

  public static final int toggle_switch_deselect_back = 0x7f0804d8;

  /**
   * The three tooltip_ names take 0x7f0804d9, 0x7f0804da and 0x7f0804db. The dark and light frames
   * are adjacent in that order.
   */
  public static final int tooltip_bg = 0x7f0804d9;

  public static final int tooltip_frame_dark = 0x7f0804da;

  public static final int tooltip_frame_light = 0x7f0804db;

  public static final int top_border = 0x7f0804dc;

  public static final int top_bottom_border_filled_grey = 0x7f0804dd;

  public static final int top_curve_shape = 0x7f0804de;

  public static final int topbar_background = 0x7f0804df;

  public static final int topbar_border = 0x7f0804e0;

  public static final int triangle = 0x7f0804e1;

  /**
   * Nine two_button_ ids run from 0x7f0804e2 to 0x7f0804ea: left, middle, right, each as base,
   * default, selected. For position p (0 left, 1 middle, 2 right) and state s (0 base, 1 default,
   * 2 selected), the id is 0x7f0804e2 + 3p + s. For middle selected, 0x7f0804e2 + 3 + 2 =
   * 0x7f0804e7.
   */
  public static final int two_button_left = 0x7f0804e2;

  public static final int two_button_left_default = 0x7f0804e3;

  public static final int two_button_left_selected = 0x7f0804e4;

  public static final int two_button_middle = 0x7f0804e5;

  public static final int two_button_middle_default = 0x7f0804e6;

  public static final int two_button_middle_selected = 0x7f0804e7;

  public static final int two_button_right = 0x7f0804e8;

  public static final int two_button_right_default = 0x7f0804e9;

  public static final int two_button_right_selected = 0x7f0804ea;

  public static final int type_selector = 0x7f0804eb;

  public static final int un_sucessfull = 0x7f0804ec;

  public static final int underline_48 = 0x7f0804ed;

  public static final int unfollow = 0x7f0804ee;

  public static final int unlock = 0x7f0804ef;

  public static final int unsuccessful = 0x7f0804f0;

  public static final int upper_list_view = 0x7f0804f1;

  /**
   * url_selected and url_unselected are adjacent at 0x7f0804f2 and 0x7f0804f3, with selected
   * first. This is the reverse of the happy, neutral and sad trios, where unselected comes last.
   */
  public static final int url_selected = 0x7f0804f2;

  public static final int url_unselected = 0x7f0804f3;

  public static final int user = 0x7f0804f4;

  /**
   * video_channels, video_channels_dark and video_channels_selected occupy 0x7f0804f5 through
   * 0x7f0804f7. video_content and video_recordings follow at 0x7f0804f8 and 0x7f0804f9.
   */
  public static final int video_channels = 0x7f0804f5;

  public static final int video_channels_dark = 0x7f0804f6;

  public static final int video_channels_selected = 0x7f0804f7;

  public static final int video_content = 0x7f0804f8;

  public static final int video_recordings = 0x7f0804f9;

  public static final int view_by = 0x7f0804fa;

  public static final int waitlisted = 0x7f0804fb;

  public static final int white_arrow = 0x7f0804fc;

  /**
   * The six white_ names span 0x7f0804fc to 0x7f080501. white_rounded_border and
   * white_rounded_border_4 are the last two, adjacent at 0x7f080500 and 0x7f080501.
   */
  public static final int white_background_with_border = 0x7f0804fd;

  public static final int white_bg_grey_round_border = 0x7f0804fe;

  public static final int white_bg_red_round_border = 0x7f0804ff;

  public static final int white_rounded_border = 0x7f080500;

  public static final int white_rounded_border_4 = 0x7f080501;

  public static final int brilalor = 0x7f080502;

  public static final int workspace = 0x7f080503;

  public static final int workspace_selected = 0x7f080504;

  public static final int workspaces_check = 0x7f080505;

  public static final int write_message = 0x7f080506;

  public static final int writing_assistant = 0x7f080507;

  /**
   * Highest value in the class: 0x7f080508, which is 2131230720 + 1288 = 2131232008 in decimal.
   * That is still well below Integer.MAX_VALUE (2147483647), so every id here stays positive. The
   * full span from 0x7f080006 to this value holds 0x508 − 0x006 + 1 = 1283 ids.
   */
  public static final int wrong_assesment = 0x7f080508;

  /**
   * Because the constructor is private and never called inside the class, no instance of the class
   * can exist. Every use of the class goes through its static constants.
   */
  private R$drawable() {}
}
