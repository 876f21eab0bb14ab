/*
 * Gives each drawable resource name a fixed int identifier, as 775 public static final int fields
 * with no methods and no mutable state. The values rise by exactly one from field to field, from
 * 2131230767 at the first to 2131231541 at the last. The fields are declared in ascending
 * character-code order of their names, so a field's value is 2131230767 plus its zero-based place
 * in that sorted list. Callers read the fields directly by name, and nothing here converts between
 * names and numbers at run time. Each field is a constant variable under Java rules, so its value
 * is copied into any class compiled against it.
 */
package com.lansano.rap.em.app;

/** @noinspection ALL*/
public final class R$drawable {
  /**
   * The private constructor, together with the final modifier on the class, means no instance or
   * subclass can exist. Every field is reached statically, for example R$drawable.ic_add. Nothing
   * inside the class calls this constructor, so it never runs.
   */
  private R$drawable() {}

  /**
   * This first field sets the numbering that all the others follow: each later value is 2131230767
   * plus the field's zero-based position. For example, abc_btn_check_material is the fourth field,
   * at position 3, so its value is 2131230767 + 3 = 2131230770, which matches its declaration.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230767;

  /**
   * abc_ab_share_pack_mtrl_alpha sorts ahead of this name because the third character after
   * "abc_a" compares 'b' against 'c'. That order puts it at 2131230767 and this field at
   * 2131230768.
   */
  public static final int abc_action_bar_item_background_material = 2131230768;

  public static final int abc_btn_borderless_material = 2131230769;

  public static final int abc_btn_check_material = 2131230770;

  public static final int abc_btn_check_material_anim = 2131230771;

  /**
   * The numeric suffixes 000 and 015 are only name text. The two frames sit side by side at
   * 2131230772 and 2131230773 because their names sort next to each other, not because of the
   * numbers they carry.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230772;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230773;

  public static final int abc_btn_colored_material = 2131230774;

  public static final int abc_btn_default_mtrl_shape = 2131230775;

  public static final int abc_btn_radio_material = 2131230776;

  public static final int abc_btn_radio_material_anim = 2131230777;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230778;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230779;

  /**
   * In the same way, the suffixes 00001 and 00012 do not appear in the values. These two switch
   * frames take the next free positions, 2131230780 and 2131230781, straight after the last
   * radio-button entry at 2131230779.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230780;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230781;

  /**
   * In this trio, internal_bg sorts before top_material, and top_material sorts before
   * top_mtrl_alpha because 'a' comes before 't'. That gives 2131230782, 2131230783 and 2131230784
   * in that order.
   */
  public static final int abc_cab_background_internal_bg = 2131230782;

  public static final int abc_cab_background_top_material = 2131230783;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230784;

  public static final int abc_control_background_material = 2131230785;

  public static final int abc_dialog_material_background = 2131230786;

  public static final int abc_edit_text_material = 2131230787;

  public static final int abc_ic_ab_back_material = 2131230788;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230789;

  public static final int abc_ic_clear_material = 2131230790;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230791;

  public static final int abc_ic_go_search_api_material = 2131230792;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230793;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230794;

  public static final int abc_ic_menu_overflow_material = 2131230795;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230796;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230797;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230798;

  public static final int abc_ic_search_api_material = 2131230799;

  public static final int abc_ic_voice_search_api_material = 2131230800;

  /**
   * Because 'd' sorts before 'l', a name ending in _dark is placed directly before its _light twin
   * with the same stem. Here that gives 2131230801 for dark and 2131230802 for light.
   */
  public static final int abc_item_background_holo_dark = 2131230801;

  public static final int abc_item_background_holo_light = 2131230802;

  public static final int abc_list_divider_material = 2131230803;

  public static final int abc_list_divider_mtrl_alpha = 2131230804;

  public static final int abc_list_focused_holo = 2131230805;

  public static final int abc_list_longpressed_holo = 2131230806;

  public static final int abc_list_pressed_holo_dark = 2131230807;

  public static final int abc_list_pressed_holo_light = 2131230808;

  /**
   * A long name costs no more than a short one; it still takes exactly one position. The dark and
   * light transition selectors land on 2131230809 and 2131230810.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230809;

  public static final int abc_list_selector_background_transition_holo_light = 2131230810;

  public static final int abc_list_selector_disabled_holo_dark = 2131230811;

  public static final int abc_list_selector_disabled_holo_light = 2131230812;

  public static final int abc_list_selector_holo_dark = 2131230813;

  public static final int abc_list_selector_holo_light = 2131230814;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230815;

  public static final int abc_popup_background_mtrl_mult = 2131230816;

  public static final int abc_ratingbar_indicator_material = 2131230817;

  public static final int abc_ratingbar_material = 2131230818;

  public static final int abc_ratingbar_small_material = 2131230819;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230820;

  /**
   * The two pressed-state frames, 000 and 005, are consecutive at 2131230821 and 2131230822. They
   * sit between the off state at 2131230820 and the primary track image at 2131230823.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230821;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230822;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230823;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230824;

  public static final int abc_seekbar_thumb_material = 2131230825;

  public static final int abc_seekbar_tick_mark_material = 2131230826;

  public static final int abc_seekbar_track_material = 2131230827;

  public static final int abc_spinner_mtrl_am_alpha = 2131230828;

  public static final int abc_spinner_textfield_background_material = 2131230829;

  public static final int abc_star_black_48dp = 2131230830;

  public static final int abc_star_half_black_48dp = 2131230831;

  public static final int abc_switch_thumb_material = 2131230832;

  public static final int abc_switch_track_mtrl_alpha = 2131230833;

  public static final int abc_tab_indicator_material = 2131230834;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230835;

  /**
   * The underscore in "abc_text_" has code 95 and sorts before the 'f' (code 102) of
   * "abc_textfield". So the cursor and the three select handles, 2131230836 to 2131230839, all
   * come before the first textfield entry at 2131230840.
   */
  public static final int abc_text_cursor_material = 2131230836;

  public static final int abc_text_select_handle_left_mtrl = 2131230837;

  public static final int abc_text_select_handle_middle_mtrl = 2131230838;

  public static final int abc_text_select_handle_right_mtrl = 2131230839;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230840;

  public static final int abc_textfield_default_mtrl_alpha = 2131230841;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230842;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230843;

  public static final int abc_textfield_search_material = 2131230844;

  /**
   * abc_vector_test is the last name with the abc_ prefix. That prefix therefore spans 2131230767
   * to 2131230845, which is 845 − 767 + 1 = 79 constants.
   */
  public static final int abc_vector_test = 2131230845;

  public static final int anim_download = 2131230846;

  /**
   * anim_playing is 2131230847 and its five frame names follow it directly, so frame n has the
   * value 2131230847 + n. For example, frame3 is 2131230850. This relation holds only for the
   * layout declared here.
   */
  public static final int anim_playing = 2131230847;

  public static final int anim_playing_frame1 = 2131230848;

  public static final int anim_playing_frame2 = 2131230849;

  public static final int anim_playing_frame3 = 2131230850;

  public static final int anim_playing_frame4 = 2131230851;

  public static final int anim_playing_frame5 = 2131230852;

  /**
   * A name that is a prefix of another sorts first. So the plain placeholder is 2131230853 and its
   * _high_contrast variant is 2131230854. The wide placeholder pair near the end of the class
   * follows the same rule.
   */
  public static final int artwork_placeholder = 2131230853;

