/*
 * Maps each named drawable entry to a fixed int, with one public static field per entry. The class
 * holds no logic, so callers only read the fields. Values rise in the same order as the names,
 * with holes of very different sizes between groups.
 */
package com.facebook.login;

/**
 * The fields are not final, so reads resolve at run time. Any assignment to a field is seen by
 * every later reader in the process, with no synchronization.
 */
public final class DrawableResources {
    /**
     * The first 63 entries are consecutive, from 2131230859 here to 2131230921 at
     * abc_spinner_textfield_background_material.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230859;
    public static int abc_action_bar_item_background_material = 2131230860;
    public static int abc_btn_borderless_material = 2131230861;
    public static int abc_btn_check_material = 2131230862;
    public static int abc_btn_check_material_anim = 2131230863;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230864;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230865;
    public static int abc_btn_colored_material = 2131230866;
    public static int abc_btn_default_mtrl_shape = 2131230867;
    public static int abc_btn_radio_material = 2131230868;
    public static int abc_btn_radio_material_anim = 2131230869;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230870;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230871;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230872;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230873;
    public static int abc_cab_background_internal_bg = 2131230874;
    public static int abc_cab_background_top_material = 2131230875;
    public static int abc_cab_background_top_mtrl_alpha = 2131230876;
    public static int abc_control_background_material = 2131230877;
    public static int abc_dialog_material_background = 2131230878;
    public static int abc_edit_text_material = 2131230879;
    public static int abc_ic_ab_back_material = 2131230880;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230881;
    public static int abc_ic_clear_material = 2131230882;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230883;
    public static int abc_ic_go_search_api_material = 2131230884;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230885;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230886;
    public static int abc_ic_menu_overflow_material = 2131230887;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230888;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230889;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230890;
    public static int abc_ic_search_api_material = 2131230891;
    public static int abc_ic_voice_search_api_material = 2131230892;
    public static int abc_item_background_holo_dark = 2131230893;
    public static int abc_item_background_holo_light = 2131230894;
    public static int abc_list_divider_material = 2131230895;
    public static int abc_list_divider_mtrl_alpha = 2131230896;
    public static int abc_list_focused_holo = 2131230897;
    public static int abc_list_longpressed_holo = 2131230898;
    public static int abc_list_pressed_holo_dark = 2131230899;
    public static int abc_list_pressed_holo_light = 2131230900;
    public static int abc_list_selector_background_transition_holo_dark = 2131230901;
    public static int abc_list_selector_background_transition_holo_light = 2131230902;
    public static int abc_list_selector_disabled_holo_dark = 2131230903;
    public static int abc_list_selector_disabled_holo_light = 2131230904;
    public static int abc_list_selector_holo_dark = 2131230905;
    public static int abc_list_selector_holo_light = 2131230906;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230907;
    public static int abc_popup_background_mtrl_mult = 2131230908;
    public static int abc_ratingbar_indicator_material = 2131230909;
    public static int abc_ratingbar_material = 2131230910;
    public static int abc_ratingbar_small_material = 2131230911;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230912;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230913;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230914;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230915;
    public static int abc_scrubber_track_mtrl_alpha = 2131230916;
    public static int abc_seekbar_thumb_material = 2131230917;
    public static int abc_seekbar_tick_mark_material = 2131230918;
    public static int abc_seekbar_track_material = 2131230919;
    public static int abc_spinner_mtrl_am_alpha = 2131230920;
    public static int abc_spinner_textfield_background_material = 2131230921;
    /**
     * 2131230922 and 2131230923 are unnamed. This block of five runs 2131230924 to 2131230928.
     */
    public static int abc_switch_thumb_material = 2131230924;
    public static int abc_switch_track_mtrl_alpha = 2131230925;
    public static int abc_tab_indicator_material = 2131230926;
    public static int abc_tab_indicator_mtrl_alpha = 2131230927;
    public static int abc_text_cursor_material = 2131230928;
    /**
     * Three values, 2131230929 to 2131230931, are skipped. The six entries from here run
     * 2131230932 to 2131230937.
     */
    public static int abc_textfield_activated_mtrl_alpha = 2131230932;
    public static int abc_textfield_default_mtrl_alpha = 2131230933;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230934;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230935;
    public static int abc_textfield_search_material = 2131230936;
    public static int abc_vector_test = 2131230937;
    /**
     * The values jump by 123 from 2131230937 to 2131231060. The checkbox pair of entries is
     * followed by a four-value hole, 2131231064 to 2131231067, before the radio entries.
     */
    public static int btn_checkbox_checked_mtrl = 2131231060;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231061;
    public static int btn_checkbox_unchecked_mtrl = 2131231062;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231063;
    public static int btn_radio_off_mtrl = 2131231068;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231069;
    public static int btn_radio_on_mtrl = 2131231070;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231071;
    /**
     * 136 values after 2131231071 are unnamed. The com_facebook_ entries start at 2131231208 and
     * are not one unbroken run.
     */
    public static int com_facebook_auth_dialog_background = 2131231208;
    public static int com_facebook_auth_dialog_cancel_background = 2131231209;
    public static int com_facebook_auth_dialog_header_background = 2131231210;
    public static int com_facebook_button_background = 2131231211;
    public static int com_facebook_button_icon = 2131231212;
    public static int com_facebook_button_like_background = 2131231213;
    public static int com_facebook_button_like_icon_selected = 2131231214;
    /**
     * 2131231215 to 2131231217 are skipped here, and 2131231222 is skipped before the tooltip
     * entries. Counting fields therefore does not give their values.
     */
    public static int com_facebook_close = 2131231218;
    public static int com_facebook_favicon_blue = 2131231219;
    public static int com_facebook_profile_picture_blank_portrait = 2131231220;
    public static int com_facebook_profile_picture_blank_square = 2131231221;
    public static int com_facebook_tooltip_black_background = 2131231223;
    public static int com_facebook_tooltip_black_bottomnub = 2131231224;
    public static int com_facebook_tooltip_black_topnub = 2131231225;
    public static int com_facebook_tooltip_black_xout = 2131231226;
    public static int com_facebook_tooltip_blue_background = 2131231227;
    public static int com_facebook_tooltip_blue_bottomnub = 2131231228;
    public static int com_facebook_tooltip_blue_topnub = 2131231229;
    public static int com_facebook_tooltip_blue_xout = 2131231230;
    /**
     * The largest jump in this class: 2131231230 to 2131232803 leaves 1572 values unnamed.
     * 2131232804 is skipped before the next entry.
     */
    public static int notification_action_background = 2131232803;
    public static int notification_bg = 2131232805;
    public static int notification_bg_low = 2131232806;
    public static int notification_bg_low_normal = 2131232807;
    public static int notification_bg_low_pressed = 2131232808;
    public static int notification_bg_normal = 2131232809;
    public static int notification_bg_normal_pressed = 2131232810;
    public static int notification_icon_background = 2131232811;
    /**
     * 2131232812 and 2131232813 are unnamed. The last four notification-related entries run
     * 2131232814 to 2131232817.
     */
    public static int notification_template_icon_bg = 2131232814;
    public static int notification_template_icon_low_bg = 2131232815;
    public static int notification_tile_bg = 2131232816;
    public static int notify_panel_notification_icon_bg = 2131232817;
    /**
     * 215 values are skipped. The two final entries are 2131233033 and 2131233034.
     */
    public static int tooltip_frame_dark = 2131233033;
    public static int tooltip_frame_light = 2131233034;
}
