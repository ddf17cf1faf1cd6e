/*
 * Maps each named dimension entry to a fixed int, with one public static field per entry. Nothing
 * here reads, checks or computes the values, so callers read a field and pass the number on.
 * Fields appear in name order and their values rise in that same order. Some neighbouring values
 * are consecutive and others leave gaps.
 */
package com.facebook.login;

/**
 * None of the fields is final, so none is a compile-time constant. Every read goes through this
 * class at run time. An assignment anywhere changes the value for all later readers, and no
 * synchronization protects it.
 */
public final class DimensionResources {
    /**
     * The first stretch is consecutive: 2131165944 here through 2131166002 at
     * abc_select_dialog_padding_start_material covers 59 fields with no holes.
     */
    public static int abc_action_bar_content_inset_material = 2131165944;
    public static int abc_action_bar_content_inset_with_nav = 2131165945;
    public static int abc_action_bar_default_height_material = 2131165946;
    public static int abc_action_bar_default_padding_end_material = 2131165947;
    public static int abc_action_bar_default_padding_start_material = 2131165948;
    public static int abc_action_bar_elevation_material = 2131165949;
    public static int abc_action_bar_icon_vertical_padding_material = 2131165950;
    public static int abc_action_bar_overflow_padding_end_material = 2131165951;
    public static int abc_action_bar_overflow_padding_start_material = 2131165952;
    public static int abc_action_bar_stacked_max_height = 2131165953;
    public static int abc_action_bar_stacked_tab_max_width = 2131165954;
    public static int abc_action_bar_subtitle_bottom_margin_material = 2131165955;
    public static int abc_action_bar_subtitle_top_margin_material = 2131165956;
    public static int abc_action_button_min_height_material = 2131165957;
    public static int abc_action_button_min_width_material = 2131165958;
    public static int abc_action_button_min_width_overflow_material = 2131165959;
    public static int abc_alert_dialog_button_bar_height = 2131165960;
    public static int abc_alert_dialog_button_dimen = 2131165961;
    public static int abc_button_inset_horizontal_material = 2131165962;
    public static int abc_button_inset_vertical_material = 2131165963;
    public static int abc_button_padding_horizontal_material = 2131165964;
    public static int abc_button_padding_vertical_material = 2131165965;
    public static int abc_cascading_menus_min_smallest_width = 2131165966;
    public static int abc_config_prefDialogWidth = 2131165967;
    public static int abc_control_corner_material = 2131165968;
    public static int abc_control_inset_material = 2131165969;
    public static int abc_control_padding_material = 2131165970;
    public static int abc_dialog_corner_radius_material = 2131165971;
    public static int abc_dialog_fixed_height_major = 2131165972;
    public static int abc_dialog_fixed_height_minor = 2131165973;
    public static int abc_dialog_fixed_width_major = 2131165974;
    public static int abc_dialog_fixed_width_minor = 2131165975;
    public static int abc_dialog_list_padding_bottom_no_buttons = 2131165976;
    public static int abc_dialog_list_padding_top_no_title = 2131165977;
    public static int abc_dialog_min_width_major = 2131165978;
    public static int abc_dialog_min_width_minor = 2131165979;
    public static int abc_dialog_padding_material = 2131165980;
    public static int abc_dialog_padding_top_material = 2131165981;
    public static int abc_dialog_title_divider_material = 2131165982;
    public static int abc_disabled_alpha_material_dark = 2131165983;
    public static int abc_disabled_alpha_material_light = 2131165984;
    public static int abc_dropdownitem_icon_width = 2131165985;
    public static int abc_dropdownitem_text_padding_left = 2131165986;
    public static int abc_dropdownitem_text_padding_right = 2131165987;
    public static int abc_edit_text_inset_bottom_material = 2131165988;
    public static int abc_edit_text_inset_horizontal_material = 2131165989;
    public static int abc_edit_text_inset_top_material = 2131165990;
    public static int abc_floating_window_z = 2131165991;
    public static int abc_list_item_height_large_material = 2131165992;
    public static int abc_list_item_height_material = 2131165993;
    public static int abc_list_item_height_small_material = 2131165994;
    public static int abc_list_item_padding_horizontal_material = 2131165995;
    public static int abc_panel_menu_list_width = 2131165996;
    public static int abc_progress_bar_height_material = 2131165997;
    public static int abc_search_view_preferred_height = 2131165998;
    public static int abc_search_view_preferred_width = 2131165999;
    public static int abc_seekbar_track_background_height_material = 2131166000;
    public static int abc_seekbar_track_progress_height_material = 2131166001;
    public static int abc_select_dialog_padding_start_material = 2131166002;
    /**
     * This value is 2131166006, and the entry before it is 2131166002. The three values in between
     * belong to no field, so stepping from one id to the next by adding one would land on numbers
     * this class does not name.
     */
    public static int abc_switch_padding = 2131166006;
    public static int abc_text_size_body_1_material = 2131166007;
    public static int abc_text_size_body_2_material = 2131166008;
    public static int abc_text_size_button_material = 2131166009;
    public static int abc_text_size_caption_material = 2131166010;
    public static int abc_text_size_display_1_material = 2131166011;
    public static int abc_text_size_display_2_material = 2131166012;
    public static int abc_text_size_display_3_material = 2131166013;
    public static int abc_text_size_display_4_material = 2131166014;
    public static int abc_text_size_headline_material = 2131166015;
    public static int abc_text_size_large_material = 2131166016;
    public static int abc_text_size_medium_material = 2131166017;
    public static int abc_text_size_menu_header_material = 2131166018;
    public static int abc_text_size_menu_material = 2131166019;
    public static int abc_text_size_small_material = 2131166020;
    public static int abc_text_size_subhead_material = 2131166021;
    public static int abc_text_size_subtitle_material_toolbar = 2131166022;
    public static int abc_text_size_title_material = 2131166023;
    public static int abc_text_size_title_material_toolbar = 2131166024;
    /**
     * The abc_ entries end at 2131166024, and this value is 2131166032, leaving seven unnamed
     * values. The two browser_ entries that start here are consecutive.
     */
    public static int browser_actions_context_menu_max_width = 2131166032;
    public static int browser_actions_context_menu_min_padding = 2131166033;
    /**
     * After 2131166033, nine values are skipped. The three cardview_ entries then run 2131166043
     * to 2131166045.
     */
    public static int cardview_compat_inset_shadow = 2131166043;
    public static int cardview_default_elevation = 2131166044;
    public static int cardview_default_radius = 2131166045;
    /**
     * Seventeen values after 2131166045 are skipped. The sixteen com_facebook_ entries then run
     * consecutively from 2131166063 to 2131166078.
     */
    public static int com_facebook_auth_dialog_corner_radius = 2131166063;
    public static int com_facebook_auth_dialog_corner_radius_oversized = 2131166064;
    public static int com_facebook_button_corner_radius = 2131166065;
    public static int com_facebook_button_login_corner_radius = 2131166066;
    public static int com_facebook_likeboxcountview_border_radius = 2131166067;
    public static int com_facebook_likeboxcountview_border_width = 2131166068;
    public static int com_facebook_likeboxcountview_caret_height = 2131166069;
    public static int com_facebook_likeboxcountview_caret_width = 2131166070;
    public static int com_facebook_likeboxcountview_text_padding = 2131166071;
    public static int com_facebook_likeboxcountview_text_size = 2131166072;
    public static int com_facebook_likeview_edge_padding = 2131166073;
    public static int com_facebook_likeview_internal_padding = 2131166074;
    public static int com_facebook_likeview_text_size = 2131166075;
    public static int com_facebook_profilepictureview_preset_size_large = 2131166076;
    public static int com_facebook_profilepictureview_preset_size_normal = 2131166077;
    public static int com_facebook_profilepictureview_preset_size_small = 2131166078;
    /**
     * 2131166079 and 2131166080 are unnamed. The seven compat_ entries run 2131166081 to
     * 2131166087 without holes.
     */
    public static int compat_button_inset_horizontal_material = 2131166081;
    public static int compat_button_inset_vertical_material = 2131166082;
    public static int compat_button_padding_horizontal_material = 2131166083;
    public static int compat_button_padding_vertical_material = 2131166084;
    public static int compat_control_corner_material = 2131166085;
    public static int compat_notification_large_icon_max_height = 2131166086;
    public static int compat_notification_large_icon_max_width = 2131166087;
    /**
     * The step from 2131166087 to 2131166180 leaves 92 values unnamed, so position in this list
     * says nothing about the size of a numeric gap.
     */
    public static int disabled_alpha_material_dark = 2131166180;
    public static int disabled_alpha_material_light = 2131166181;
    /**
     * The three highlight_ entries start at 2131166217, 35 values after the last disabled_ entry
     * at 2131166181. The hint_ entries then continue straight on from 2131166220 to 2131166223.
     */
    public static int highlight_alpha_material_colored = 2131166217;
    public static int highlight_alpha_material_dark = 2131166218;
    public static int highlight_alpha_material_light = 2131166219;
    public static int hint_alpha_material_dark = 2131166220;
    public static int hint_alpha_material_light = 2131166221;
    public static int hint_pressed_alpha_material_dark = 2131166222;
    public static int hint_pressed_alpha_material_light = 2131166223;
    /**
     * From 2131166223 the values jump to 2131166859, leaving 635 unnamed values. The fifteen
     * notification_ entries run consecutively up to 2131166873.
     */
    public static int notification_action_icon_size = 2131166859;
    public static int notification_action_text_size = 2131166860;
    public static int notification_big_circle_margin = 2131166861;
    public static int notification_content_margin_start = 2131166862;
    public static int notification_large_icon_height = 2131166863;
    public static int notification_large_icon_width = 2131166864;
    public static int notification_main_column_padding_top = 2131166865;
    public static int notification_media_narrow_margin = 2131166866;
    public static int notification_right_icon_size = 2131166867;
    public static int notification_right_side_padding_top = 2131166868;
    public static int notification_small_icon_background_padding = 2131166869;
    public static int notification_small_icon_size_as_large = 2131166870;
    public static int notification_subtext_size = 2131166871;
    public static int notification_top_pad = 2131166872;
    public static int notification_top_pad_large_text = 2131166873;
    /**
     * 103 values after 2131166873 are skipped. The four subtitle_ entries run 2131166977 to
     * 2131166980.
     */
    public static int subtitle_corner_radius = 2131166977;
    public static int subtitle_outline_width = 2131166978;
    public static int subtitle_shadow_offset = 2131166979;
    public static int subtitle_shadow_radius = 2131166980;
    /**
     * Nine values after 2131166980 are unnamed. The eight tooltip_ entries cover 2131166990 to
     * 2131166997, the highest value in this class.
     */
    public static int tooltip_corner_radius = 2131166990;
    public static int tooltip_horizontal_padding = 2131166991;
    public static int tooltip_margin = 2131166992;
    public static int tooltip_precise_anchor_extra_offset = 2131166993;
    public static int tooltip_precise_anchor_threshold = 2131166994;
    public static int tooltip_vertical_padding = 2131166995;
    public static int tooltip_y_offset_non_touch = 2131166996;
    public static int tooltip_y_offset_touch = 2131166997;
}