  public static final int artwork_placeholder_high_contrast = 2131230854;

  /**
   * artwork_playlist_custom comes after both placeholders because, after the shared "artwork_pla",
   * 'c' sorts before 'y'. That places it at 2131230855.
   */
  public static final int artwork_playlist_custom = 2131230855;

  public static final int avd_hide_password = 2131230856;

  public static final int avd_show_password = 2131230857;

  /**
   * The bg_ names form a run of 11 constants, from 2131230858 for bg_episode_tag to 2131230868 for
   * bg_video_header. Each name has a distinct value, so no two backgrounds can be confused by
   * number.
   */
  public static final int bg_episode_tag = 2131230858;

  public static final int bg_gradient_purple = 2131230859;

  public static final int bg_gradient_shadow = 2131230860;

  public static final int bg_gradient_surface = 2131230861;

  public static final int bg_login_active = 2131230862;

  public static final int bg_login_inactive = 2131230863;

  public static final int bg_pattern = 2131230864;

  public static final int bg_pattern_dark = 2131230865;

  public static final int bg_snackbar = 2131230866;

  public static final int bg_tab_layout = 2131230867;

  public static final int bg_video_header = 2131230868;

  /**
   * The checked image, 2131230869, comes before its checked_to_unchecked transition, 2131230870,
   * because the shorter stem "checked_mtrl" sorts ahead on 'm' against 't'.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230869;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230870;

  public static final int btn_checkbox_unchecked_mtrl = 2131230871;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230872;

  public static final int btn_radio_off_mtrl = 2131230873;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230874;

  public static final int btn_radio_on_mtrl = 2131230875;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230876;

  /**
   * These cast_abc_ scrubber names carry values 2131230877 to 2131230880. Those differ from the
   * plain abc_scrubber names, such as abc_scrubber_control_off_mtrl_alpha at 2131230820. Only the
   * constant's value is what a caller passes on, so the two sets are never interchangeable.
   */
  public static final int cast_abc_scrubber_control_off_mtrl_alpha = 2131230877;

  public static final int cast_abc_scrubber_control_to_pressed_mtrl_000 = 2131230878;

  public static final int cast_abc_scrubber_control_to_pressed_mtrl_005 = 2131230879;

  public static final int cast_abc_scrubber_primary_mtrl_alpha = 2131230880;

  /**
   * The large album placeholder extends the plain name, so it follows directly: 2131230881 for the
   * plain name, then 2131230882 for the large one.
   */
  public static final int cast_album_art_placeholder = 2131230881;

  public static final int cast_album_art_placeholder_large = 2131230882;

  public static final int cast_expanded_controller_actionbar_bg_gradient_light = 2131230883;

  public static final int cast_expanded_controller_bg_gradient_light = 2131230884;

  public static final int cast_expanded_controller_live_indicator_drawable = 2131230885;

  public static final int cast_expanded_controller_seekbar_thumb = 2131230886;

  public static final int cast_expanded_controller_seekbar_track = 2131230887;

  /**
   * The expanded and mini controller sets repeat the same action words with different values. For
   * example, cast_ic_expanded_controller_play is 2131230892 and cast_ic_mini_controller_play is
   * 2131230902. Swapping one for the other selects a different entry.
   */
  public static final int cast_ic_expanded_controller_closed_caption = 2131230888;

  public static final int cast_ic_expanded_controller_forward30 = 2131230889;

  public static final int cast_ic_expanded_controller_mute = 2131230890;

  public static final int cast_ic_expanded_controller_pause = 2131230891;

  public static final int cast_ic_expanded_controller_play = 2131230892;

  public static final int cast_ic_expanded_controller_rewind30 = 2131230893;

  public static final int cast_ic_expanded_controller_skip_next = 2131230894;

  public static final int cast_ic_expanded_controller_skip_previous = 2131230895;

  public static final int cast_ic_expanded_controller_stop = 2131230896;

  public static final int cast_ic_mini_controller_closed_caption = 2131230897;

  public static final int cast_ic_mini_controller_forward30 = 2131230898;

  public static final int cast_ic_mini_controller_mute = 2131230899;

  public static final int cast_ic_mini_controller_pause = 2131230900;

  /**
   * pause_large extends pause, so it sits right after it at 2131230901. The play and play_large
   * pair then follows at 2131230902 and 2131230903.
   */
  public static final int cast_ic_mini_controller_pause_large = 2131230901;

  public static final int cast_ic_mini_controller_play = 2131230902;

  public static final int cast_ic_mini_controller_play_large = 2131230903;

  public static final int cast_ic_mini_controller_rewind30 = 2131230904;

  public static final int cast_ic_mini_controller_skip_next = 2131230905;

  public static final int cast_ic_mini_controller_skip_prev = 2131230906;

  public static final int cast_ic_mini_controller_stop = 2131230907;

  public static final int cast_ic_mini_controller_stop_large = 2131230908;

  /**
   * Digits sort before letters, so the numbered entries 0, 1 and 2 take 2131230909 to 2131230911.
   * They come ahead of connecting at 2131230912.
   */
  public static final int cast_ic_notification_0 = 2131230909;

  public static final int cast_ic_notification_1 = 2131230910;

  public static final int cast_ic_notification_2 = 2131230911;

  public static final int cast_ic_notification_connecting = 2131230912;

  public static final int cast_ic_notification_disconnect = 2131230913;

  public static final int cast_ic_notification_forward = 2131230914;

  /**
   * The plain forward name is a prefix of forward10 and forward30, so the three run 2131230914,
   * 2131230915 and 2131230916. The rewind trio follows the same pattern at 2131230920 to
   * 2131230922.
   */
  public static final int cast_ic_notification_forward10 = 2131230915;

  public static final int cast_ic_notification_forward30 = 2131230916;

  public static final int cast_ic_notification_on = 2131230917;

  public static final int cast_ic_notification_pause = 2131230918;

  public static final int cast_ic_notification_play = 2131230919;

  public static final int cast_ic_notification_rewind = 2131230920;

  public static final int cast_ic_notification_rewind10 = 2131230921;

  public static final int cast_ic_notification_rewind30 = 2131230922;

  public static final int cast_ic_notification_skip_next = 2131230923;

  public static final int cast_ic_notification_skip_prev = 2131230924;

  public static final int cast_ic_notification_small_icon = 2131230925;

  public static final int cast_ic_notification_stop_live_stream = 2131230926;

  public static final int cast_ic_stop_circle_filled_grey600 = 2131230927;

  public static final int cast_ic_stop_circle_filled_white = 2131230928;

  public static final int cast_mini_controller_gradient_light = 2131230929;

  public static final int cast_mini_controller_progress_drawable = 2131230930;

  public static final int cast_skip_ad_label_border = 2131230931;

  public static final int cast_tooltip_background = 2131230932;

  public static final int common_full_open_on_phone = 2131230933;

  /**
   * The common_google_signin_btn names cover 2131230934 through 2131230951, which is 18 constants.
   * Each focus, normal, background and disabled variant has its own value, in both dark and light
   * forms.
   */
  public static final int common_google_signin_btn_icon_dark = 2131230934;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230935;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230936;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230937;

  public static final int common_google_signin_btn_icon_disabled = 2131230938;

  public static final int common_google_signin_btn_icon_light = 2131230939;

