/*
 * Holds a flat table of named int values in one class, with no methods and no shared logic, so
 * every use is a read of a field by name. The values rise strictly from the first field to the
 * last, and most of them sit in unbroken runs where each is one more than the one above. Some
 * groups of names carry a numeric suffix, and their values follow those suffixes with fixed
 * offsets. Callers can therefore either look a value up by name or, inside one unbroken run,
 * compute it from a start value and an index.
 */
package app.drawables;

/**
 * Being abstract and holding only static members, the class is never instantiated directly, and
 * every field is reached through the class name. No constructor is declared, so the compiler
 * supplies the default one, and only a subclass could invoke it.
 */
public abstract class DrawableIds {
	/**
	 * Each field is public and static but not final, so none is a compile-time constant. A read
	 * fetches the current value at run time rather than having it copied into the calling class,
	 * and an assignment anywhere in the program changes the value for every later reader. For the
	 * same reason these fields cannot serve as case labels in a switch, which requires constant
	 * expressions; an if-else chain or a map keyed on the value must be used instead.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 2131230828;
	public static int abc_action_bar_item_background_material = 2131230829;
	public static int abc_btn_borderless_material = 2131230830;
	public static int abc_btn_check_material = 2131230831;
	public static int abc_btn_check_material_anim = 2131230832;
	/**
	 * The 000 and 015 suffixes here, and the 00001 and 00012 suffixes a few lines down, are part
	 * of the names only. Their values still rise by exactly one per line, so the suffix digits
	 * never set the spacing; 2131230833 and 2131230834 are adjacent although the suffixes differ
	 * by fifteen.
	 */
	public static int abc_btn_check_to_on_mtrl_000 = 2131230833;
	public static int abc_btn_check_to_on_mtrl_015 = 2131230834;
	public static int abc_btn_colored_material = 2131230835;
	public static int abc_btn_default_mtrl_shape = 2131230836;
	public static int abc_btn_radio_material = 2131230837;
	public static int abc_btn_radio_material_anim = 2131230838;
	public static int abc_btn_radio_to_on_mtrl_000 = 2131230839;
	public static int abc_btn_radio_to_on_mtrl_015 = 2131230840;
	public static int abc_btn_switch_to_on_mtrl_00001 = 2131230841;
	public static int abc_btn_switch_to_on_mtrl_00012 = 2131230842;
	public static int abc_cab_background_internal_bg = 2131230843;
	public static int abc_cab_background_top_material = 2131230844;
	public static int abc_cab_background_top_mtrl_alpha = 2131230845;
	public static int abc_control_background_material = 2131230846;
	public static int abc_dialog_material_background = 2131230847;
	public static int abc_edit_text_material = 2131230848;
	public static int abc_ic_ab_back_material = 2131230849;
	public static int abc_ic_arrow_drop_right_black_24dp = 2131230850;
	public static int abc_ic_clear_material = 2131230851;
	public static int abc_ic_commit_search_api_mtrl_alpha = 2131230852;
	public static int abc_ic_go_search_api_material = 2131230853;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230854;
	public static int abc_ic_menu_cut_mtrl_alpha = 2131230855;
	public static int abc_ic_menu_overflow_material = 2131230856;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230857;
	public static int abc_ic_menu_selectall_mtrl_alpha = 2131230858;
	public static int abc_ic_menu_share_mtrl_alpha = 2131230859;
	public static int abc_ic_search_api_material = 2131230860;
	public static int abc_ic_voice_search_api_material = 2131230861;
	public static int abc_item_background_holo_dark = 2131230862;
	public static int abc_item_background_holo_light = 2131230863;
	public static int abc_list_divider_material = 2131230864;
	public static int abc_list_divider_mtrl_alpha = 2131230865;
	public static int abc_list_focused_holo = 2131230866;
	public static int abc_list_longpressed_holo = 2131230867;
	public static int abc_list_pressed_holo_dark = 2131230868;
	public static int abc_list_pressed_holo_light = 2131230869;
	public static int abc_list_selector_background_transition_holo_dark = 2131230870;
	public static int abc_list_selector_background_transition_holo_light = 2131230871;
	public static int abc_list_selector_disabled_holo_dark = 2131230872;
	public static int abc_list_selector_disabled_holo_light = 2131230873;
	public static int abc_list_selector_holo_dark = 2131230874;
	public static int abc_list_selector_holo_light = 2131230875;
	public static int abc_menu_hardkey_panel_mtrl_mult = 2131230876;
	public static int abc_popup_background_mtrl_mult = 2131230877;
	public static int abc_ratingbar_indicator_material = 2131230878;
	public static int abc_ratingbar_material = 2131230879;
	public static int abc_ratingbar_small_material = 2131230880;
	public static int abc_scrubber_control_off_mtrl_alpha = 2131230881;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230882;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230883;
	public static int abc_scrubber_primary_mtrl_alpha = 2131230884;
	public static int abc_scrubber_track_mtrl_alpha = 2131230885;
	public static int abc_seekbar_thumb_material = 2131230886;
	public static int abc_seekbar_tick_mark_material = 2131230887;
	public static int abc_seekbar_track_material = 2131230888;
	public static int abc_spinner_mtrl_am_alpha = 2131230889;
	public static int abc_spinner_textfield_background_material = 2131230890;
	public static int abc_star_black_48dp = 2131230891;
	public static int abc_star_half_black_48dp = 2131230892;
	public static int abc_switch_thumb_material = 2131230893;
	public static int abc_switch_track_mtrl_alpha = 2131230894;
	public static int abc_tab_indicator_material = 2131230895;
	public static int abc_tab_indicator_mtrl_alpha = 2131230896;
	public static int abc_text_cursor_material = 2131230897;
	public static int abc_text_select_handle_left_mtrl = 2131230898;
	public static int abc_text_select_handle_middle_mtrl = 2131230899;
	public static int abc_text_select_handle_right_mtrl = 2131230900;
	public static int abc_textfield_activated_mtrl_alpha = 2131230901;
	public static int abc_textfield_default_mtrl_alpha = 2131230902;
	public static int abc_textfield_search_activated_mtrl_alpha = 2131230903;
	public static int abc_textfield_search_default_mtrl_alpha = 2131230904;
	public static int abc_textfield_search_material = 2131230905;
	/**
	 * The unbroken run from the first field ends here at 2131230906. The next field jumps to
	 * 2131230917, so adding one to this value does not land on any field in this table.
	 */
	public static int abc_vector_test = 2131230906;
	/**
	 * The eight fields through btn_radio_on_to_off_mtrl_animation hold 2131230917 to 2131230924
	 * with no gaps. The unchecked and checked pairs alternate within the run, ordered by name, not
	 * grouped by state.
	 */
	public static int btn_checkbox_checked_mtrl = 2131230917;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230918;
	public static int btn_checkbox_unchecked_mtrl = 2131230919;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230920;
	public static int btn_radio_off_mtrl = 2131230921;
	public static int btn_radio_off_to_on_mtrl_animation = 2131230922;
	public static int btn_radio_on_mtrl = 2131230923;
	public static int btn_radio_on_to_off_mtrl_animation = 2131230924;
	/**
	 * The value 2131230925 is skipped between the previous field and this one, so a loop that adds
	 * one from btn_radio_on_to_off_mtrl_animation hits that unused value before reaching this run.
	 */
	public static int cast_abc_scrubber_control_off_mtrl_alpha = 2131230926;
	public static int cast_abc_scrubber_control_to_pressed_mtrl_000 = 2131230927;
	public static int cast_abc_scrubber_control_to_pressed_mtrl_005 = 2131230928;
	public static int cast_abc_scrubber_primary_mtrl_alpha = 2131230929;
	public static int cast_album_art_placeholder = 2131230930;
	public static int cast_album_art_placeholder_large = 2131230931;
	public static int cast_expanded_controller_actionbar_bg_gradient_light = 2131230932;
	public static int cast_expanded_controller_bg_gradient_light = 2131230933;
	public static int cast_expanded_controller_live_indicator_drawable = 2131230934;
	public static int cast_expanded_controller_seekbar_thumb = 2131230935;
	public static int cast_expanded_controller_seekbar_track = 2131230936;
	public static int cast_ic_expanded_controller_closed_caption = 2131230937;
	public static int cast_ic_expanded_controller_forward30 = 2131230938;
	public static int cast_ic_expanded_controller_mute = 2131230939;
	public static int cast_ic_expanded_controller_pause = 2131230940;
	public static int cast_ic_expanded_controller_play = 2131230941;
	public static int cast_ic_expanded_controller_rewind30 = 2131230942;
	public static int cast_ic_expanded_controller_skip_next = 2131230943;
	public static int cast_ic_expanded_controller_skip_previous = 2131230944;
	public static int cast_ic_expanded_controller_stop = 2131230945;
	public static int cast_ic_mini_controller_closed_caption = 2131230946;
	public static int cast_ic_mini_controller_forward30 = 2131230947;
	public static int cast_ic_mini_controller_mute = 2131230948;
	public static int cast_ic_mini_controller_pause = 2131230949;
	public static int cast_ic_mini_controller_pause_large = 2131230950;
	public static int cast_ic_mini_controller_play = 2131230951;
	public static int cast_ic_mini_controller_play_large = 2131230952;
	public static int cast_ic_mini_controller_rewind30 = 2131230953;
	public static int cast_ic_mini_controller_skip_next = 2131230954;
	public static int cast_ic_mini_controller_skip_prev = 2131230955;
	public static int cast_ic_mini_controller_stop = 2131230956;
	public static int cast_ic_mini_controller_stop_large = 2131230957;
	/**
	 * The three numbered fields hold 2131230958, 2131230959 and 2131230960 in suffix order. The
	 * value for index n in 0 to 2 is therefore 2131230958 plus n; for example, n = 2 gives
	 * 2131230960. This holds only while none of the three has been reassigned.
	 */
	public static int cast_ic_notification_0 = 2131230958;
	public static int cast_ic_notification_1 = 2131230959;
	public static int cast_ic_notification_2 = 2131230960;
	public static int cast_ic_notification_connecting = 2131230961;
	public static int cast_ic_notification_disconnect = 2131230962;
	public static int cast_ic_notification_forward = 2131230963;
	public static int cast_ic_notification_forward10 = 2131230964;
	public static int cast_ic_notification_forward30 = 2131230965;
	public static int cast_ic_notification_on = 2131230966;
	public static int cast_ic_notification_pause = 2131230967;
	public static int cast_ic_notification_play = 2131230968;
	public static int cast_ic_notification_rewind = 2131230969;
	public static int cast_ic_notification_rewind10 = 2131230970;
	public static int cast_ic_notification_rewind30 = 2131230971;
	public static int cast_ic_notification_skip_next = 2131230972;
	public static int cast_ic_notification_skip_prev = 2131230973;
	public static int cast_ic_notification_small_icon = 2131230974;
	/**
	 * The cast-prefixed run continues unbroken from 2131230926 up to 2131230981 at
	 * cast_tooltip_background, a span of 56 consecutive values.
	 */
	public static int cast_ic_notification_stop_live_stream = 2131230975;
	public static int cast_ic_stop_circle_filled_grey600 = 2131230976;
	public static int cast_ic_stop_circle_filled_white = 2131230977;
	public static int cast_mini_controller_gradient_light = 2131230978;
	public static int cast_mini_controller_progress_drawable = 2131230979;
	public static int cast_skip_ad_label_border = 2131230980;
	public static int cast_tooltip_background = 2131230981;
	/**
	 * A gap follows the cast-prefixed run: 2131230981 jumps to 2131231008, so the 26 values in
	 * between belong to no field here.
	 */
	public static int common_full_open_on_phone = 2131231008;
	/**
	 * The sign-in button fields come in four blocks of five consecutive values, in the order
	 * plain, focused, normal, normal_background. Only the two disabled fields break this, each
	 * sitting between a dark block and a light block. Matching members are five apart:
	 * icon_light_focused is 2131231015, which equals icon_dark_focused at 2131231010 plus 5. The
	 * text blocks repeat the pattern from 2131231018.
	 */
	public static int common_google_signin_btn_icon_dark = 2131231009;
	public static int common_google_signin_btn_icon_dark_focused = 2131231010;
	public static int common_google_signin_btn_icon_dark_normal = 2131231011;
	public static int common_google_signin_btn_icon_dark_normal_background = 2131231012;
	public static int common_google_signin_btn_icon_disabled = 2131231013;
	public static int common_google_signin_btn_icon_light = 2131231014;
	public static int common_google_signin_btn_icon_light_focused = 2131231015;
	public static int common_google_signin_btn_icon_light_normal = 2131231016;
	public static int common_google_signin_btn_icon_light_normal_background = 2131231017;
	public static int common_google_signin_btn_text_dark = 2131231018;
	public static int common_google_signin_btn_text_dark_focused = 2131231019;
	public static int common_google_signin_btn_text_dark_normal = 2131231020;
	public static int common_google_signin_btn_text_dark_normal_background = 2131231021;
	public static int common_google_signin_btn_text_disabled = 2131231022;
	public static int common_google_signin_btn_text_light = 2131231023;
	public static int common_google_signin_btn_text_light_focused = 2131231024;
	public static int common_google_signin_btn_text_light_normal = 2131231025;
	public static int common_google_signin_btn_text_light_normal_background = 2131231026;
	/**
	 * The two fields here hold 2131231118 and 2131231119, after a jump from 2131231026. The next
	 * field jumps again, to 2131231126.
	 */
	public static int googleg_disabled_color_18 = 2131231118;
	public static int googleg_standard_color_18 = 2131231119;
	public static int ic_audiotrack_dark = 2131231126;
	public static int ic_audiotrack_light = 2131231127;
	public static int ic_call_answer = 2131231128;
	public static int ic_call_answer_low = 2131231129;
	public static int ic_call_answer_video = 2131231130;
	public static int ic_call_answer_video_low = 2131231131;
	public static int ic_call_decline = 2131231132;
	public static int ic_call_decline_low = 2131231133;
	/**
	 * ic_checked_checkbox is 2131231134, while its counterpart ic_unchecked_checkbox is 2131231333
	 * much further down. The pair is therefore not adjacent, and neither value can be derived from
	 * the other.
	 */
	public static int ic_checked_checkbox = 2131231134;
	/**
	 * This run skips 2131231135 to 2131231137 before it, and the next run skips 2131231140 and
	 * 2131231141 after it.
	 */
	public static int ic_dialog_close_dark = 2131231138;
	public static int ic_dialog_close_light = 2131231139;
	/**
	 * The sixteen collapse frames 00 through 15 hold 2131231142 to 2131231157 with no gaps. Frame
	 * k is 2131231142 plus k; for example, k = 9 gives 2131231151. A loop over k from 0 to 15
	 * therefore visits every frame in suffix order.
	 */
	public static int ic_group_collapse_00 = 2131231142;
	public static int ic_group_collapse_01 = 2131231143;
	public static int ic_group_collapse_02 = 2131231144;
	public static int ic_group_collapse_03 = 2131231145;
	public static int ic_group_collapse_04 = 2131231146;
	public static int ic_group_collapse_05 = 2131231147;
	public static int ic_group_collapse_06 = 2131231148;
	public static int ic_group_collapse_07 = 2131231149;
	public static int ic_group_collapse_08 = 2131231150;
	public static int ic_group_collapse_09 = 2131231151;
	public static int ic_group_collapse_10 = 2131231152;
	public static int ic_group_collapse_11 = 2131231153;
	public static int ic_group_collapse_12 = 2131231154;
	public static int ic_group_collapse_13 = 2131231155;
	public static int ic_group_collapse_14 = 2131231156;
	public static int ic_group_collapse_15 = 2131231157;
	/**
	 * The expand frames begin at 2131231158, directly after collapse frame 15 at 2131231157, so
	 * frame k is 2131231158 plus k for k in 0 to 15. Because the two runs touch, adding one past
	 * collapse frame 15 lands on expand frame 00, not on a value outside the table. An index bound
	 * of 15 is what keeps the collapse and expand frames apart.
	 */
	public static int ic_group_expand_00 = 2131231158;
	public static int ic_group_expand_01 = 2131231159;
	public static int ic_group_expand_02 = 2131231160;
	public static int ic_group_expand_03 = 2131231161;
	public static int ic_group_expand_04 = 2131231162;
	public static int ic_group_expand_05 = 2131231163;
	public static int ic_group_expand_06 = 2131231164;
	public static int ic_group_expand_07 = 2131231165;
	public static int ic_group_expand_08 = 2131231166;
	public static int ic_group_expand_09 = 2131231167;
	public static int ic_group_expand_10 = 2131231168;
	public static int ic_group_expand_11 = 2131231169;
	public static int ic_group_expand_12 = 2131231170;
	public static int ic_group_expand_13 = 2131231171;
	public static int ic_group_expand_14 = 2131231172;
	public static int ic_group_expand_15 = 2131231173;
	/**
	 * After expand frame 15 at 2131231173 the values jump to 2131231180. The dark and light
	 * variants of each media field then alternate, with dark first, as in the runs below.
	 */
	public static int ic_media_pause_dark = 2131231180;
	public static int ic_media_pause_light = 2131231181;
	public static int ic_media_play_dark = 2131231182;
	public static int ic_media_play_light = 2131231183;
	public static int ic_media_stop_dark = 2131231184;
	public static int ic_media_stop_light = 2131231185;
	/**
	 * Dark and light frames interleave in this run. Frame n dark is 2131231186 plus 2n, and frame
	 * n light is that value plus one. For n = 30 this gives 2131231246 for dark and 2131231247 for
	 * light, matching the last two fields of the run. Stepping by one between the two variants,
	 * and by two between frames, keeps a caller on the right variant and frame.
	 */
	public static int ic_mr_button_connected_00_dark = 2131231186;
	public static int ic_mr_button_connected_00_light = 2131231187;
	public static int ic_mr_button_connected_01_dark = 2131231188;
	public static int ic_mr_button_connected_01_light = 2131231189;
	public static int ic_mr_button_connected_02_dark = 2131231190;
	public static int ic_mr_button_connected_02_light = 2131231191;
	public static int ic_mr_button_connected_03_dark = 2131231192;
	public static int ic_mr_button_connected_03_light = 2131231193;
	public static int ic_mr_button_connected_04_dark = 2131231194;
	public static int ic_mr_button_connected_04_light = 2131231195;
	public static int ic_mr_button_connected_05_dark = 2131231196;
	public static int ic_mr_button_connected_05_light = 2131231197;
	public static int ic_mr_button_connected_06_dark = 2131231198;
	public static int ic_mr_button_connected_06_light = 2131231199;
	public static int ic_mr_button_connected_07_dark = 2131231200;
	public static int ic_mr_button_connected_07_light = 2131231201;
	public static int ic_mr_button_connected_08_dark = 2131231202;
	public static int ic_mr_button_connected_08_light = 2131231203;
	public static int ic_mr_button_connected_09_dark = 2131231204;
	public static int ic_mr_button_connected_09_light = 2131231205;
	public static int ic_mr_button_connected_10_dark = 2131231206;
	public static int ic_mr_button_connected_10_light = 2131231207;
	public static int ic_mr_button_connected_11_dark = 2131231208;
	public static int ic_mr_button_connected_11_light = 2131231209;
	public static int ic_mr_button_connected_12_dark = 2131231210;
	public static int ic_mr_button_connected_12_light = 2131231211;
	public static int ic_mr_button_connected_13_dark = 2131231212;
	public static int ic_mr_button_connected_13_light = 2131231213;
	public static int ic_mr_button_connected_14_dark = 2131231214;
	public static int ic_mr_button_connected_14_light = 2131231215;
	public static int ic_mr_button_connected_15_dark = 2131231216;
	/**
	 * Frame 15 sits at the middle of this run: 2131231186 plus 30 gives 2131231216 for dark, and
	 * the light variant follows at 2131231217.
	 */
	public static int ic_mr_button_connected_15_light = 2131231217;
	public static int ic_mr_button_connected_16_dark = 2131231218;
	public static int ic_mr_button_connected_16_light = 2131231219;
	public static int ic_mr_button_connected_17_dark = 2131231220;
	public static int ic_mr_button_connected_17_light = 2131231221;
	public static int ic_mr_button_connected_18_dark = 2131231222;
	public static int ic_mr_button_connected_18_light = 2131231223;
	public static int ic_mr_button_connected_19_dark = 2131231224;
	public static int ic_mr_button_connected_19_light = 2131231225;
	public static int ic_mr_button_connected_20_dark = 2131231226;
	public static int ic_mr_button_connected_20_light = 2131231227;
	public static int ic_mr_button_connected_21_dark = 2131231228;
	public static int ic_mr_button_connected_21_light = 2131231229;
	public static int ic_mr_button_connected_22_dark = 2131231230;
	public static int ic_mr_button_connected_22_light = 2131231231;
	public static int ic_mr_button_connected_23_dark = 2131231232;
	public static int ic_mr_button_connected_23_light = 2131231233;
	public static int ic_mr_button_connected_24_dark = 2131231234;
	public static int ic_mr_button_connected_24_light = 2131231235;
	public static int ic_mr_button_connected_25_dark = 2131231236;
	public static int ic_mr_button_connected_25_light = 2131231237;
	public static int ic_mr_button_connected_26_dark = 2131231238;
	public static int ic_mr_button_connected_26_light = 2131231239;
	public static int ic_mr_button_connected_27_dark = 2131231240;
	public static int ic_mr_button_connected_27_light = 2131231241;
	public static int ic_mr_button_connected_28_dark = 2131231242;
	public static int ic_mr_button_connected_28_light = 2131231243;
	public static int ic_mr_button_connected_29_dark = 2131231244;
	public static int ic_mr_button_connected_29_light = 2131231245;
	public static int ic_mr_button_connected_30_dark = 2131231246;
	public static int ic_mr_button_connected_30_light = 2131231247;
	/**
	 * The connecting frames start at 2131231248, directly after connected frame 30 light at
	 * 2131231247. They keep the same interleaving, so frame n dark is 2131231248 plus 2n and frame
	 * n light is one more. For example, n = 12 gives 2131231272 and 2131231273. Going past frame
	 * 30 of the connected run by one step of two therefore reaches connecting frame 00, not a gap.
	 */
	public static int ic_mr_button_connecting_00_dark = 2131231248;
	public static int ic_mr_button_connecting_00_light = 2131231249;
	public static int ic_mr_button_connecting_01_dark = 2131231250;
	public static int ic_mr_button_connecting_01_light = 2131231251;
	public static int ic_mr_button_connecting_02_dark = 2131231252;
	public static int ic_mr_button_connecting_02_light = 2131231253;
	public static int ic_mr_button_connecting_03_dark = 2131231254;
	public static int ic_mr_button_connecting_03_light = 2131231255;
	public static int ic_mr_button_connecting_04_dark = 2131231256;
	public static int ic_mr_button_connecting_04_light = 2131231257;
	public static int ic_mr_button_connecting_05_dark = 2131231258;
	public static int ic_mr_button_connecting_05_light = 2131231259;
	public static int ic_mr_button_connecting_06_dark = 2131231260;
	public static int ic_mr_button_connecting_06_light = 2131231261;
	public static int ic_mr_button_connecting_07_dark = 2131231262;
	public static int ic_mr_button_connecting_07_light = 2131231263;
	public static int ic_mr_button_connecting_08_dark = 2131231264;
	public static int ic_mr_button_connecting_08_light = 2131231265;
	public static int ic_mr_button_connecting_09_dark = 2131231266;
	public static int ic_mr_button_connecting_09_light = 2131231267;
	public static int ic_mr_button_connecting_10_dark = 2131231268;
	public static int ic_mr_button_connecting_10_light = 2131231269;
	public static int ic_mr_button_connecting_11_dark = 2131231270;
	public static int ic_mr_button_connecting_11_light = 2131231271;
	public static int ic_mr_button_connecting_12_dark = 2131231272;
	public static int ic_mr_button_connecting_12_light = 2131231273;
	public static int ic_mr_button_connecting_13_dark = 2131231274;
	public static int ic_mr_button_connecting_13_light = 2131231275;
	public static int ic_mr_button_connecting_14_dark = 2131231276;
	public static int ic_mr_button_connecting_14_light = 2131231277;
	public static int ic_mr_button_connecting_15_dark = 2131231278;
	public static int ic_mr_button_connecting_15_light = 2131231279;
	public static int ic_mr_button_connecting_16_dark = 2131231280;
	public static int ic_mr_button_connecting_16_light = 2131231281;
	public static int ic_mr_button_connecting_17_dark = 2131231282;
	public static int ic_mr_button_connecting_17_light = 2131231283;
	public static int ic_mr_button_connecting_18_dark = 2131231284;
	public static int ic_mr_button_connecting_18_light = 2131231285;
	public static int ic_mr_button_connecting_19_dark = 2131231286;
	public static int ic_mr_button_connecting_19_light = 2131231287;
	public static int ic_mr_button_connecting_20_dark = 2131231288;
	public static int ic_mr_button_connecting_20_light = 2131231289;
	public static int ic_mr_button_connecting_21_dark = 2131231290;
	public static int ic_mr_button_connecting_21_light = 2131231291;
	public static int ic_mr_button_connecting_22_dark = 2131231292;
	public static int ic_mr_button_connecting_22_light = 2131231293;
	public static int ic_mr_button_connecting_23_dark = 2131231294;
	public static int ic_mr_button_connecting_23_light = 2131231295;
	public static int ic_mr_button_connecting_24_dark = 2131231296;
	public static int ic_mr_button_connecting_24_light = 2131231297;
	public static int ic_mr_button_connecting_25_dark = 2131231298;
	public static int ic_mr_button_connecting_25_light = 2131231299;
	public static int ic_mr_button_connecting_26_dark = 2131231300;
	public static int ic_mr_button_connecting_26_light = 2131231301;
	public static int ic_mr_button_connecting_27_dark = 2131231302;
	public static int ic_mr_button_connecting_27_light = 2131231303;
	public static int ic_mr_button_connecting_28_dark = 2131231304;
	public static int ic_mr_button_connecting_28_light = 2131231305;
	public static int ic_mr_button_connecting_29_dark = 2131231306;
	public static int ic_mr_button_connecting_29_light = 2131231307;
	public static int ic_mr_button_connecting_30_dark = 2131231308;
	public static int ic_mr_button_connecting_30_light = 2131231309;
	/**
	 * The connecting run ends at 2131231309 for frame 30 light. The disabled, disconnected and
	 * later fields carry on from 2131231310 in the same unbroken sequence, so one dark-light
	 * stride past the last frame lands on these fields.
	 */
	public static int ic_mr_button_disabled_dark = 2131231310;
	public static int ic_mr_button_disabled_light = 2131231311;
	public static int ic_mr_button_disconnected_dark = 2131231312;
	public static int ic_mr_button_disconnected_light = 2131231313;
	public static int ic_mr_button_grey = 2131231314;
	public static int ic_mr_wifi_icon_dark = 2131231315;
	public static int ic_mr_wifi_icon_light = 2131231316;
	/**
	 * A gap of thirteen unused values separates 2131231316 from 2131231330, where the next run
	 * begins.
	 */
	public static int ic_stat_cloud_done = 2131231330;
	public static int ic_stat_cloud_download = 2131231331;
	public static int ic_stat_error = 2131231332;
	public static int ic_unchecked_checkbox = 2131231333;
	/**
	 * ic_vol_mute is 2131231334 and ic_vol_unmute is 2131231341. The speaker and tv fields lie
	 * between them, so the two mute fields are not a dark-light style pair and are not one apart.
	 */
	public static int ic_vol_mute = 2131231334;
	/**
	 * In this run the dark and light variants of each speaker field do not sit side by side.
	 * speaker_dark is 2131231335 and speaker_light is 2131231338, because name order puts both
	 * group variants between them. For these fields, a light value is not its dark value plus one.
	 */
	public static int ic_vol_type_speaker_dark = 2131231335;
	public static int ic_vol_type_speaker_group_dark = 2131231336;
	public static int ic_vol_type_speaker_group_light = 2131231337;
	public static int ic_vol_type_speaker_light = 2131231338;
	public static int ic_vol_type_tv_dark = 2131231339;
	public static int ic_vol_type_tv_light = 2131231340;
	public static int ic_vol_unmute = 2131231341;
	/**
	 * The values jump from 2131231341 to 2131231451 here. The mr_-prefixed fields then run
	 * unbroken through 2131231480.
	 */
	public static int mr_button_connected_dark = 2131231451;
	public static int mr_button_connected_light = 2131231452;
	public static int mr_button_connecting_dark = 2131231453;
	public static int mr_button_connecting_light = 2131231454;
	public static int mr_button_dark = 2131231455;
	public static int mr_button_dark_static = 2131231456;
	public static int mr_button_light = 2131231457;
	public static int mr_button_light_static = 2131231458;
	public static int mr_cast_checkbox = 2131231459;
	public static int mr_cast_group_seekbar_track = 2131231460;
	public static int mr_cast_mute_button = 2131231461;
	public static int mr_cast_route_seekbar_track = 2131231462;
	public static int mr_cast_stop = 2131231463;
	public static int mr_cast_thumb = 2131231464;
	/**
	 * From here to the end of the mr_-prefixed run, each dark field is directly followed by its
	 * light field, one value higher. mr_dialog_close_dark at 2131231465 pairs with
	 * mr_dialog_close_light at 2131231466. The exception is the collapse and expand pair, which
	 * have no variants.
	 */
	public static int mr_dialog_close_dark = 2131231465;
	public static int mr_dialog_close_light = 2131231466;
	public static int mr_dialog_material_background_dark = 2131231467;
	public static int mr_dialog_material_background_light = 2131231468;
	public static int mr_group_collapse = 2131231469;
	public static int mr_group_expand = 2131231470;
	public static int mr_media_pause_dark = 2131231471;
	public static int mr_media_pause_light = 2131231472;
	public static int mr_media_play_dark = 2131231473;
	public static int mr_media_play_light = 2131231474;
	public static int mr_media_stop_dark = 2131231475;
	public static int mr_media_stop_light = 2131231476;
	public static int mr_vol_type_audiotrack_dark = 2131231477;
	public static int mr_vol_type_audiotrack_light = 2131231478;
	public static int mr_wifi_icon_dark = 2131231479;
	public static int mr_wifi_icon_light = 2131231480;
	/**
	 * A gap follows the mr_-prefixed run, from 2131231480 to 2131231527. The thirteen
	 * notification-related fields then hold 2131231527 to 2131231539 without gaps.
	 */
	public static int notification_action_background = 2131231527;
	public static int notification_bg = 2131231528;
	public static int notification_bg_low = 2131231529;
	public static int notification_bg_low_normal = 2131231530;
	public static int notification_bg_low_pressed = 2131231531;
	public static int notification_bg_normal = 2131231532;
	public static int notification_bg_normal_pressed = 2131231533;
	public static int notification_icon_background = 2131231534;
	public static int notification_oversize_large_icon_bg = 2131231535;
	public static int notification_template_icon_bg = 2131231536;
	public static int notification_template_icon_low_bg = 2131231537;
	public static int notification_tile_bg = 2131231538;
	public static int notify_panel_notification_icon_bg = 2131231539;
	/**
	 * After a jump from 2131231539, this run holds 2131231572 to 2131231612 without gaps. The
	 * colour and size suffixes here do not follow a fixed stride: the forward_30 fields use
	 * grey600_36, white_24 and white_36, but forward_10 has only white_24. The value for one size
	 * or colour therefore cannot be computed from another; each must be read by name.
	 */
	public static int quantum_ic_art_track_grey600_48 = 2131231572;
	public static int quantum_ic_bigtop_updates_white_24 = 2131231573;
	public static int quantum_ic_cast_connected_white_24 = 2131231574;
	public static int quantum_ic_cast_white_36 = 2131231575;
	public static int quantum_ic_clear_white_24 = 2131231576;
	public static int quantum_ic_closed_caption_grey600_36 = 2131231577;
	public static int quantum_ic_closed_caption_white_36 = 2131231578;
	/**
	 * forward_10 and forward_30 sit next to each other, at 2131231579 and 2131231580. replay_10
	 * and replay_30 likewise begin at 2131231595, so in this run the numbers inside a name do not
	 * set the distance between values.
	 */
	public static int quantum_ic_forward_10_white_24 = 2131231579;
	public static int quantum_ic_forward_30_grey600_36 = 2131231580;
	public static int quantum_ic_forward_30_white_24 = 2131231581;
	public static int quantum_ic_forward_30_white_36 = 2131231582;
	public static int quantum_ic_keyboard_arrow_down_white_36 = 2131231583;
	public static int quantum_ic_pause_circle_filled_grey600_36 = 2131231584;
	public static int quantum_ic_pause_circle_filled_white_36 = 2131231585;
	public static int quantum_ic_pause_grey600_36 = 2131231586;
	public static int quantum_ic_pause_grey600_48 = 2131231587;
	public static int quantum_ic_pause_white_24 = 2131231588;
	public static int quantum_ic_play_arrow_grey600_36 = 2131231589;
	public static int quantum_ic_play_arrow_grey600_48 = 2131231590;
	public static int quantum_ic_play_arrow_white_24 = 2131231591;
	public static int quantum_ic_play_circle_filled_grey600_36 = 2131231592;
	public static int quantum_ic_play_circle_filled_white_36 = 2131231593;
	public static int quantum_ic_refresh_white_24 = 2131231594;
	public static int quantum_ic_replay_10_white_24 = 2131231595;
	public static int quantum_ic_replay_30_grey600_36 = 2131231596;
	public static int quantum_ic_replay_30_white_24 = 2131231597;
	public static int quantum_ic_replay_30_white_36 = 2131231598;
	public static int quantum_ic_replay_white_24 = 2131231599;
	public static int quantum_ic_skip_next_grey600_36 = 2131231600;
	public static int quantum_ic_skip_next_white_24 = 2131231601;
	public static int quantum_ic_skip_next_white_36 = 2131231602;
	public static int quantum_ic_skip_previous_grey600_36 = 2131231603;
	public static int quantum_ic_skip_previous_white_24 = 2131231604;
	public static int quantum_ic_skip_previous_white_36 = 2131231605;
	public static int quantum_ic_stop_grey600_36 = 2131231606;
	public static int quantum_ic_stop_grey600_48 = 2131231607;
	public static int quantum_ic_stop_white_24 = 2131231608;
	public static int quantum_ic_volume_off_grey600_36 = 2131231609;
	public static int quantum_ic_volume_off_white_36 = 2131231610;
	public static int quantum_ic_volume_up_grey600_36 = 2131231611;
	public static int quantum_ic_volume_up_white_36 = 2131231612;
	/**
	 * The last three fields jump from 2131231612 to 2131231684 and end the table at 2131231686.
	 * That is the largest value here, so any range check over this table tops out at that number.
	 */
	public static int test_level_drawable = 2131231684;
	public static int tooltip_frame_dark = 2131231685;
	public static int tooltip_frame_light = 2131231686;
}
