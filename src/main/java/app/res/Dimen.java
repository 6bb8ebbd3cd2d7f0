/*
 * Maps each name to a fixed int identifier, held as public static final fields of one final class
 * so that other code reads them as Dimen.name. No methods exist, and nothing in the class changes
 * after initialization. Values rise strictly from the first field to the last, following the order
 * of the field names sorted by character code, so no two fields share a value. Every field but
 * toolbar_elevation gets its value in its declaration and is a compile-time constant;
 * toolbar_elevation is set in the static initializer at the end, so it alone is not a compile-time
 * constant.
 */
package app.res;

/**
 * The class is final, so no subclass can add or hide fields. With no constructor declared, Java
 * supplies a public no-argument one, but an instance carries nothing, since every member is
 * static.
 */
public final class Dimen {
    /**
     * Each initializer of this form is a constant expression, so javac copies the number into
     * every class that reads the field instead of loading it from Dimen at run time. Changing a
     * value therefore means recompiling every reader, or that reader keeps the old number. Fields
     * like this one may also serve as switch case labels.
     */
    public static final int abc_action_bar_content_inset_material = 2131165785;
    public static final int abc_action_bar_content_inset_with_nav = 2131165786;
    public static final int abc_action_bar_default_height_material = 2131165787;
    public static final int abc_action_bar_default_padding_end_material = 2131165788;
    public static final int abc_action_bar_default_padding_start_material = 2131165789;
    public static final int abc_action_bar_elevation_material = 2131165790;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165791;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165792;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165793;
    public static final int abc_action_bar_stacked_max_height = 2131165794;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165795;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165796;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165797;
    public static final int abc_action_button_min_height_material = 2131165798;
    public static final int abc_action_button_min_width_material = 2131165799;
    public static final int abc_action_button_min_width_overflow_material = 2131165800;
    public static final int abc_alert_dialog_button_bar_height = 2131165801;
    public static final int abc_alert_dialog_button_dimen = 2131165802;
    public static final int abc_button_inset_horizontal_material = 2131165803;
    public static final int abc_button_inset_vertical_material = 2131165804;
    public static final int abc_button_padding_horizontal_material = 2131165805;
    public static final int abc_button_padding_vertical_material = 2131165806;
    public static final int abc_cascading_menus_min_smallest_width = 2131165807;
    public static final int abc_config_prefDialogWidth = 2131165808;
    public static final int abc_control_corner_material = 2131165809;
    public static final int abc_control_inset_material = 2131165810;
    public static final int abc_control_padding_material = 2131165811;
    public static final int abc_dialog_corner_radius_material = 2131165812;
    public static final int abc_dialog_fixed_height_major = 2131165813;
    public static final int abc_dialog_fixed_height_minor = 2131165814;
    public static final int abc_dialog_fixed_width_major = 2131165815;
    public static final int abc_dialog_fixed_width_minor = 2131165816;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165817;
    public static final int abc_dialog_list_padding_top_no_title = 2131165818;
    public static final int abc_dialog_min_width_major = 2131165819;
    public static final int abc_dialog_min_width_minor = 2131165820;
    public static final int abc_dialog_padding_material = 2131165821;
    public static final int abc_dialog_padding_top_material = 2131165822;
    public static final int abc_dialog_title_divider_material = 2131165823;
    /**
     * Fields that differ only by prefix are separate entries. abc_disabled_alpha_material_dark
     * here is 2131165824, while disabled_alpha_material_dark further down is 2131165950, so
     * neither is an alias for the other.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165824;
    public static final int abc_disabled_alpha_material_light = 2131165825;
    public static final int abc_dropdownitem_icon_width = 2131165826;
    public static final int abc_dropdownitem_text_padding_left = 2131165827;
    public static final int abc_dropdownitem_text_padding_right = 2131165828;
    public static final int abc_edit_text_inset_bottom_material = 2131165829;
    public static final int abc_edit_text_inset_horizontal_material = 2131165830;
    public static final int abc_edit_text_inset_top_material = 2131165831;
    public static final int abc_floating_window_z = 2131165832;
    /**
     * Values are not contiguous. abc_floating_window_z is 2131165832 and this field is 2131165836,
     * so no field here holds 2131165833 to 2131165835. Look each id up by its field name; never
     * step from a neighbour by adding 1.
     */
    public static final int abc_list_item_padding_horizontal_material = 2131165836;
    public static final int abc_panel_menu_list_width = 2131165837;
    public static final int abc_progress_bar_height_material = 2131165838;
    public static final int abc_search_view_preferred_height = 2131165839;
    public static final int abc_search_view_preferred_width = 2131165840;
    public static final int abc_seekbar_track_background_height_material = 2131165841;
    public static final int abc_seekbar_track_progress_height_material = 2131165842;
    public static final int abc_select_dialog_padding_start_material = 2131165843;
    public static final int abc_switch_padding = 2131165844;
    /**
     * Names that differ only in a digit sort by that character. body_1 (2131165845) therefore
     * comes before body_2 (2131165846), and the values keep the same order.
     */
    public static final int abc_text_size_body_1_material = 2131165845;
    public static final int abc_text_size_body_2_material = 2131165846;
    public static final int abc_text_size_button_material = 2131165847;
    public static final int abc_text_size_caption_material = 2131165848;
    public static final int abc_text_size_display_1_material = 2131165849;
    public static final int abc_text_size_display_2_material = 2131165850;
    public static final int abc_text_size_display_3_material = 2131165851;
    public static final int abc_text_size_display_4_material = 2131165852;
    public static final int abc_text_size_headline_material = 2131165853;
    public static final int abc_text_size_large_material = 2131165854;
    public static final int abc_text_size_medium_material = 2131165855;
    public static final int abc_text_size_menu_header_material = 2131165856;
    public static final int abc_text_size_menu_material = 2131165857;
    public static final int abc_text_size_small_material = 2131165858;
    public static final int abc_text_size_subhead_material = 2131165859;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165860;
    public static final int abc_text_size_title_material = 2131165861;
    public static final int abc_text_size_title_material_toolbar = 2131165862;
    /**
     * The jump from 2131165862 on the line above to 2131165886 here is another gap. The ordering
     * still holds, because card_ sorts after every abc_ name and the values rise with it.
     */
    public static final int card_elevation = 2131165886;
    public static final int cardview_compat_inset_shadow = 2131165887;
    public static final int cardview_default_elevation = 2131165888;
    public static final int cardview_default_radius = 2131165889;
    public static final int chip_action_size = 2131165890;
    public static final int chip_height = 2131165891;
    public static final int chip_min_label_width = 2131165892;
    public static final int chip_radius = 2131165893;
    public static final int compat_button_inset_horizontal_material = 2131165895;
    public static final int compat_button_inset_vertical_material = 2131165896;
    public static final int compat_button_padding_horizontal_material = 2131165897;
    public static final int compat_button_padding_vertical_material = 2131165898;
    public static final int compat_control_corner_material = 2131165899;
    /**
     * The compat_notification_ entries are distinct from the notification_ entries that share
     * their suffixes further down. For example, compat_notification_large_icon_max_width
     * (2131165901) has a different value from notification_large_icon_width (2131166205).
     */
    public static final int compat_notification_large_icon_max_height = 2131165900;
    public static final int compat_notification_large_icon_max_width = 2131165901;
    public static final int design_appbar_elevation = 2131165903;
    public static final int design_bottom_navigation_active_item_max_width = 2131165904;
    public static final int design_bottom_navigation_active_item_min_width = 2131165905;
    public static final int design_bottom_navigation_active_text_size = 2131165906;
    public static final int design_bottom_navigation_elevation = 2131165907;
    public static final int design_bottom_navigation_height = 2131165908;
    public static final int design_bottom_navigation_icon_size = 2131165909;
    public static final int design_bottom_navigation_item_max_width = 2131165910;
    public static final int design_bottom_navigation_item_min_width = 2131165911;
    public static final int design_bottom_navigation_margin = 2131165912;
    public static final int design_bottom_navigation_shadow_height = 2131165913;
    public static final int design_bottom_navigation_text_size = 2131165914;
    public static final int design_bottom_sheet_modal_elevation = 2131165916;
    public static final int design_bottom_sheet_peek_height_min = 2131165917;
    public static final int design_fab_border_width = 2131165918;
    public static final int design_fab_elevation = 2131165919;
    public static final int design_fab_image_size = 2131165920;
    public static final int design_fab_size_mini = 2131165921;
    public static final int design_fab_size_normal = 2131165922;
    public static final int design_fab_translation_z_hovered_focused = 2131165923;
    public static final int design_fab_translation_z_pressed = 2131165924;
    public static final int design_navigation_elevation = 2131165925;
    public static final int design_navigation_icon_padding = 2131165926;
    public static final int design_navigation_icon_size = 2131165927;
    public static final int design_navigation_item_horizontal_padding = 2131165928;
    public static final int design_navigation_item_icon_padding = 2131165929;
    public static final int design_navigation_max_width = 2131165930;
    public static final int design_navigation_padding_bottom = 2131165931;
    public static final int design_navigation_separator_vertical_padding = 2131165932;
    public static final int design_snackbar_action_inline_max_width = 2131165933;
    public static final int design_snackbar_background_corner_radius = 2131165935;
    public static final int design_snackbar_elevation = 2131165936;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165937;
    public static final int design_snackbar_max_width = 2131165938;
    public static final int design_snackbar_min_width = 2131165939;
    public static final int design_snackbar_padding_horizontal = 2131165940;
    public static final int design_snackbar_padding_vertical = 2131165941;
    public static final int design_snackbar_padding_vertical_2lines = 2131165942;
    public static final int design_snackbar_text_size = 2131165943;
    public static final int design_tab_max_width = 2131165944;
    public static final int design_tab_scrollable_min_width = 2131165945;
    public static final int design_tab_text_size = 2131165946;
    /**
     * A name that is a prefix of another sorts first. design_tab_text_size (2131165946) therefore
     * precedes design_tab_text_size_2line (2131165947).
     */
    public static final int design_tab_text_size_2line = 2131165947;
    public static final int design_textinput_caption_translate_y = 2131165948;
    public static final int disabled_alpha_material_dark = 2131165950;
    public static final int disabled_alpha_material_light = 2131165951;
    public static final int fastscroll_default_thickness = 2131165963;
    public static final int fastscroll_margin = 2131165964;
    public static final int fastscroll_minimum_range = 2131165965;
    public static final int highlight_alpha_material_colored = 2131165966;
    public static final int highlight_alpha_material_dark = 2131165967;
    public static final int highlight_alpha_material_light = 2131165968;
    public static final int hint_alpha_material_dark = 2131165969;
    public static final int hint_alpha_material_light = 2131165970;
    public static final int hint_pressed_alpha_material_dark = 2131165971;
    public static final int hint_pressed_alpha_material_light = 2131165972;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165973;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165974;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165975;
    /**
     * Order follows the characters, not the numbers inside names. margin_12 (2131165986) comes
     * before margin_4 (2131165987) because '1' sorts before '4', even though 12 is larger than 4.
     * Code should not assume the suffix and the value rise together.
     */
    public static final int margin_12 = 2131165986;
    public static final int margin_4 = 2131165987;
    public static final int margin_8 = 2131165988;
    /**
     * Uppercase letters sort before the underscore by character code ('O' is below '_'). For that
     * reason fabOffsetEndMode (2131166047) precedes fab_cradle_margin (2131166049), which starts
     * two values later.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166047;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166049;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166050;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166051;
    public static final int mtrl_bottomappbar_height = 2131166052;
    public static final int mtrl_btn_corner_radius = 2131166053;
    public static final int mtrl_btn_dialog_btn_min_width = 2131166054;
    public static final int mtrl_btn_disabled_elevation = 2131166055;
    public static final int mtrl_btn_disabled_z = 2131166056;
    public static final int mtrl_btn_elevation = 2131166057;
    public static final int mtrl_btn_focused_z = 2131166058;
    public static final int mtrl_btn_hovered_z = 2131166059;
    public static final int mtrl_btn_icon_btn_padding_left = 2131166060;
    public static final int mtrl_btn_icon_padding = 2131166061;
    public static final int mtrl_btn_inset = 2131166062;
    public static final int mtrl_btn_letter_spacing = 2131166063;
    public static final int mtrl_btn_padding_bottom = 2131166064;
    public static final int mtrl_btn_padding_left = 2131166065;
    public static final int mtrl_btn_padding_right = 2131166066;
    public static final int mtrl_btn_padding_top = 2131166067;
    public static final int mtrl_btn_pressed_z = 2131166068;
    public static final int mtrl_btn_stroke_size = 2131166069;
    public static final int mtrl_btn_text_btn_icon_padding = 2131166070;
    public static final int mtrl_btn_text_btn_padding_left = 2131166071;
    public static final int mtrl_btn_text_btn_padding_right = 2131166072;
    public static final int mtrl_btn_text_size = 2131166073;
    public static final int mtrl_btn_z = 2131166074;
    /**
     * mtrl_card_elevation (2131166120) is its own entry, distinct from card_elevation (2131165886)
     * and cardview_default_elevation (2131165888). Choosing between these names picks a different
     * identifier each time.
     */
    public static final int mtrl_card_elevation = 2131166120;
    public static final int mtrl_card_spacing = 2131166121;
    public static final int mtrl_chip_pressed_translation_z = 2131166122;
    public static final int mtrl_chip_text_size = 2131166123;
    /**
     * Here the gap is smaller: mtrl_fab_elevation is 2131166145 and the next listed field,
     * mtrl_fab_translation_z_hovered_focused, is 2131166147. No field here holds 2131166146.
     */
    public static final int mtrl_fab_elevation = 2131166145;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131166147;
    public static final int mtrl_fab_translation_z_pressed = 2131166148;
    public static final int mtrl_navigation_elevation = 2131166159;
    public static final int mtrl_navigation_item_horizontal_padding = 2131166160;
    public static final int mtrl_navigation_item_icon_padding = 2131166161;
    public static final int mtrl_snackbar_background_corner_radius = 2131166179;
    public static final int mtrl_snackbar_margin = 2131166181;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131166183;
    public static final int mtrl_textinput_box_corner_radius_small = 2131166184;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131166185;
    public static final int mtrl_textinput_box_stroke_width_default = 2131166186;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131166187;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131166190;
    public static final int mtrl_toolbar_default_height = 2131166192;
    /**
     * The notification_ entries run from 2131166200 to 2131166214 with no gap. Contiguity in one
     * run says nothing about other runs, as the earlier gaps show, so it should not be used to
     * derive ids.
     */
    public static final int notification_action_icon_size = 2131166200;
    public static final int notification_action_text_size = 2131166201;
    public static final int notification_big_circle_margin = 2131166202;
    public static final int notification_content_margin_start = 2131166203;
    public static final int notification_large_icon_height = 2131166204;
    public static final int notification_large_icon_width = 2131166205;
    public static final int notification_main_column_padding_top = 2131166206;
    public static final int notification_media_narrow_margin = 2131166207;
    public static final int notification_right_icon_size = 2131166208;
    public static final int notification_right_side_padding_top = 2131166209;
    public static final int notification_small_icon_background_padding = 2131166210;
    public static final int notification_small_icon_size_as_large = 2131166211;
    public static final int notification_subtext_size = 2131166212;
    public static final int notification_top_pad = 2131166213;
    public static final int notification_top_pad_large_text = 2131166214;
    /**
     * A name without a prefix is still a single entry. radius (2131166220) differs from
     * chip_radius (2131165893), cardview_default_radius (2131165889) and the various corner_radius
     * fields.
     */
    public static final int radius = 2131166220;
    /**
     * Declared as a blank final, with no initializer here, so Java requires exactly one assignment
     * during class initialization, which the static block below provides. Other classes read it
     * through a field load rather than an inlined number. It therefore cannot be a switch case
     * label, and a read from another class can trigger initialization of Dimen if that has not yet
     * run.
     */
    public static final int toolbar_elevation;
    public static final int tooltip_corner_radius = 2131166223;
    public static final int tooltip_horizontal_padding = 2131166224;
    public static final int tooltip_margin = 2131166225;
    public static final int tooltip_precise_anchor_extra_offset = 2131166226;
    public static final int tooltip_precise_anchor_threshold = 2131166227;
    public static final int tooltip_vertical_padding = 2131166228;
    public static final int tooltip_y_offset_non_touch = 2131166229;
    /**
     * At 2131166230 this is the largest value in the table and still below Integer.MAX_VALUE, so
     * every identifier here is a positive int. A caller that uses 0 or a negative number to mean
     * no identifier cannot collide with any field.
     */
    public static final int tooltip_y_offset_touch = 2131166230;

    static {
        // The value 2131166222 falls between radius (2131166220) and tooltip_corner_radius
        // (2131166223), so the ascending order holds for this field too. Removing the assignment
        // is a compile error, because a blank static final must be definitely assigned by the end
        // of static initialization.
        toolbar_elevation = 2131166222;
    }
}