  public static final int common_google_signin_btn_icon_light_focused = 2131230940;

  public static final int common_google_signin_btn_icon_light_normal = 2131230941;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230942;

  public static final int common_google_signin_btn_text_dark = 2131230943;

  public static final int common_google_signin_btn_text_dark_focused = 2131230944;

  public static final int common_google_signin_btn_text_dark_normal = 2131230945;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230946;

  public static final int common_google_signin_btn_text_disabled = 2131230947;

  public static final int common_google_signin_btn_text_light = 2131230948;

  public static final int common_google_signin_btn_text_light_focused = 2131230949;

  public static final int common_google_signin_btn_text_light_normal = 2131230950;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230951;

  /**
   * The splash entry without a suffix sorts before its no_icon_background variant, giving
   * 2131230952 and 2131230953.
   */
  public static final int compat_splash_screen = 2131230952;

  public static final int compat_splash_screen_no_icon_background = 2131230953;

  /**
   * The five design_ names run from 2131230954 to 2131230958. Within them, design_ic_visibility
   * precedes design_ic_visibility_off by the prefix rule.
   */
  public static final int design_fab_background = 2131230954;

  public static final int design_ic_visibility = 2131230955;

  public static final int design_ic_visibility_off = 2131230956;

  public static final int design_password_eye = 2131230957;

  public static final int design_snackbar_background = 2131230958;

  public static final int divider_player_summary = 2131230959;

  public static final int divider_search_results = 2131230960;

  /**
   * The exo_ names span 2131230961 to 2131231041, which is 81 constants. They are split into ic,
   * icon, legacy_controls, notification, rounded_rectangle and styled_controls groups purely by
   * name order.
   */
  public static final int exo_edit_mode_logo = 2131230961;

  public static final int exo_ic_audiotrack = 2131230962;

  public static final int exo_ic_check = 2131230963;

  public static final int exo_ic_chevron_left = 2131230964;

  public static final int exo_ic_chevron_right = 2131230965;

  public static final int exo_ic_default_album_image = 2131230966;

  public static final int exo_ic_forward = 2131230967;

  public static final int exo_ic_fullscreen_enter = 2131230968;

  public static final int exo_ic_fullscreen_exit = 2131230969;

  public static final int exo_ic_pause_circle_filled = 2131230970;

  public static final int exo_ic_play_circle_filled = 2131230971;

  public static final int exo_ic_rewind = 2131230972;

  public static final int exo_ic_settings = 2131230973;

  public static final int exo_ic_skip_next = 2131230974;

  public static final int exo_ic_skip_previous = 2131230975;

  public static final int exo_ic_speed = 2131230976;

  public static final int exo_ic_subtitle_off = 2131230977;

  public static final int exo_ic_subtitle_on = 2131230978;

  /**
   * Every exo_ic_ name sorts before every exo_icon_ name because '_' (95) is lower than 'o' (111).
   * So exo_ic_subtitle_on at 2131230978 is directly followed by exo_icon_circular_play at
   * 2131230979.
   */
  public static final int exo_icon_circular_play = 2131230979;

  public static final int exo_icon_fastforward = 2131230980;

  public static final int exo_icon_fullscreen_enter = 2131230981;

  public static final int exo_icon_fullscreen_exit = 2131230982;

  public static final int exo_icon_next = 2131230983;

  public static final int exo_icon_pause = 2131230984;

  public static final int exo_icon_play = 2131230985;

  public static final int exo_icon_previous = 2131230986;

  public static final int exo_icon_repeat_all = 2131230987;

  public static final int exo_icon_repeat_off = 2131230988;

  public static final int exo_icon_repeat_one = 2131230989;

  public static final int exo_icon_rewind = 2131230990;

  public static final int exo_icon_shuffle_off = 2131230991;

  public static final int exo_icon_shuffle_on = 2131230992;

  public static final int exo_icon_stop = 2131230993;

  public static final int exo_icon_vr = 2131230994;

  public static final int exo_legacy_controls_fastforward = 2131230995;

  public static final int exo_legacy_controls_fullscreen_enter = 2131230996;

  public static final int exo_legacy_controls_fullscreen_exit = 2131230997;

  public static final int exo_legacy_controls_next = 2131230998;

  public static final int exo_legacy_controls_pause = 2131230999;

  /**
   * Because all 775 values are distinct compile-time constants, any selection of them can serve as
   * case labels in one switch statement without a duplicate-label error. This entry, 2131231000,
   * and exo_styled_controls_play, 2131231027, would be separate cases.
   */
  public static final int exo_legacy_controls_play = 2131231000;

  public static final int exo_legacy_controls_previous = 2131231001;

  public static final int exo_legacy_controls_repeat_all = 2131231002;

  public static final int exo_legacy_controls_repeat_off = 2131231003;

  public static final int exo_legacy_controls_repeat_one = 2131231004;

  public static final int exo_legacy_controls_rewind = 2131231005;

  public static final int exo_legacy_controls_shuffle_off = 2131231006;

  public static final int exo_legacy_controls_shuffle_on = 2131231007;

  public static final int exo_legacy_controls_vr = 2131231008;

  public static final int exo_notification_fastforward = 2131231009;

  public static final int exo_notification_next = 2131231010;

  public static final int exo_notification_pause = 2131231011;

  public static final int exo_notification_play = 2131231012;

  public static final int exo_notification_previous = 2131231013;

  public static final int exo_notification_rewind = 2131231014;

  /**
   * exo_notification_small_icon (2131231015), cast_ic_notification_small_icon (2131230925) and
   * media3_notification_small_icon (2131231408) are three unrelated values despite their similar
   * names.
   */
  public static final int exo_notification_small_icon = 2131231015;

  public static final int exo_notification_stop = 2131231016;

  public static final int exo_rounded_rectangle = 2131231017;

  public static final int exo_styled_controls_audiotrack = 2131231018;

  public static final int exo_styled_controls_check = 2131231019;

  public static final int exo_styled_controls_fastforward = 2131231020;

  public static final int exo_styled_controls_fullscreen_enter = 2131231021;

  public static final int exo_styled_controls_fullscreen_exit = 2131231022;

  public static final int exo_styled_controls_next = 2131231023;

  /**
   * The two overflow entries sort hide before show, at 2131231024 and 2131231025. They fall
   * between next and pause in the styled set.
   */
  public static final int exo_styled_controls_overflow_hide = 2131231024;

  public static final int exo_styled_controls_overflow_show = 2131231025;

  public static final int exo_styled_controls_pause = 2131231026;

  public static final int exo_styled_controls_play = 2131231027;

  public static final int exo_styled_controls_previous = 2131231028;

  public static final int exo_styled_controls_repeat_all = 2131231029;

  public static final int exo_styled_controls_repeat_off = 2131231030;

  public static final int exo_styled_controls_repeat_one = 2131231031;

  public static final int exo_styled_controls_rewind = 2131231032;

  public static final int exo_styled_controls_settings = 2131231033;

  public static final int exo_styled_controls_shuffle_off = 2131231034;

  public static final int exo_styled_controls_shuffle_on = 2131231035;

  /**
   * The simple_ variants come after shuffle_on because "si" sorts after "sh". That places
   * fastforward at 2131231036 and rewind at 2131231037, ahead of speed at 2131231038.
   */
  public static final int exo_styled_controls_simple_fastforward = 2131231036;

  public static final int exo_styled_controls_simple_rewind = 2131231037;

  public static final int exo_styled_controls_speed = 2131231038;

  public static final int exo_styled_controls_subtitle_off = 2131231039;

  public static final int exo_styled_controls_subtitle_on = 2131231040;

  public static final int exo_styled_controls_vr = 2131231041;

  public static final int googleg_disabled_color_18 = 2131231042;

  public static final int googleg_standard_color_18 = 2131231043;

  /**
   * ic_3_dot_dark opens the ic_ names at 2131231044 because the digit 3 sorts before any letter.
   * The ic_ run ends with ic_vol_unmute at 2131231308, giving 265 constants.
   */
  public static final int ic_3_dot_dark = 2131231044;

  public static final int ic_3_dot_light = 2131231045;

  public static final int ic_add = 2131231046;

  public static final int ic_arrow_back_black_24 = 2131231047;

  public static final int ic_arrow_down = 2131231048;

  public static final int ic_arrow_right = 2131231049;

  public static final int ic_artwork_playlist = 2131231050;

  public static final int ic_audio = 2131231051;

  public static final int ic_audiotrack_dark = 2131231052;

  public static final int ic_audiotrack_light = 2131231053;

  /**
   * The six ic_auto_ names take 2131231054 to 2131231059. headphones precedes home because 'e'
   * sorts before 'o'.
   */
  public static final int ic_auto_download = 2131231054;

  public static final int ic_auto_favorites_playlist = 2131231055;

  public static final int ic_auto_headphones = 2131231056;

  public static final int ic_auto_home = 2131231057;

  public static final int ic_auto_library = 2131231058;

  public static final int ic_auto_my_playlists = 2131231059;

  public static final int ic_back = 2131231060;

  public static final int ic_back_dark = 2131231061;

  public static final int ic_bg_nav = 2131231062;

  /**
   * The call answer and decline names take six consecutive values, 2131231063 to 2131231068. Each
   * _low or _video form sits straight after the stem it extends.
   */
  public static final int ic_call_answer = 2131231063;

  public static final int ic_call_answer_low = 2131231064;

  public static final int ic_call_answer_video = 2131231065;

  public static final int ic_call_answer_video_low = 2131231066;

  public static final int ic_call_decline = 2131231067;

  public static final int ic_call_decline_low = 2131231068;

  public static final int ic_checked_checkbox = 2131231069;

  public static final int ic_chevron_right = 2131231070;

  public static final int ic_chevron_right_alt = 2131231071;

  public static final int ic_clear_black_24 = 2131231072;

  public static final int ic_clock_black_24dp = 2131231073;

  public static final int ic_close = 2131231074;

  public static final int ic_commentary = 2131231075;

  public static final int ic_create_playlist = 2131231076;

  public static final int ic_dashboard = 2131231077;

  public static final int ic_dialog_close_dark = 2131231078;

  public static final int ic_dialog_close_light = 2131231079;

  public static final int ic_download = 2131231080;

  public static final int ic_download_menu = 2131231081;

  public static final int ic_emrap_headphone_logo = 2131231082;

  public static final int ic_emrap_pigeon = 2131231083;

  public static final int ic_expand_less_22px = 2131231084;

  public static final int ic_expand_more_22px = 2131231085;

  /**
   * ic_favorite is 2131231086. Its _empty, _enabled and _menu forms follow at 2131231087,
   * 2131231088 and 2131231089; empty precedes enabled because 'm' sorts before 'n'.
   */
  public static final int ic_favorite = 2131231086;

  public static final int ic_favorite_empty = 2131231087;

  public static final int ic_favorite_enabled = 2131231088;

  public static final int ic_favorite_menu = 2131231089;

  public static final int ic_fullscreen = 2131231090;

  public static final int ic_fullscreen_exit = 2131231091;

  /**
   * The 16 collapse frames are consecutive, so frame k is 2131231092 + k; for example, _07 is
   * 2131231099. Zero-padded suffixes keep character order equal to numeric order. Any code that
   * computes one frame id from another by adding an offset depends on exactly this layout.
   */
  public static final int ic_group_collapse_00 = 2131231092;

  public static final int ic_group_collapse_01 = 2131231093;

  public static final int ic_group_collapse_02 = 2131231094;

  public static final int ic_group_collapse_03 = 2131231095;

  public static final int ic_group_collapse_04 = 2131231096;

  public static final int ic_group_collapse_05 = 2131231097;

  public static final int ic_group_collapse_06 = 2131231098;

  public static final int ic_group_collapse_07 = 2131231099;

  public static final int ic_group_collapse_08 = 2131231100;

  public static final int ic_group_collapse_09 = 2131231101;

  public static final int ic_group_collapse_10 = 2131231102;

  public static final int ic_group_collapse_11 = 2131231103;

  public static final int ic_group_collapse_12 = 2131231104;

  public static final int ic_group_collapse_13 = 2131231105;

  public static final int ic_group_collapse_14 = 2131231106;

  public static final int ic_group_collapse_15 = 2131231107;

  /**
   * The expand frames start right after collapse_15, so expand_00 is 2131231092 + 16 = 2131231108
   * and expand_15 is 2131231123.
   */
  public static final int ic_group_expand_00 = 2131231108;

  public static final int ic_group_expand_01 = 2131231109;

  public static final int ic_group_expand_02 = 2131231110;

  public static final int ic_group_expand_03 = 2131231111;

  public static final int ic_group_expand_04 = 2131231112;

  public static final int ic_group_expand_05 = 2131231113;

  public static final int ic_group_expand_06 = 2131231114;

  public static final int ic_group_expand_07 = 2131231115;

  public static final int ic_group_expand_08 = 2131231116;

  public static final int ic_group_expand_09 = 2131231117;

  public static final int ic_group_expand_10 = 2131231118;

  public static final int ic_group_expand_11 = 2131231119;

  public static final int ic_group_expand_12 = 2131231120;

  public static final int ic_group_expand_13 = 2131231121;

  public static final int ic_group_expand_14 = 2131231122;

  public static final int ic_group_expand_15 = 2131231123;

  public static final int ic_hd = 2131231124;

  public static final int ic_headphones_playlist = 2131231125;

  public static final int ic_headset = 2131231126;

  public static final int ic_history_playlist = 2131231127;

  public static final int ic_keyboard_black_24dp = 2131231128;

  public static final int ic_launcher_background = 2131231129;

  public static final int ic_launcher_foreground = 2131231130;

  public static final int ic_library = 2131231131;

  public static final int ic_lock = 2131231132;

  public static final int ic_login_logo = 2131231133;

  /**
   * The ic_m3_chip names sort before ic_media because '3' sorts before 'e'. They take 2131231134
   * to 2131231136.
   */
  public static final int ic_m3_chip_check = 2131231134;

  public static final int ic_m3_chip_checked_circle = 2131231135;

  public static final int ic_m3_chip_close = 2131231136;

  public static final int ic_media_pause_dark = 2131231137;

  public static final int ic_media_pause_light = 2131231138;

  public static final int ic_media_play_dark = 2131231139;

  public static final int ic_media_play_light = 2131231140;

  public static final int ic_media_stop_dark = 2131231141;

  public static final int ic_media_stop_light = 2131231142;

  public static final int ic_mini_close = 2131231143;

  public static final int ic_mini_pause_icon = 2131231144;

  public static final int ic_mini_play_icon = 2131231145;

  public static final int ic_more = 2131231146;

  /**
   * The connected frames 00 to 30 alternate dark and light. So the dark frame k is 2131231147 + 2k
   * and the light frame is one more. For example, k = 12 gives 2131231171 for dark and 2131231172
   * for light, and the run has 62 constants.
   */
  public static final int ic_mr_button_connected_00_dark = 2131231147;

  public static final int ic_mr_button_connected_00_light = 2131231148;

  public static final int ic_mr_button_connected_01_dark = 2131231149;

  public static final int ic_mr_button_connected_01_light = 2131231150;

  public static final int ic_mr_button_connected_02_dark = 2131231151;

  public static final int ic_mr_button_connected_02_light = 2131231152;

  public static final int ic_mr_button_connected_03_dark = 2131231153;

  public static final int ic_mr_button_connected_03_light = 2131231154;

  public static final int ic_mr_button_connected_04_dark = 2131231155;

  public static final int ic_mr_button_connected_04_light = 2131231156;

  public static final int ic_mr_button_connected_05_dark = 2131231157;

  public static final int ic_mr_button_connected_05_light = 2131231158;

  public static final int ic_mr_button_connected_06_dark = 2131231159;

  public static final int ic_mr_button_connected_06_light = 2131231160;

  public static final int ic_mr_button_connected_07_dark = 2131231161;

  public static final int ic_mr_button_connected_07_light = 2131231162;

  public static final int ic_mr_button_connected_08_dark = 2131231163;

  public static final int ic_mr_button_connected_08_light = 2131231164;

  public static final int ic_mr_button_connected_09_dark = 2131231165;

  public static final int ic_mr_button_connected_09_light = 2131231166;

  public static final int ic_mr_button_connected_10_dark = 2131231167;

  public static final int ic_mr_button_connected_10_light = 2131231168;

  public static final int ic_mr_button_connected_11_dark = 2131231169;

  public static final int ic_mr_button_connected_11_light = 2131231170;

  public static final int ic_mr_button_connected_12_dark = 2131231171;

  public static final int ic_mr_button_connected_12_light = 2131231172;

  public static final int ic_mr_button_connected_13_dark = 2131231173;

  public static final int ic_mr_button_connected_13_light = 2131231174;

  public static final int ic_mr_button_connected_14_dark = 2131231175;

  public static final int ic_mr_button_connected_14_light = 2131231176;

  public static final int ic_mr_button_connected_15_dark = 2131231177;

  public static final int ic_mr_button_connected_15_light = 2131231178;

  public static final int ic_mr_button_connected_16_dark = 2131231179;

  public static final int ic_mr_button_connected_16_light = 2131231180;

  public static final int ic_mr_button_connected_17_dark = 2131231181;

  public static final int ic_mr_button_connected_17_light = 2131231182;

  public static final int ic_mr_button_connected_18_dark = 2131231183;

  public static final int ic_mr_button_connected_18_light = 2131231184;

  public static final int ic_mr_button_connected_19_dark = 2131231185;

  public static final int ic_mr_button_connected_19_light = 2131231186;

  public static final int ic_mr_button_connected_20_dark = 2131231187;

  public static final int ic_mr_button_connected_20_light = 2131231188;

  public static final int ic_mr_button_connected_21_dark = 2131231189;

  public static final int ic_mr_button_connected_21_light = 2131231190;

  public static final int ic_mr_button_connected_22_dark = 2131231191;

  public static final int ic_mr_button_connected_22_light = 2131231192;

  public static final int ic_mr_button_connected_23_dark = 2131231193;

  public static final int ic_mr_button_connected_23_light = 2131231194;

  public static final int ic_mr_button_connected_24_dark = 2131231195;

  public static final int ic_mr_button_connected_24_light = 2131231196;

  public static final int ic_mr_button_connected_25_dark = 2131231197;

  public static final int ic_mr_button_connected_25_light = 2131231198;

  public static final int ic_mr_button_connected_26_dark = 2131231199;

  public static final int ic_mr_button_connected_26_light = 2131231200;

  public static final int ic_mr_button_connected_27_dark = 2131231201;

  public static final int ic_mr_button_connected_27_light = 2131231202;

  public static final int ic_mr_button_connected_28_dark = 2131231203;

  public static final int ic_mr_button_connected_28_light = 2131231204;

  public static final int ic_mr_button_connected_29_dark = 2131231205;

  public static final int ic_mr_button_connected_29_light = 2131231206;

  public static final int ic_mr_button_connected_30_dark = 2131231207;

  public static final int ic_mr_button_connected_30_light = 2131231208;

  /**
   * "connecting" sorts after "connected" because 'i' sorts after 'e'. This sequence therefore
   * starts 62 positions later, at 2131231147 + 62 = 2131231209, and ends with _30_light at
   * 2131231270.
   */
  public static final int ic_mr_button_connecting_00_dark = 2131231209;

  public static final int ic_mr_button_connecting_00_light = 2131231210;

  public static final int ic_mr_button_connecting_01_dark = 2131231211;

  public static final int ic_mr_button_connecting_01_light = 2131231212;

  public static final int ic_mr_button_connecting_02_dark = 2131231213;

  public static final int ic_mr_button_connecting_02_light = 2131231214;

  public static final int ic_mr_button_connecting_03_dark = 2131231215;

  public static final int ic_mr_button_connecting_03_light = 2131231216;

  public static final int ic_mr_button_connecting_04_dark = 2131231217;

  public static final int ic_mr_button_connecting_04_light = 2131231218;

  public static final int ic_mr_button_connecting_05_dark = 2131231219;

  public static final int ic_mr_button_connecting_05_light = 2131231220;

  public static final int ic_mr_button_connecting_06_dark = 2131231221;

  public static final int ic_mr_button_connecting_06_light = 2131231222;

  public static final int ic_mr_button_connecting_07_dark = 2131231223;

  public static final int ic_mr_button_connecting_07_light = 2131231224;

  public static final int ic_mr_button_connecting_08_dark = 2131231225;

  public static final int ic_mr_button_connecting_08_light = 2131231226;

  public static final int ic_mr_button_connecting_09_dark = 2131231227;

  public static final int ic_mr_button_connecting_09_light = 2131231228;

  public static final int ic_mr_button_connecting_10_dark = 2131231229;

  public static final int ic_mr_button_connecting_10_light = 2131231230;

  public static final int ic_mr_button_connecting_11_dark = 2131231231;

  public static final int ic_mr_button_connecting_11_light = 2131231232;

  public static final int ic_mr_button_connecting_12_dark = 2131231233;

  public static final int ic_mr_button_connecting_12_light = 2131231234;

  public static final int ic_mr_button_connecting_13_dark = 2131231235;

  public static final int ic_mr_button_connecting_13_light = 2131231236;

  public static final int ic_mr_button_connecting_14_dark = 2131231237;

  public static final int ic_mr_button_connecting_14_light = 2131231238;

  public static final int ic_mr_button_connecting_15_dark = 2131231239;

  public static final int ic_mr_button_connecting_15_light = 2131231240;

  public static final int ic_mr_button_connecting_16_dark = 2131231241;

  public static final int ic_mr_button_connecting_16_light = 2131231242;

  public static final int ic_mr_button_connecting_17_dark = 2131231243;

  public static final int ic_mr_button_connecting_17_light = 2131231244;

  public static final int ic_mr_button_connecting_18_dark = 2131231245;

  public static final int ic_mr_button_connecting_18_light = 2131231246;

  public static final int ic_mr_button_connecting_19_dark = 2131231247;

  public static final int ic_mr_button_connecting_19_light = 2131231248;

  public static final int ic_mr_button_connecting_20_dark = 2131231249;

  public static final int ic_mr_button_connecting_20_light = 2131231250;

  public static final int ic_mr_button_connecting_21_dark = 2131231251;

  public static final int ic_mr_button_connecting_21_light = 2131231252;

  public static final int ic_mr_button_connecting_22_dark = 2131231253;

  public static final int ic_mr_button_connecting_22_light = 2131231254;

  public static final int ic_mr_button_connecting_23_dark = 2131231255;

  public static final int ic_mr_button_connecting_23_light = 2131231256;

  public static final int ic_mr_button_connecting_24_dark = 2131231257;

  public static final int ic_mr_button_connecting_24_light = 2131231258;

  public static final int ic_mr_button_connecting_25_dark = 2131231259;

  public static final int ic_mr_button_connecting_25_light = 2131231260;

  public static final int ic_mr_button_connecting_26_dark = 2131231261;

  public static final int ic_mr_button_connecting_26_light = 2131231262;

  public static final int ic_mr_button_connecting_27_dark = 2131231263;

  public static final int ic_mr_button_connecting_27_light = 2131231264;

  public static final int ic_mr_button_connecting_28_dark = 2131231265;

  public static final int ic_mr_button_connecting_28_light = 2131231266;

  public static final int ic_mr_button_connecting_29_dark = 2131231267;

  public static final int ic_mr_button_connecting_29_light = 2131231268;

  public static final int ic_mr_button_connecting_30_dark = 2131231269;

  public static final int ic_mr_button_connecting_30_light = 2131231270;

  /**
   * disabled (2131231271, 2131231272) precedes disconnected (2131231273, 2131231274) by the
   * comparison of 'a' against 'c' after "dis". The single grey entry follows at 2131231275.
   */
  public static final int ic_mr_button_disabled_dark = 2131231271;

  public static final int ic_mr_button_disabled_light = 2131231272;

  public static final int ic_mr_button_disconnected_dark = 2131231273;

  public static final int ic_mr_button_disconnected_light = 2131231274;

  public static final int ic_mr_button_grey = 2131231275;

  public static final int ic_mr_wifi_icon_dark = 2131231276;

  public static final int ic_mr_wifi_icon_light = 2131231277;

  /**
   * These ic_mtrl_ names follow the ic_mr_ names because 'r' sorts before 't'. They run from
   * 2131231278 to 2131231282.
   */
  public static final int ic_mtrl_arrow_circle = 2131231278;

  public static final int ic_mtrl_checked_circle = 2131231279;

  public static final int ic_mtrl_chip_checked_black = 2131231280;

  public static final int ic_mtrl_chip_checked_circle = 2131231281;

  public static final int ic_mtrl_chip_close_circle = 2131231282;

  public static final int ic_notification = 2131231283;

  public static final int ic_other_sign_in = 2131231284;

  /**
   * ic_passkey precedes ic_password because 'k' sorts before 'w', giving 2131231285 and
   * 2131231286.
   */
  public static final int ic_passkey = 2131231285;

  public static final int ic_password = 2131231286;

  /**
   * ic_play_round sorts before ic_player_pause because '_' (95) is lower than 'e' (101). Their
   * values are 2131231287 and 2131231288.
   */
  public static final int ic_play_round = 2131231287;

  public static final int ic_player_pause = 2131231288;

  public static final int ic_profile = 2131231289;

  public static final int ic_search = 2131231290;

  public static final int ic_search_black_24 = 2131231291;

  public static final int ic_search_filter_checked = 2131231292;

  public static final int ic_search_sort = 2131231293;

  public static final int ic_separator = 2131231294;

  public static final int ic_small_arrow_down = 2131231295;

  public static final int ic_small_arrow_up = 2131231296;

  public static final int ic_status_complete = 2131231297;

  public static final int ic_status_none = 2131231298;

  public static final int ic_unchecked_checkbox = 2131231299;

  public static final int ic_video = 2131231300;

  public static final int ic_vol_mute = 2131231301;

  /**
   * speaker_dark comes before speaker_group_dark because 'd' sorts before 'g'. speaker_group_light
   * comes before speaker_light because 'g' sorts before 'l'. That yields the interleaved run
   * 2131231302 to 2131231305.
   */
  public static final int ic_vol_type_speaker_dark = 2131231302;

  public static final int ic_vol_type_speaker_group_dark = 2131231303;

  public static final int ic_vol_type_speaker_group_light = 2131231304;

  public static final int ic_vol_type_speaker_light = 2131231305;

  public static final int ic_vol_type_tv_dark = 2131231306;

  public static final int ic_vol_type_tv_light = 2131231307;

  public static final int ic_vol_unmute = 2131231308;

  /**
   * icon_background comes after all ic_ names because "ic_" sorts before "ico" on '_' against 'o'.
   * It is therefore 2131231309, right after ic_vol_unmute.
   */
  public static final int icon_background = 2131231309;

  public static final int login_field_border_states = 2131231310;

  /**
   * The m3_ names sort before mask_ and material_ because '3' sorts before 'a'. They span 12
   * constants, 2131231311 to 2131231322.
   */
  public static final int m3_avd_hide_password = 2131231311;

  public static final int m3_avd_show_password = 2131231312;

  public static final int m3_bottom_sheet_drag_handle = 2131231313;

  public static final int m3_password_eye = 2131231314;

  public static final int m3_popupmenu_background_overlay = 2131231315;

  public static final int m3_radiobutton_ripple = 2131231316;

  public static final int m3_selection_control_ripple = 2131231317;

  public static final int m3_split_button_chevron_avd = 2131231318;

  public static final int m3_tabs_background = 2131231319;

  public static final int m3_tabs_line_indicator = 2131231320;

  public static final int m3_tabs_rounded_line_indicator = 2131231321;

  public static final int m3_tabs_transparent_background = 2131231322;

  public static final int mask_series_header_gradient = 2131231323;

  public static final int material_cursor_drawable = 2131231324;

  public static final int material_ic_calendar_black_24dp = 2131231325;

  public static final int material_ic_clear_black_24dp = 2131231326;

  public static final int material_ic_edit_black_24dp = 2131231327;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231328;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231329;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231330;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231331;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231332;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231333;

  /**
   * media3_ names precede media_session_ names because '3' (51) sorts before '_' (95). The media3_
   * run covers 75 constants, from 2131231334 to 2131231408.
   */
  public static final int media3_icon_album = 2131231334;

  public static final int media3_icon_artist = 2131231335;

  public static final int media3_icon_block = 2131231336;

  public static final int media3_icon_bookmark_filled = 2131231337;

  public static final int media3_icon_bookmark_unfilled = 2131231338;

  public static final int media3_icon_check_circle_filled = 2131231339;

  public static final int media3_icon_check_circle_unfilled = 2131231340;

  public static final int media3_icon_circular_play = 2131231341;

  public static final int media3_icon_closed_captions = 2131231342;

  public static final int media3_icon_closed_captions_off = 2131231343;

  public static final int media3_icon_fast_forward = 2131231344;

  public static final int media3_icon_feed = 2131231345;

  public static final int media3_icon_flag_filled = 2131231346;

  public static final int media3_icon_flag_unfilled = 2131231347;

  public static final int media3_icon_heart_filled = 2131231348;

  public static final int media3_icon_heart_unfilled = 2131231349;

  public static final int media3_icon_minus = 2131231350;

  public static final int media3_icon_minus_circle_filled = 2131231351;

  public static final int media3_icon_minus_circle_unfilled = 2131231352;

  public static final int media3_icon_next = 2131231353;

  public static final int media3_icon_pause = 2131231354;

  public static final int media3_icon_play = 2131231355;

  public static final int media3_icon_playback_speed = 2131231356;

  /**
   * The speed variants 0_5 through 2_0 take 2131231357 to 2131231363, right after plain
   * playback_speed at 2131231356. The value holds no speed; the digits are only part of the name.
   */
  public static final int media3_icon_playback_speed_0_5 = 2131231357;

  public static final int media3_icon_playback_speed_0_8 = 2131231358;

  public static final int media3_icon_playback_speed_1_0 = 2131231359;

  public static final int media3_icon_playback_speed_1_2 = 2131231360;

  public static final int media3_icon_playback_speed_1_5 = 2131231361;

  public static final int media3_icon_playback_speed_1_8 = 2131231362;

  public static final int media3_icon_playback_speed_2_0 = 2131231363;

  public static final int media3_icon_playlist_add = 2131231364;

  public static final int media3_icon_playlist_remove = 2131231365;

  public static final int media3_icon_plus = 2131231366;

  public static final int media3_icon_plus_circle_filled = 2131231367;

  public static final int media3_icon_plus_circle_unfilled = 2131231368;

  public static final int media3_icon_previous = 2131231369;

  public static final int media3_icon_quality = 2131231370;

  public static final int media3_icon_queue_add = 2131231371;

  public static final int media3_icon_queue_next = 2131231372;

  public static final int media3_icon_queue_remove = 2131231373;

  public static final int media3_icon_radio = 2131231374;

  public static final int media3_icon_repeat_all = 2131231375;

  public static final int media3_icon_repeat_off = 2131231376;

  public static final int media3_icon_repeat_one = 2131231377;

  public static final int media3_icon_rewind = 2131231378;

  public static final int media3_icon_settings = 2131231379;

  public static final int media3_icon_share = 2131231380;

  public static final int media3_icon_shuffle_off = 2131231381;

  public static final int media3_icon_shuffle_on = 2131231382;

  public static final int media3_icon_shuffle_star = 2131231383;

  public static final int media3_icon_signal = 2131231384;

  public static final int media3_icon_skip_back = 2131231385;

  /**
   * Character order puts _5 after _30, so these values do not rise with the seconds in the name.
   * _10 is 2131231386, _15 is 2131231387, _30 is 2131231388 and _5 is 2131231389.
   */
  public static final int media3_icon_skip_back_10 = 2131231386;

  public static final int media3_icon_skip_back_15 = 2131231387;

  public static final int media3_icon_skip_back_30 = 2131231388;

  public static final int media3_icon_skip_back_5 = 2131231389;

  public static final int media3_icon_skip_forward = 2131231390;

  /**
   * The forward set repeats that order from 2131231390: plain, then _10, _15, _30 and _5 at
   * 2131231394.
   */
  public static final int media3_icon_skip_forward_10 = 2131231391;

  public static final int media3_icon_skip_forward_15 = 2131231392;

  public static final int media3_icon_skip_forward_30 = 2131231393;

  public static final int media3_icon_skip_forward_5 = 2131231394;

  public static final int media3_icon_star_filled = 2131231395;

  public static final int media3_icon_star_unfilled = 2131231396;

  public static final int media3_icon_stop = 2131231397;

  public static final int media3_icon_subtitles = 2131231398;

  public static final int media3_icon_subtitles_off = 2131231399;

  public static final int media3_icon_sync = 2131231400;

  public static final int media3_icon_thumb_down_filled = 2131231401;

  public static final int media3_icon_thumb_down_unfilled = 2131231402;

  public static final int media3_icon_thumb_up_filled = 2131231403;

  public static final int media3_icon_thumb_up_unfilled = 2131231404;

  public static final int media3_icon_volume_down = 2131231405;

  public static final int media3_icon_volume_off = 2131231406;

  public static final int media3_icon_volume_up = 2131231407;

  public static final int media3_notification_small_icon = 2131231408;

  /**
   * media_session_service_notification_ic_music_note is 2131231409, immediately after the last
   * media3_ value. microphone follows at 2131231410.
   */
  public static final int media_session_service_notification_ic_music_note = 2131231409;

  public static final int microphone = 2131231410;

  /**
   * These mr_button names have no ic_ prefix and hold their own values, 2131231411 to 2131231418.
   * They are separate from the ic_mr_button frame entries earlier in the class.
   */
  public static final int mr_button_connected_dark = 2131231411;

  public static final int mr_button_connected_light = 2131231412;

  public static final int mr_button_connecting_dark = 2131231413;

  public static final int mr_button_connecting_light = 2131231414;

  public static final int mr_button_dark = 2131231415;

  public static final int mr_button_dark_static = 2131231416;

  public static final int mr_button_light = 2131231417;

  public static final int mr_button_light_static = 2131231418;

  /**
   * The six mr_cast_ names run from 2131231419 to 2131231424. group_seekbar_track and
   * route_seekbar_track are distinct values despite their shared suffix.
   */
  public static final int mr_cast_checkbox = 2131231419;

  public static final int mr_cast_group_seekbar_track = 2131231420;

  public static final int mr_cast_mute_button = 2131231421;

  public static final int mr_cast_route_seekbar_track = 2131231422;

  public static final int mr_cast_stop = 2131231423;

  public static final int mr_cast_thumb = 2131231424;

  public static final int mr_dialog_close_dark = 2131231425;

  public static final int mr_dialog_close_light = 2131231426;

  public static final int mr_dialog_material_background_dark = 2131231427;

  public static final int mr_dialog_material_background_light = 2131231428;

  public static final int mr_group_collapse = 2131231429;

  public static final int mr_group_expand = 2131231430;

  public static final int mr_media_pause_dark = 2131231431;

  public static final int mr_media_pause_light = 2131231432;

  public static final int mr_media_play_dark = 2131231433;

  public static final int mr_media_play_light = 2131231434;

  public static final int mr_media_stop_dark = 2131231435;

  public static final int mr_media_stop_light = 2131231436;

  public static final int mr_vol_type_audiotrack_dark = 2131231437;

  public static final int mr_vol_type_audiotrack_light = 2131231438;

  public static final int mr_wifi_icon_dark = 2131231439;

  public static final int mr_wifi_icon_light = 2131231440;

  public static final int mtrl_bottomsheet_drag_handle = 2131231441;

  /**
   * The mtrl_checkbox_button names cover 2131231442 to 2131231451. The _icon_ transitions sit
   * between the plain checked_unchecked entry and the unchecked_checked entry because "ch" < "ic"
   * < "un".
   */
  public static final int mtrl_checkbox_button = 2131231442;

  public static final int mtrl_checkbox_button_checked_unchecked = 2131231443;

  public static final int mtrl_checkbox_button_icon = 2131231444;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231445;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231446;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231447;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231448;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231449;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231450;

  public static final int mtrl_checkbox_button_unchecked_checked = 2131231451;

  public static final int mtrl_dialog_background = 2131231452;

  public static final int mtrl_dropdown_arrow = 2131231453;

  public static final int mtrl_ic_arrow_drop_down = 2131231454;

  public static final int mtrl_ic_arrow_drop_up = 2131231455;

  public static final int mtrl_ic_cancel = 2131231456;

  public static final int mtrl_ic_check_mark = 2131231457;

  /**
   * checkbox_checked follows check_mark because, after "check", '_' (95) sorts before 'b' (98).
   * That gives 2131231457 for check_mark and 2131231458 for checkbox_checked.
   */
  public static final int mtrl_ic_checkbox_checked = 2131231458;

  public static final int mtrl_ic_checkbox_unchecked = 2131231459;

  public static final int mtrl_ic_error = 2131231460;

  public static final int mtrl_ic_indeterminate = 2131231461;

  public static final int mtrl_navigation_bar_item_background = 2131231462;

  public static final int mtrl_popupmenu_background = 2131231463;

  public static final int mtrl_popupmenu_background_overlay = 2131231464;

  /**
   * The ten switch-thumb states run from 2131231465 to 2131231474. The track and its decoration
   * follow at 2131231475 and 2131231476.
   */
  public static final int mtrl_switch_thumb = 2131231465;

  public static final int mtrl_switch_thumb_checked = 2131231466;

  public static final int mtrl_switch_thumb_checked_pressed = 2131231467;

  public static final int mtrl_switch_thumb_checked_unchecked = 2131231468;

  public static final int mtrl_switch_thumb_pressed = 2131231469;

  public static final int mtrl_switch_thumb_pressed_checked = 2131231470;

  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231471;

  public static final int mtrl_switch_thumb_unchecked = 2131231472;

  public static final int mtrl_switch_thumb_unchecked_checked = 2131231473;

  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231474;

  public static final int mtrl_switch_track = 2131231475;

  public static final int mtrl_switch_track_decoration = 2131231476;

  public static final int mtrl_tabs_default_indicator = 2131231477;

  public static final int navigation_empty_icon = 2131231478;

  /**
   * The twelve notification_ names span 2131231479 to 2131231490.
   * notify_panel_notification_icon_bg sorts after them at 2131231491 because 'i' sorts before 'y'.
   */
  public static final int notification_action_background = 2131231479;

  public static final int notification_bg = 2131231480;

  public static final int notification_bg_low = 2131231481;

  public static final int notification_bg_low_normal = 2131231482;

  public static final int notification_bg_low_pressed = 2131231483;

  public static final int notification_bg_normal = 2131231484;

  public static final int notification_bg_normal_pressed = 2131231485;

  public static final int notification_icon_background = 2131231486;

  public static final int notification_oversize_large_icon_bg = 2131231487;

  public static final int notification_template_icon_bg = 2131231488;

  public static final int notification_template_icon_low_bg = 2131231489;

  public static final int notification_tile_bg = 2131231490;

  public static final int notify_panel_notification_icon_bg = 2131231491;

  public static final int pattern_splash = 2131231492;

  public static final int placeholder_profile = 2131231493;

  /**
   * The quantum_ names span 41 constants, from 2131231494 to 2131231534. Within one icon, grey600
   * forms precede white forms because 'g' sorts before 'w'.
   */
  public static final int quantum_ic_art_track_grey600_48 = 2131231494;

  public static final int quantum_ic_bigtop_updates_white_24 = 2131231495;

  public static final int quantum_ic_cast_connected_white_24 = 2131231496;

  public static final int quantum_ic_cast_white_36 = 2131231497;

  public static final int quantum_ic_clear_white_24 = 2131231498;

  public static final int quantum_ic_closed_caption_grey600_36 = 2131231499;

  public static final int quantum_ic_closed_caption_white_36 = 2131231500;

  public static final int quantum_ic_forward_10_white_24 = 2131231501;

  public static final int quantum_ic_forward_30_grey600_36 = 2131231502;

  public static final int quantum_ic_forward_30_white_24 = 2131231503;

  public static final int quantum_ic_forward_30_white_36 = 2131231504;

  public static final int quantum_ic_keyboard_arrow_down_white_36 = 2131231505;

  public static final int quantum_ic_pause_circle_filled_grey600_36 = 2131231506;

  public static final int quantum_ic_pause_circle_filled_white_36 = 2131231507;

  public static final int quantum_ic_pause_grey600_36 = 2131231508;

  public static final int quantum_ic_pause_grey600_48 = 2131231509;

  public static final int quantum_ic_pause_white_24 = 2131231510;

  public static final int quantum_ic_play_arrow_grey600_36 = 2131231511;

  public static final int quantum_ic_play_arrow_grey600_48 = 2131231512;

  public static final int quantum_ic_play_arrow_white_24 = 2131231513;

  public static final int quantum_ic_play_circle_filled_grey600_36 = 2131231514;

  public static final int quantum_ic_play_circle_filled_white_36 = 2131231515;

  public static final int quantum_ic_refresh_white_24 = 2131231516;

  /**
   * replay_white_24 (2131231521) comes after the three replay_30 entries because '3' sorts before
   * 'w'. The numbered replay_10 precedes all of them at 2131231517.
   */
  public static final int quantum_ic_replay_10_white_24 = 2131231517;

  public static final int quantum_ic_replay_30_grey600_36 = 2131231518;

  public static final int quantum_ic_replay_30_white_24 = 2131231519;

  public static final int quantum_ic_replay_30_white_36 = 2131231520;

  public static final int quantum_ic_replay_white_24 = 2131231521;

  public static final int quantum_ic_skip_next_grey600_36 = 2131231522;

  public static final int quantum_ic_skip_next_white_24 = 2131231523;

  public static final int quantum_ic_skip_next_white_36 = 2131231524;

  public static final int quantum_ic_skip_previous_grey600_36 = 2131231525;

  public static final int quantum_ic_skip_previous_white_24 = 2131231526;

  public static final int quantum_ic_skip_previous_white_36 = 2131231527;

  public static final int quantum_ic_stop_grey600_36 = 2131231528;

  public static final int quantum_ic_stop_grey600_48 = 2131231529;

  public static final int quantum_ic_stop_white_24 = 2131231530;

  public static final int quantum_ic_volume_off_grey600_36 = 2131231531;

  public static final int quantum_ic_volume_off_white_36 = 2131231532;

  public static final int quantum_ic_volume_up_grey600_36 = 2131231533;

  public static final int quantum_ic_volume_up_white_36 = 2131231534;

  /**
   * splash_screen_logo (2131231535) and ucmax_splash_screen_logo (2131231539) are separate
   * constants, with test_level_drawable and the two tooltip frames between them.
   */
  public static final int splash_screen_logo = 2131231535;

  public static final int test_level_drawable = 2131231536;

  public static final int tooltip_frame_dark = 2131231537;

  public static final int tooltip_frame_light = 2131231538;

  public static final int ucmax_splash_screen_logo = 2131231539;

  public static final int wide_artwork_placeholder = 2131231540;

  /**
   * This last field is at position 774, so 2131230767 + 774 = 2131231541 and the class holds 775
   * constants. A class compiled earlier keeps the copies of the values it was built with, so
   * changing a number here takes effect in it only after it is compiled again.
   */
  public static final int wide_artwork_placeholder_high_contrast = 2131231541;
}
