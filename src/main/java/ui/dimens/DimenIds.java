/*
 * Maps dimension names to int ids in a single table: each public static field holds one id, and
 * other code reads it by name, as in DimenIds.m3_btn_elevation. The class declares no methods and
 * keeps no state other than these fields. Each field gets its own literal when the class
 * initializes, and no field reads another, so the order of initialization among them has no
 * effect. The names are in ascending character-code order, and the values rise with them, so the
 * table can be scanned by name or by number and gives the same sequence.
 */
package ui.dimens;

// Dimension resource ids.
public abstract class DimenIds {
	/**
	 * First and smallest value in the table. The next field is 2131165284 − 2131165273 = 11
	 * higher, so these two sit next to each other by name but not by number; code that steps from
	 * one id to the next by adding 1 would not reach it.
	 */
	public static int appcompat_dialog_background_inset =
			2131165273;
	/**
	 * The field after this one is 2131165312, which is 28 above 2131165284. Past that gap the
	 * numbering becomes consecutive, so this is the last field whose successor is more than one
	 * away until the jump after the design_ entries.
	 */
	public static int clock_face_margin_start =
			2131165284;
	/**
	 * Starts a run of 50 consecutive values, from 2131165312 through 2131165361. Subtracting
	 * 2131165312 from any value in the run gives that field's zero-based position, so this field
	 * is at position 0 and the last design_ field is at 49.
	 */
	public static int default_navigation_active_text_size =
			2131165312;
	/**
	 * Exactly one above the field before it (2131165313 − 2131165312 = 1), which is the step used
	 * everywhere inside both consecutive runs of this table.
	 */
	public static int default_navigation_text_size =
			2131165313;
	/**
	 * First of the design_ fields. There are 48 of them, valued 2131165314 through 2131165361, and
	 * the count checks out as 2131165361 − 2131165314 + 1 = 48; with the two default_navigation_
	 * fields before them, that fills the 50-value run.
	 */
	public static int design_appbar_elevation =
			2131165314;
	/**
	 * Like every field here, this is static but not final, so it is not a constant variable in the
	 * Java sense. A read compiles to a runtime field access rather than a copied literal, and the
	 * field cannot serve as a case label in a switch, which requires a constant expression.
	 */
	public static int design_bottom_navigation_active_item_max_width =
			2131165315;
	/**
	 * Sits one above the max_width entry before it because "max" sorts before "min". The two names
	 * differ only in those three letters, and their values differ by exactly one, the pattern that
	 * holds between name neighbours through the whole run.
	 */
	public static int design_bottom_navigation_active_item_min_width =
			2131165316;
	/**
	 * Position 5 in the run that began at 2131165312, since 2131165317 − 2131165312 = 5. The
	 * arithmetic is the quick way to check a value after inserting or removing a field here,
	 * because every later value in the run shifts with it.
	 */
	public static int design_bottom_navigation_active_text_size =
			2131165317;
	public static int design_bottom_navigation_elevation =
			2131165318;
	/**
	 * Value 2131165319, which is 7 above the run start. Any code that compares these ids with < or
	 * > sees this one below every m3_, material_ and mtrl_ id, because the whole design_ block
	 * lies under the jump to 2131165880.
	 */
	public static int design_bottom_navigation_height =
			2131165319;
	public static int design_bottom_navigation_icon_size =
			2131165320;
	/**
	 * Only a plain static int is shared here. Assigning to it from anywhere changes what every
	 * later reader in the same class loader sees, and without volatile or synchronization the Java
	 * memory model does not promise that other threads see that write.
	 */
	public static int design_bottom_navigation_item_max_width =
			2131165321;
	public static int design_bottom_navigation_item_min_width =
			2131165322;
	/**
	 * Value 2131165323 is at position 11 in the run. Because the name order and the number order
	 * match, a maintainer can find a field by value by counting names from the run start instead
	 * of searching for the literal.
	 */
	public static int design_bottom_navigation_label_padding =
			2131165323;
	public static int design_bottom_navigation_margin =
			2131165324;
	/**
	 * Both this and the next two entries belong to the design_bottom_navigation_ group, which
	 * spans 2131165315 through 2131165326, twelve consecutive values, since 2131165326 −
	 * 2131165315 + 1 = 12.
	 */
	public static int design_bottom_navigation_shadow_height =
			2131165325;
	public static int design_bottom_navigation_text_size =
			2131165326;
	/**
	 * The design_bottom_sheet_ group is three values, 2131165327 through 2131165329. It comes
	 * right after design_bottom_navigation_ because "n" sorts before "s" in the character-code
	 * order the names follow.
	 */
	public static int design_bottom_sheet_elevation =
			2131165327;
	public static int design_bottom_sheet_modal_elevation =
			2131165328;
	public static int design_bottom_sheet_peek_height_min =
			2131165329;
	/**
	 * Opens the design_fab_ group of seven values, 2131165330 through 2131165336. The last of
	 * them, the translation_z_pressed entry, is at position 24 in the run because 2131165336 −
	 * 2131165312 = 24.
	 */
	public static int design_fab_border_width =
			2131165330;
	public static int design_fab_elevation =
			2131165331;
	public static int design_fab_image_size =
			2131165332;
	public static int design_fab_size_mini =
			2131165333;
	public static int design_fab_size_normal =
			2131165334;
	/**
	 * Within the design_fab_ group, hovered_focused comes before pressed because "h" precedes "p",
	 * and the values follow, 2131165335 then 2131165336. Renaming either field without also
	 * renumbering would break the match between the two orders.
	 */
	public static int design_fab_translation_z_hovered_focused =
			2131165335;
	public static int design_fab_translation_z_pressed =
			2131165336;
	/**
	 * Opens the design_navigation_ group at 2131165337, position 25 in the run. The group runs
	 * through 2131165345, nine values, ending with the separator_vertical_padding entry.
	 */
	public static int design_navigation_elevation =
			2131165337;
	public static int design_navigation_icon_padding =
			2131165338;
	public static int design_navigation_icon_size =
			2131165339;
	public static int design_navigation_item_horizontal_padding =
			2131165340;
	public static int design_navigation_item_icon_padding =
			2131165341;
	/**
	 * Value 2131165342. The ids for the horizontal and vertical padding entries are 2 apart, with
	 * the icon_padding entry between them, because names are placed by characters, not by meaning.
	 */
	public static int design_navigation_item_vertical_padding =
			2131165342;
	public static int design_navigation_max_width =
			2131165343;
	public static int design_navigation_padding_bottom =
			2131165344;
	public static int design_navigation_separator_vertical_padding =
			2131165345;
	/**
	 * Opens the design_snackbar_ group of eleven values, 2131165346 through 2131165356. The count
	 * follows from 2131165356 − 2131165346 + 1 = 11.
	 */
	public static int design_snackbar_action_inline_max_width =
			2131165346;
	/**
	 * Despite "alpha" in its name, this field holds an id like every other entry here, 2131165347.
	 * What the id resolves to is decided outside this class; nothing in this table encodes the
	 * kind of value behind an id.
	 */
	public static int design_snackbar_action_text_color_alpha =
			2131165347;
	public static int design_snackbar_background_corner_radius =
			2131165348;
	public static int design_snackbar_elevation =
			2131165349;
	public static int design_snackbar_extra_spacing_horizontal =
			2131165350;
	public static int design_snackbar_max_width =
			2131165351;
	public static int design_snackbar_min_width =
			2131165352;
	public static int design_snackbar_padding_horizontal =
			2131165353;
	public static int design_snackbar_padding_vertical =
			2131165354;
	/**
	 * The suffix _2lines is part of the name as written. A name that extends another sorts right
	 * after it, so this entry's value, 2131165355, is one above the plain padding_vertical entry.
	 */
	public static int design_snackbar_padding_vertical_2lines =
			2131165355;
	public static int design_snackbar_text_size =
			2131165356;
	/**
	 * Opens the design_tab_ group: four values, 2131165357 through 2131165360. As with the _2lines
	 * snackbar entry, text_size_2line sorts right after text_size and gets the next value.
	 */
	public static int design_tab_max_width =
			2131165357;
	public static int design_tab_scrollable_min_width =
			2131165358;
	public static int design_tab_text_size =
			2131165359;
	public static int design_tab_text_size_2line =
			2131165360;
	/**
	 * Last entry of the first consecutive run, at position 2131165361 − 2131165312 = 49. The next
	 * field jumps to 2131165880, a gap of 519, so code must not assume that adding 1 to an id
	 * crosses this boundary into the next field.
	 */
	public static int design_textinput_caption_translate_y =
			2131165361;
	/**
	 * Opens the second consecutive run: 849 values from 2131165880 through 2131166728, lasting to
	 * the end of the table. Every field from here on is exactly one above the field before it, so
	 * a value's offset from 2131165880 is its position in this run.
	 */
	public static int m3_alert_dialog_action_bottom_padding =
			2131165880;
	public static int m3_alert_dialog_action_top_padding =
			2131165881;
	public static int m3_alert_dialog_corner_size =
			2131165882;
	public static int m3_alert_dialog_elevation =
			2131165883;
	public static int m3_alert_dialog_icon_margin =
			2131165884;
	public static int m3_alert_dialog_icon_size =
			2131165885;
	public static int m3_alert_dialog_title_bottom_margin =
			2131165886;
	/**
	 * Value 2131165887, offset 7 from the start of the second run. The m3_appbar_ group that
	 * starts here spans ten values, 2131165887 through 2131165896, ending with the
	 * medium_with_subtitle entry.
	 */
	public static int m3_appbar_expanded_title_margin_bottom =
			2131165887;
	public static int m3_appbar_expanded_title_margin_horizontal =
			2131165888;
	public static int m3_appbar_scrim_height_trigger =
			2131165889;
	public static int m3_appbar_scrim_height_trigger_large =
			2131165890;
	public static int m3_appbar_scrim_height_trigger_medium =
			2131165891;
	public static int m3_appbar_size_compact =
			2131165892;
	public static int m3_appbar_size_large =
			2131165893;
	/**
	 * A name that extends another sorts right after it: size_large is 2131165893,
	 * size_large_with_subtitle 2131165894, then size_medium 2131165895. That fixes the
	 * interleaving of these three.
	 */
	public static int m3_appbar_size_large_with_subtitle =
			2131165894;
	public static int m3_appbar_size_medium =
			2131165895;
	public static int m3_appbar_size_medium_with_subtitle =
			2131165896;
	/**
	 * Opens the seven m3_back_progress_ values, 2131165897 through 2131165903. "bottom" and "main"
	 * come before "side" in character order, and the values follow that.
	 */
	public static int m3_back_progress_bottom_container_max_scale_x_distance =
			2131165897;
	public static int m3_back_progress_bottom_container_max_scale_y_distance =
			2131165898;
	public static int m3_back_progress_main_container_max_translation_y =
			2131165899;
	public static int m3_back_progress_main_container_min_edge_gap =
			2131165900;
	public static int m3_back_progress_side_container_max_scale_x_distance_grow =
			2131165901;
	public static int m3_back_progress_side_container_max_scale_x_distance_shrink =
			2131165902;
	public static int m3_back_progress_side_container_max_scale_y_distance =
			2131165903;
	/**
	 * Opens the m3_badge_ group of nine values, 2131165904 through 2131165912. The four with_text_
	 * entries come after vertical_offset because "w" follows "v".
	 */
	public static int m3_badge_horizontal_offset =
			2131165904;
	public static int m3_badge_offset =
			2131165905;
	public static int m3_badge_size =
			2131165906;
	public static int m3_badge_vertical_offset =
			2131165907;
	public static int m3_badge_with_text_horizontal_offset =
			2131165908;
	public static int m3_badge_with_text_offset =
			2131165909;
	public static int m3_badge_with_text_size =
			2131165910;
	public static int m3_badge_with_text_vertical_offset =
			2131165911;
	public static int m3_badge_with_text_vertical_padding =
			2131165912;
	/**
	 * Opens the seven m3_bottom_nav_ values at 2131165913. The next group, m3_bottom_sheet_,
	 * starts at 2131165920, because 2131165913 + 7 = 2131165920.
	 */
	public static int m3_bottom_nav_item_active_indicator_height =
			2131165913;
	public static int m3_bottom_nav_item_active_indicator_margin_horizontal =
			2131165914;
	public static int m3_bottom_nav_item_active_indicator_width =
			2131165915;
	public static int m3_bottom_nav_item_expanded_active_indicator_height =
			2131165916;
	public static int m3_bottom_nav_item_padding_bottom =
			2131165917;
	public static int m3_bottom_nav_item_padding_top =
			2131165918;
	public static int m3_bottom_nav_min_height =
			2131165919;
	public static int m3_bottom_sheet_drag_handle_bottom_padding =
			2131165920;
	public static int m3_bottom_sheet_elevation =
			2131165921;
	public static int m3_bottom_sheet_modal_elevation =
			2131165922;
	/**
	 * At 2131165923 this sorts after m3_bottom_sheet_modal_elevation (2131165922): in character
	 * codes '_' is 0x5F and 'a' is 0x61, so "bottom_" precedes "bottomappbar". Keeping that rule
	 * matters when a new name is placed in this list.
	 */
	public static int m3_bottomappbar_fab_cradle_margin =
			2131165923;
	public static int m3_bottomappbar_fab_cradle_rounded_corner_radius =
			2131165924;
	public static int m3_bottomappbar_fab_cradle_vertical_offset =
			2131165925;
	public static int m3_bottomappbar_fab_end_margin =
			2131165926;
	public static int m3_bottomappbar_height =
			2131165927;
	public static int m3_bottomappbar_horizontal_padding =
			2131165928;
	/**
	 * Opens the m3_btn_ group, which runs from 2131165929 through 2131165953, 25 values. The
	 * disabled entries come before elevated and elevation because "d" precedes "e".
	 */
	public static int m3_btn_dialog_btn_min_width =
			2131165929;
	public static int m3_btn_dialog_btn_spacing =
			2131165930;
	public static int m3_btn_disabled_elevation =
			2131165931;
	public static int m3_btn_disabled_translation_z =
			2131165932;
	public static int m3_btn_elevated_translation_z_hovered =
			2131165933;
	public static int m3_btn_elevation =
			2131165934;
	public static int m3_btn_icon_btn_padding_left =
			2131165935;
	public static int m3_btn_icon_btn_padding_right =
			2131165936;
	public static int m3_btn_icon_only_default_padding =
			2131165937;
	/**
	 * Value 2131165938. The four icon_only_ entries, 2131165937 through 2131165940, sort by their
	 * last word: default_padding, default_size, icon_padding, min_width.
	 */
	public static int m3_btn_icon_only_default_size =
			2131165938;
	public static int m3_btn_icon_only_icon_padding =
			2131165939;
	public static int m3_btn_icon_only_min_width =
			2131165940;
	public static int m3_btn_inset =
			2131165941;
	public static int m3_btn_max_width =
			2131165942;
	public static int m3_btn_padding_bottom =
			2131165943;
	public static int m3_btn_padding_left =
			2131165944;
	public static int m3_btn_padding_right =
			2131165945;
	public static int m3_btn_padding_top =
			2131165946;
	/**
	 * Value 2131165947, offset 67 from 2131165880. The following text_btn_ entries, 2131165948
	 * through 2131165951, fit between stroke_size and translation_z because "t-e" sorts before
	 * "t-r".
	 */
	public static int m3_btn_stroke_size =
			2131165947;
	public static int m3_btn_text_btn_icon_padding_left =
			2131165948;
	public static int m3_btn_text_btn_icon_padding_right =
			2131165949;
	public static int m3_btn_text_btn_padding_left =
			2131165950;
	public static int m3_btn_text_btn_padding_right =
			2131165951;
	public static int m3_btn_translation_z_base =
			2131165952;
	public static int m3_btn_translation_z_hovered =
			2131165953;
	/**
	 * Opens the nine m3_card_ values, 2131165954 through 2131165962. The elevated_ entries,
	 * 2131165956 through 2131165959, sit between dragged_z and the plain elevation entry by
	 * character order.
	 */
	public static int m3_card_disabled_z =
			2131165954;
	public static int m3_card_dragged_z =
			2131165955;
	public static int m3_card_elevated_disabled_z =
			2131165956;
	public static int m3_card_elevated_dragged_z =
			2131165957;
	public static int m3_card_elevated_elevation =
			2131165958;
	public static int m3_card_elevated_hovered_z =
			2131165959;
	public static int m3_card_elevation =
			2131165960;
	public static int m3_card_hovered_z =
			2131165961;
	public static int m3_card_stroke_width =
			2131165962;
	/**
	 * Opens the six m3_carousel_ values, 2131165963 through 2131165968. small_item_size_max comes
	 * before small_item_size_min, at 2131165967 and 2131165968.
	 */
	public static int m3_carousel_debug_keyline_width =
			2131165963;
	public static int m3_carousel_extra_small_item_size =
			2131165964;
	public static int m3_carousel_gone_size =
			2131165965;
	public static int m3_carousel_small_item_default_corner_size =
			2131165966;
	public static int m3_carousel_small_item_size_max =
			2131165967;
	public static int m3_carousel_small_item_size_min =
			2131165968;
	/**
	 * Opens the seven m3_chip_ values, 2131165969 through 2131165975. The next field, at
	 * 2131165976, is the first m3_comp_ entry, since "chip" precedes "comp".
	 */
	public static int m3_chip_checked_hovered_translation_z =
			2131165969;
	public static int m3_chip_corner_size =
			2131165970;
	public static int m3_chip_disabled_translation_z =
			2131165971;
	public static int m3_chip_dragged_translation_z =
			2131165972;
	public static int m3_chip_elevated_elevation =
			2131165973;
	public static int m3_chip_hovered_translation_z =
			2131165974;
	public static int m3_chip_icon_size =
			2131165975;
	/**
	 * Opens the m3_comp_ block, 350 values from 2131165976 through 2131166325, checked as
	 * 2131166325 − 2131165976 + 1 = 350. It is the largest prefix group in the table and sits
	 * wholly inside the second consecutive run.
	 */
	public static int m3_comp_app_bar_container_elevation =
			2131165976;
	public static int m3_comp_app_bar_large_container_height =
			2131165977;
	public static int m3_comp_app_bar_large_flexible_container_height =
			2131165978;
	/**
	 * Value 2131165979. The medium_ and medium_flexible_ container heights, 2131165979 and
	 * 2131165980, come after the large_ pair, 2131165977 and 2131165978, and before small_ at
	 * 2131165982.
	 */
	public static int m3_comp_app_bar_medium_container_height =
			2131165979;
	public static int m3_comp_app_bar_medium_flexible_container_height =
			2131165980;
	public static int m3_comp_app_bar_on_scroll_container_elevation =
			2131165981;
	public static int m3_comp_app_bar_small_container_height =
			2131165982;
	public static int m3_comp_assist_chip_container_height =
			2131165983;
	public static int m3_comp_assist_chip_elevated_container_elevation =
			2131165984;
	public static int m3_comp_assist_chip_flat_container_elevation =
			2131165985;
	public static int m3_comp_assist_chip_flat_outline_width =
			2131165986;
	public static int m3_comp_assist_chip_with_icon_icon_size =
			2131165987;
	/**
	 * The two m3_comp_badge_ values are 2131165988 for large_size and 2131165989 for size, because
	 * "large" sorts before "size".
	 */
	public static int m3_comp_badge_large_size =
			2131165988;
	public static int m3_comp_badge_size =
			2131165989;
	public static int m3_comp_bottom_app_bar_container_elevation =
			2131165990;
	public static int m3_comp_bottom_app_bar_container_height =
			2131165991;
	/**
	 * Opens the m3_comp_button_ entries at 2131165992. They run through 2131166029, 38 values,
	 * ending with the xsmall_trailing_space entry.
	 */
	public static int m3_comp_button_elevated_container_elevation =
			2131165992;
	public static int m3_comp_button_elevated_disabled_container_elevation =
			2131165993;
	public static int m3_comp_button_filled_container_elevation =
			2131165994;
	public static int m3_comp_button_filled_disabled_container_elevation =
			2131165995;
	public static int m3_comp_button_group_connected_small_between_space =
			2131165996;
	public static int m3_comp_button_group_standard_small_between_space =
			2131165997;
	public static int m3_comp_button_large_icon_label_space =
			2131165998;
	/**
	 * Each button size tier has five fields: icon_label_space, icon_size, leading_space,
	 * outlined_outline_width and trailing_space. Large runs 2131165998 through 2131166002, and
	 * medium follows at 2131166003.
	 */
	public static int m3_comp_button_large_icon_size =
			2131165999;
	public static int m3_comp_button_large_leading_space =
			2131166000;
	public static int m3_comp_button_large_outlined_outline_width =
			2131166001;
	public static int m3_comp_button_large_trailing_space =
			2131166002;
	public static int m3_comp_button_medium_icon_label_space =
			2131166003;
	public static int m3_comp_button_medium_icon_size =
			2131166004;
	public static int m3_comp_button_medium_leading_space =
			2131166005;
	public static int m3_comp_button_medium_outlined_outline_width =
			2131166006;
	public static int m3_comp_button_medium_trailing_space =
			2131166007;
	/**
	 * Value 2131166008. The three outlined_ state-layer entries sort between medium_ and small_
	 * because "o" falls between "m" and "s".
	 */
	public static int m3_comp_button_outlined_focused_state_layer_opacity =
			2131166008;
	public static int m3_comp_button_outlined_hovered_state_layer_opacity =
			2131166009;
	public static int m3_comp_button_outlined_pressed_state_layer_opacity =
			2131166010;
	public static int m3_comp_button_small_icon_label_space =
			2131166011;
	public static int m3_comp_button_small_icon_size =
			2131166012;
	public static int m3_comp_button_small_leading_space =
			2131166013;
	public static int m3_comp_button_small_outlined_outline_width =
			2131166014;
	public static int m3_comp_button_small_trailing_space =
			2131166015;
	public static int m3_comp_button_text_focused_state_layer_opacity =
			2131166016;
	public static int m3_comp_button_text_hovered_state_layer_opacity =
			2131166017;
	public static int m3_comp_button_text_pressed_state_layer_opacity =
			2131166018;
	public static int m3_comp_button_tonal_container_elevation =
			2131166019;
	/**
	 * xlarge_ comes before xsmall_ since "l" precedes "s". The xlarge_ entries occupy 2131166020
	 * through 2131166024 and the xsmall_ entries 2131166025 through 2131166029.
	 */
	public static int m3_comp_button_xlarge_icon_label_space =
			2131166020;
	public static int m3_comp_button_xlarge_icon_size =
			2131166021;
	public static int m3_comp_button_xlarge_leading_space =
			2131166022;
	public static int m3_comp_button_xlarge_outlined_outline_width =
			2131166023;
	public static int m3_comp_button_xlarge_trailing_space =
			2131166024;
	public static int m3_comp_button_xsmall_icon_label_space =
			2131166025;
	public static int m3_comp_button_xsmall_icon_size =
			2131166026;
	public static int m3_comp_button_xsmall_leading_space =
			2131166027;
	public static int m3_comp_button_xsmall_outlined_outline_width =
			2131166028;
	public static int m3_comp_button_xsmall_trailing_space =
			2131166029;
	/**
	 * Value 2131166030, offset 150 from 2131165880. It directly follows the last button entry,
	 * 2131166029, so no number was skipped between the button and checkbox groups.
	 */
	public static int m3_comp_checkbox_selected_disabled_container_opacity =
			2131166030;
	public static int m3_comp_date_picker_modal_date_today_container_outline_width =
			2131166031;
	public static int m3_comp_date_picker_modal_header_container_height =
			2131166032;
	public static int m3_comp_date_picker_modal_range_selection_header_container_height =
			2131166033;
	public static int m3_comp_divider_thickness =
			2131166034;
	public static int m3_comp_elevated_card_container_elevation =
			2131166035;
	public static int m3_comp_elevated_card_icon_size =
			2131166036;
	/**
	 * Opens the m3_comp_extended_fab_ entries: 22 values, 2131166037 through 2131166058. large_,
	 * medium_, primary_container_ and small_ appear in that character order.
	 */
	public static int m3_comp_extended_fab_large_container_height =
			2131166037;
	public static int m3_comp_extended_fab_large_icon_label_space =
			2131166038;
	public static int m3_comp_extended_fab_large_icon_size =
			2131166039;
	public static int m3_comp_extended_fab_large_leading_space =
			2131166040;
	public static int m3_comp_extended_fab_large_trailing_space =
			2131166041;
	public static int m3_comp_extended_fab_medium_container_height =
			2131166042;
	public static int m3_comp_extended_fab_medium_icon_label_space =
			2131166043;
	public static int m3_comp_extended_fab_medium_icon_size =
			2131166044;
	public static int m3_comp_extended_fab_medium_leading_space =
			2131166045;
	public static int m3_comp_extended_fab_medium_trailing_space =
			2131166046;
	/**
	 * Value 2131166047. The seven primary_container_ entries sort by state word: container,
	 * focused (two), hovered (two), pressed (two), so they run to 2131166053.
	 */
	public static int m3_comp_extended_fab_primary_container_container_elevation =
			2131166047;
	public static int m3_comp_extended_fab_primary_container_focused_container_elevation =
			2131166048;
	public static int m3_comp_extended_fab_primary_container_focused_state_layer_opacity =
			2131166049;
	public static int m3_comp_extended_fab_primary_container_hovered_container_elevation =
			2131166050;
	public static int m3_comp_extended_fab_primary_container_hovered_state_layer_opacity =
			2131166051;
	public static int m3_comp_extended_fab_primary_container_pressed_container_elevation =
			2131166052;
	public static int m3_comp_extended_fab_primary_container_pressed_state_layer_opacity =
			2131166053;
	public static int m3_comp_extended_fab_small_container_height =
			2131166054;
	public static int m3_comp_extended_fab_small_icon_label_space =
			2131166055;
	public static int m3_comp_extended_fab_small_icon_size =
			2131166056;
	public static int m3_comp_extended_fab_small_leading_space =
			2131166057;
	public static int m3_comp_extended_fab_small_trailing_space =
			2131166058;
	/**
	 * Opens the m3_comp_fab_ entries at 2131166059, offset 179. They end at 2131166073 with
	 * small_icon_size, fifteen values in all.
	 */
	public static int m3_comp_fab_container_height =
			2131166059;
	public static int m3_comp_fab_icon_size =
			2131166060;
	public static int m3_comp_fab_large_container_height =
			2131166061;
	public static int m3_comp_fab_large_icon_size =
			2131166062;
	public static int m3_comp_fab_medium_container_height =
			2131166063;
	public static int m3_comp_fab_medium_icon_size =
			2131166064;
	public static int m3_comp_fab_primary_container_container_elevation =
			2131166065;
	public static int m3_comp_fab_primary_container_focused_container_elevation =
			2131166066;
	public static int m3_comp_fab_primary_container_focused_state_layer_opacity =
			2131166067;
	public static int m3_comp_fab_primary_container_hovered_container_elevation =
			2131166068;
	public static int m3_comp_fab_primary_container_hovered_state_layer_opacity =
			2131166069;
	public static int m3_comp_fab_primary_container_pressed_container_elevation =
			2131166070;
	public static int m3_comp_fab_primary_container_pressed_state_layer_opacity =
			2131166071;
	public static int m3_comp_fab_small_container_height =
			2131166072;
	public static int m3_comp_fab_small_icon_size =
			2131166073;
	/**
	 * The single filled_autocomplete_ entry, 2131166074, comes before filled_card_ at 2131166075
	 * because "a" precedes "c".
	 */
	public static int m3_comp_filled_autocomplete_menu_container_elevation =
			2131166074;
	public static int m3_comp_filled_card_container_elevation =
			2131166075;
	public static int m3_comp_filled_card_dragged_state_layer_opacity =
			2131166076;
	public static int m3_comp_filled_card_focus_state_layer_opacity =
			2131166077;
	public static int m3_comp_filled_card_hover_state_layer_opacity =
			2131166078;
	public static int m3_comp_filled_card_icon_size =
			2131166079;
	public static int m3_comp_filled_card_pressed_state_layer_opacity =
			2131166080;
	public static int m3_comp_filled_text_field_disabled_active_indicator_opacity =
			2131166081;
	/**
	 * Opens the five m3_comp_filter_chip_ values, 2131166082 through 2131166086. The icon_button_
	 * entries begin right after, at 2131166087.
	 */
	public static int m3_comp_filter_chip_container_height =
			2131166082;
	public static int m3_comp_filter_chip_elevated_container_elevation =
			2131166083;
	public static int m3_comp_filter_chip_flat_container_elevation =
			2131166084;
	public static int m3_comp_filter_chip_flat_unselected_outline_width =
			2131166085;
	public static int m3_comp_filter_chip_with_icon_icon_size =
			2131166086;
	/**
	 * Opens the m3_comp_icon_button_ entries: 40 values, 2131166087 through 2131166126. Each of
	 * the five size tiers contributes eight fields, and 5 × 8 = 40.
	 */
	public static int m3_comp_icon_button_large_default_leading_space =
			2131166087;
	public static int m3_comp_icon_button_large_default_trailing_space =
			2131166088;
	public static int m3_comp_icon_button_large_icon_size =
			2131166089;
	public static int m3_comp_icon_button_large_narrow_leading_space =
			2131166090;
	public static int m3_comp_icon_button_large_narrow_trailing_space =
			2131166091;
	public static int m3_comp_icon_button_large_outlined_outline_width =
			2131166092;
	public static int m3_comp_icon_button_large_wide_leading_space =
			2131166093;
	public static int m3_comp_icon_button_large_wide_trailing_space =
			2131166094;
	public static int m3_comp_icon_button_medium_default_leading_space =
			2131166095;
	public static int m3_comp_icon_button_medium_default_trailing_space =
			2131166096;
	/**
	 * The medium_ tier starts at 2131166095, eight above the large_ tier's start at 2131166087.
	 * That eight-value stride repeats for small_ at 2131166103, xlarge_ at 2131166111 and xsmall_
	 * at 2131166119.
	 */
	public static int m3_comp_icon_button_medium_icon_size =
			2131166097;
	public static int m3_comp_icon_button_medium_narrow_leading_space =
			2131166098;
	public static int m3_comp_icon_button_medium_narrow_trailing_space =
			2131166099;
	public static int m3_comp_icon_button_medium_outlined_outline_width =
			2131166100;
	public static int m3_comp_icon_button_medium_wide_leading_space =
			2131166101;
	public static int m3_comp_icon_button_medium_wide_trailing_space =
			2131166102;
	public static int m3_comp_icon_button_small_default_leading_space =
			2131166103;
	public static int m3_comp_icon_button_small_default_trailing_space =
			2131166104;
	public static int m3_comp_icon_button_small_icon_size =
			2131166105;
	public static int m3_comp_icon_button_small_narrow_leading_space =
			2131166106;
	public static int m3_comp_icon_button_small_narrow_trailing_space =
			2131166107;
	public static int m3_comp_icon_button_small_outlined_outline_width =
			2131166108;
	public static int m3_comp_icon_button_small_wide_leading_space =
			2131166109;
	public static int m3_comp_icon_button_small_wide_trailing_space =
			2131166110;
	public static int m3_comp_icon_button_xlarge_default_leading_space =
			2131166111;
	public static int m3_comp_icon_button_xlarge_default_trailing_space =
			2131166112;
	public static int m3_comp_icon_button_xlarge_icon_size =
			2131166113;
	public static int m3_comp_icon_button_xlarge_narrow_leading_space =
			2131166114;
	public static int m3_comp_icon_button_xlarge_narrow_trailing_space =
			2131166115;
	public static int m3_comp_icon_button_xlarge_outlined_outline_width =
			2131166116;
	public static int m3_comp_icon_button_xlarge_wide_leading_space =
			2131166117;
	public static int m3_comp_icon_button_xlarge_wide_trailing_space =
			2131166118;
	public static int m3_comp_icon_button_xsmall_default_leading_space =
			2131166119;
	public static int m3_comp_icon_button_xsmall_default_trailing_space =
			2131166120;
	public static int m3_comp_icon_button_xsmall_icon_size =
			2131166121;
	public static int m3_comp_icon_button_xsmall_narrow_leading_space =
			2131166122;
	public static int m3_comp_icon_button_xsmall_narrow_trailing_space =
			2131166123;
	public static int m3_comp_icon_button_xsmall_outlined_outline_width =
			2131166124;
	public static int m3_comp_icon_button_xsmall_wide_leading_space =
			2131166125;
	public static int m3_comp_icon_button_xsmall_wide_trailing_space =
			2131166126;
	/**
	 * Opens the five m3_comp_input_chip_ values, 2131166127 through 2131166131. The two
	 * loading_indicator_ entries follow at 2131166132 and 2131166133.
	 */
	public static int m3_comp_input_chip_container_elevation =
			2131166127;
	public static int m3_comp_input_chip_container_height =
			2131166128;
	public static int m3_comp_input_chip_unselected_outline_width =
			2131166129;
	public static int m3_comp_input_chip_with_avatar_avatar_size =
			2131166130;
	public static int m3_comp_input_chip_with_leading_icon_leading_icon_size =
			2131166131;
	public static int m3_comp_loading_indicator_container_height =
			2131166132;
	public static int m3_comp_loading_indicator_container_width =
			2131166133;
	public static int m3_comp_menu_container_elevation =
			2131166134;
	/**
	 * Opens the seven m3_comp_nav_bar_ values, 2131166135 through 2131166141. "nav_bar" sorts
	 * before "nav_rail", and both sort before "navigation" because '_' precedes 'i'.
	 */
	public static int m3_comp_nav_bar_container_elevation =
			2131166135;
	public static int m3_comp_nav_bar_container_height =
			2131166136;
	public static int m3_comp_nav_bar_item_active_indicator_icon_label_space =
			2131166137;
	public static int m3_comp_nav_bar_item_horizontal_active_indicator_height =
			2131166138;
	public static int m3_comp_nav_bar_item_icon_size =
			2131166139;
	public static int m3_comp_nav_bar_item_vertical_active_indicator_height =
			2131166140;
	public static int m3_comp_nav_bar_item_vertical_active_indicator_width =
			2131166141;
	public static int m3_comp_nav_bar_item_vertical_container_between_space =
			2131166142;
	/**
	 * Opens the m3_comp_nav_rail_ entries: 24 values, 2131166143 through 2131166166. Collapsed_,
	 * expanded_ and item_ entries appear in that order.
	 */
	public static int m3_comp_nav_rail_collapsed_container_elevation =
			2131166143;
	public static int m3_comp_nav_rail_collapsed_container_width =
			2131166144;
	public static int m3_comp_nav_rail_collapsed_item_vertical_space =
			2131166145;
	public static int m3_comp_nav_rail_collapsed_narrow_container_width =
			2131166146;
	public static int m3_comp_nav_rail_collapsed_top_space =
			2131166147;
	public static int m3_comp_nav_rail_expanded_container_width_maximum =
			2131166148;
	public static int m3_comp_nav_rail_expanded_container_width_minimum =
			2131166149;
	public static int m3_comp_nav_rail_item_active_focused_state_layer_opacity =
			2131166150;
	public static int m3_comp_nav_rail_item_active_hovered_state_layer_opacity =
			2131166151;
	public static int m3_comp_nav_rail_item_active_pressed_state_layer_opacity =
			2131166152;
	public static int m3_comp_nav_rail_item_container_height =
			2131166153;
	public static int m3_comp_nav_rail_item_container_vertical_space =
			2131166154;
	public static int m3_comp_nav_rail_item_header_space_minimum =
			2131166155;
	public static int m3_comp_nav_rail_item_horizontal_active_indicator_height =
			2131166156;
	public static int m3_comp_nav_rail_item_horizontal_full_width_leading_space =
			2131166157;
	public static int m3_comp_nav_rail_item_horizontal_full_width_trailing_space =
			2131166158;
	public static int m3_comp_nav_rail_item_horizontal_icon_label_space =
			2131166159;
	public static int m3_comp_nav_rail_item_icon_size =
			2131166160;
	public static int m3_comp_nav_rail_item_short_container_height =
			2131166161;
	public static int m3_comp_nav_rail_item_vertical_active_indicator_height =
			2131166162;
	public static int m3_comp_nav_rail_item_vertical_active_indicator_width =
			2131166163;
	public static int m3_comp_nav_rail_item_vertical_icon_label_space =
			2131166164;
	public static int m3_comp_nav_rail_item_vertical_leading_space =
			2131166165;
	public static int m3_comp_nav_rail_item_vertical_trailing_space =
			2131166166;
	/**
	 * Opens the seven m3_comp_navigation_drawer_ values, 2131166167 through 2131166173. It sits
	 * after the nav_rail_ block for the '_' versus 'i' reason given at the nav_bar entries.
	 */
	public static int m3_comp_navigation_drawer_container_width =
			2131166167;
	public static int m3_comp_navigation_drawer_focus_state_layer_opacity =
			2131166168;
	public static int m3_comp_navigation_drawer_hover_state_layer_opacity =
			2131166169;
	public static int m3_comp_navigation_drawer_icon_size =
			2131166170;
	public static int m3_comp_navigation_drawer_modal_container_elevation =
			2131166171;
	public static int m3_comp_navigation_drawer_pressed_state_layer_opacity =
			2131166172;
	public static int m3_comp_navigation_drawer_standard_container_elevation =
			2131166173;
	public static int m3_comp_outlined_autocomplete_menu_container_elevation =
			2131166174;
	public static int m3_comp_outlined_card_container_elevation =
			2131166175;
	public static int m3_comp_outlined_card_disabled_outline_opacity =
			2131166176;
	public static int m3_comp_outlined_card_icon_size =
			2131166177;
	public static int m3_comp_outlined_card_outline_width =
			2131166178;
	/**
	 * Opens five m3_comp_outlined_text_field_ values, 2131166179 through 2131166183. The three
	 * disabled_ opacities sort before focus_outline_width and outline_width.
	 */
	public static int m3_comp_outlined_text_field_disabled_input_text_opacity =
			2131166179;
	public static int m3_comp_outlined_text_field_disabled_label_text_opacity =
			2131166180;
	public static int m3_comp_outlined_text_field_disabled_supporting_text_opacity =
			2131166181;
	public static int m3_comp_outlined_text_field_focus_outline_width =
			2131166182;
	public static int m3_comp_outlined_text_field_outline_width =
			2131166183;
	/**
	 * Opens eight m3_comp_primary_navigation_tab_ values, 2131166184 through 2131166191. The
	 * indicator_height entry falls between the active hover and pressed entries by character
	 * order.
	 */
	public static int m3_comp_primary_navigation_tab_active_focus_state_layer_opacity =
			2131166184;
	public static int m3_comp_primary_navigation_tab_active_hover_state_layer_opacity =
			2131166185;
	public static int m3_comp_primary_navigation_tab_active_indicator_height =
			2131166186;
	public static int m3_comp_primary_navigation_tab_active_pressed_state_layer_opacity =
			2131166187;
	public static int m3_comp_primary_navigation_tab_inactive_focus_state_layer_opacity =
			2131166188;
	public static int m3_comp_primary_navigation_tab_inactive_hover_state_layer_opacity =
			2131166189;
	public static int m3_comp_primary_navigation_tab_inactive_pressed_state_layer_opacity =
			2131166190;
	public static int m3_comp_primary_navigation_tab_with_icon_icon_size =
			2131166191;
	/**
	 * Opens the twelve m3_comp_progress_indicator_ values, 2131166192 through 2131166203, offset
	 * 312. The circular_ entries, six of them, come before the six linear_ ones.
	 */
	public static int m3_comp_progress_indicator_circular_active_indicator_wave_amplitude =
			2131166192;
	public static int m3_comp_progress_indicator_circular_active_indicator_wave_wavelength =
			2131166193;
	public static int m3_comp_progress_indicator_circular_size =
			2131166194;
	public static int m3_comp_progress_indicator_circular_track_active_indicator_space =
			2131166195;
	public static int m3_comp_progress_indicator_circular_track_thickness =
			2131166196;
	public static int m3_comp_progress_indicator_circular_with_wave_size =
			2131166197;
	public static int m3_comp_progress_indicator_linear_active_indicator_wave_amplitude =
			2131166198;
	public static int m3_comp_progress_indicator_linear_active_indicator_wave_wavelength =
			2131166199;
	public static int m3_comp_progress_indicator_linear_indeterminate_active_indicator_wave_wavelength =
			2131166200;
	public static int m3_comp_progress_indicator_linear_stop_indicator_size =
			2131166201;
	public static int m3_comp_progress_indicator_linear_track_active_indicator_space =
			2131166202;
	public static int m3_comp_progress_indicator_linear_track_thickness =
			2131166203;
	/**
	 * Opens eight m3_comp_radio_button_ values, 2131166204 through 2131166211. They split into two
	 * disabled_, three selected_ and three unselected_ entries.
	 */
	public static int m3_comp_radio_button_disabled_selected_icon_opacity =
			2131166204;
	public static int m3_comp_radio_button_disabled_unselected_icon_opacity =
			2131166205;
	public static int m3_comp_radio_button_selected_focus_state_layer_opacity =
			2131166206;
	public static int m3_comp_radio_button_selected_hover_state_layer_opacity =
			2131166207;
	public static int m3_comp_radio_button_selected_pressed_state_layer_opacity =
			2131166208;
	public static int m3_comp_radio_button_unselected_focus_state_layer_opacity =
			2131166209;
	public static int m3_comp_radio_button_unselected_hover_state_layer_opacity =
			2131166210;
	public static int m3_comp_radio_button_unselected_pressed_state_layer_opacity =
			2131166211;
	/**
	 * The lone scrim entry, 2131166212, is followed by five search_bar_ values, 2131166213 through
	 * 2131166217, and three search_view_ values, 2131166218 through 2131166220.
	 */
	public static int m3_comp_scrim_container_opacity =
			2131166212;
	public static int m3_comp_search_bar_avatar_size =
			2131166213;
	public static int m3_comp_search_bar_container_elevation =
			2131166214;
	public static int m3_comp_search_bar_container_height =
			2131166215;
	public static int m3_comp_search_bar_hover_state_layer_opacity =
			2131166216;
	public static int m3_comp_search_bar_pressed_state_layer_opacity =
			2131166217;
	public static int m3_comp_search_view_container_elevation =
			2131166218;
	public static int m3_comp_search_view_docked_header_container_height =
			2131166219;
	public static int m3_comp_search_view_full_screen_header_container_height =
			2131166220;
	public static int m3_comp_secondary_navigation_tab_active_indicator_height =
			2131166221;
	public static int m3_comp_secondary_navigation_tab_focus_state_layer_opacity =
			2131166222;
	public static int m3_comp_secondary_navigation_tab_hover_state_layer_opacity =
			2131166223;
	public static int m3_comp_secondary_navigation_tab_pressed_state_layer_opacity =
			2131166224;
	public static int m3_comp_sheet_bottom_docked_drag_handle_height =
			2131166225;
	public static int m3_comp_sheet_bottom_docked_drag_handle_width =
			2131166226;
	public static int m3_comp_sheet_bottom_docked_modal_container_elevation =
			2131166227;
	public static int m3_comp_sheet_bottom_docked_standard_container_elevation =
			2131166228;
	public static int m3_comp_sheet_side_docked_container_width =
			2131166229;
	public static int m3_comp_sheet_side_docked_modal_container_elevation =
			2131166230;
	public static int m3_comp_sheet_side_docked_standard_container_elevation =
			2131166231;
	/**
	 * Opens the m3_comp_slider_ entries: 40 values, 2131166232 through 2131166271... correction:
	 * they end at 2131166261 with the xsmall_active_track_shape_leading entry, 30 values in all,
	 * offset 352.
	 */
	public static int m3_comp_slider_active_handle_height =
			2131166232;
	public static int m3_comp_slider_active_handle_leading_space =
			2131166233;
	public static int m3_comp_slider_active_handle_width =
			2131166234;
	public static int m3_comp_slider_active_stop_indicator_container_opacity =
			2131166235;
	public static int m3_comp_slider_disabled_active_track_opacity =
			2131166236;
	public static int m3_comp_slider_disabled_handle_opacity =
			2131166237;
	public static int m3_comp_slider_disabled_inactive_track_opacity =
			2131166238;
	public static int m3_comp_slider_inactive_stop_indicator_container_opacity =
			2131166239;
	public static int m3_comp_slider_inactive_track_height =
			2131166240;
	public static int m3_comp_slider_large_active_handle_height =
			2131166241;
	public static int m3_comp_slider_large_active_track_height =
			2131166242;
	public static int m3_comp_slider_large_active_track_shape_leading =
			2131166243;
	public static int m3_comp_slider_large_icon_size =
			2131166244;
	public static int m3_comp_slider_medium_active_handle_height =
			2131166245;
	public static int m3_comp_slider_medium_active_track_height =
			2131166246;
	public static int m3_comp_slider_medium_active_track_shape_leading =
			2131166247;
	public static int m3_comp_slider_medium_icon_size =
			2131166248;
	public static int m3_comp_slider_small_active_handle_height =
			2131166249;
	public static int m3_comp_slider_small_active_track_height =
			2131166250;
	public static int m3_comp_slider_small_active_track_shape_leading =
			2131166251;
	public static int m3_comp_slider_stop_indicator_size =
			2131166252;
	public static int m3_comp_slider_value_indicator_active_bottom_space =
			2131166253;
	public static int m3_comp_slider_xlarge_active_handle_height =
			2131166254;
	public static int m3_comp_slider_xlarge_active_track_height =
			2131166255;
	public static int m3_comp_slider_xlarge_active_track_shape_leading =
			2131166256;
	public static int m3_comp_slider_xlarge_icon_size =
			2131166257;
	public static int m3_comp_slider_xsmall_active_handle_height =
			2131166258;
	public static int m3_comp_slider_xsmall_active_track_height =
			2131166259;
	public static int m3_comp_slider_xsmall_active_track_shape_leading =
			2131166260;
	/**
	 * The single snackbar entry at 2131166261 separates the slider and split_button blocks. The
	 * split_button_ entries then run 2131166262 through 2131166286, five tiers of five values
	 * each.
	 */
	public static int m3_comp_snackbar_container_elevation =
			2131166261;
	/**
	 * Tier starts fall five apart: large_ at 2131166262, medium_ at 2131166267, small_ at
	 * 2131166272, xlarge_ at 2131166277 and xsmall_ at 2131166282.
	 */
	public static int m3_comp_split_button_large_leading_button_leading_space =
			2131166262;
	public static int m3_comp_split_button_large_leading_button_trailing_space =
			2131166263;
	public static int m3_comp_split_button_large_trailing_button_icon_size =
			2131166264;
	public static int m3_comp_split_button_large_trailing_button_leading_space =
			2131166265;
	public static int m3_comp_split_button_large_trailing_button_trailing_space =
			2131166266;
	public static int m3_comp_split_button_medium_leading_button_leading_space =
			2131166267;
	public static int m3_comp_split_button_medium_leading_button_trailing_space =
			2131166268;
	public static int m3_comp_split_button_medium_trailing_button_icon_size =
			2131166269;
	public static int m3_comp_split_button_medium_trailing_button_leading_space =
			2131166270;
	public static int m3_comp_split_button_medium_trailing_button_trailing_space =
			2131166271;
	public static int m3_comp_split_button_small_leading_button_leading_space =
			2131166272;
	public static int m3_comp_split_button_small_leading_button_trailing_space =
			2131166273;
	public static int m3_comp_split_button_small_trailing_button_icon_size =
			2131166274;
	public static int m3_comp_split_button_small_trailing_button_leading_space =
			2131166275;
	public static int m3_comp_split_button_small_trailing_button_trailing_space =
			2131166276;
	public static int m3_comp_split_button_xlarge_leading_button_leading_space =
			2131166277;
	public static int m3_comp_split_button_xlarge_leading_button_trailing_space =
			2131166278;
	public static int m3_comp_split_button_xlarge_trailing_button_icon_size =
			2131166279;
	public static int m3_comp_split_button_xlarge_trailing_button_leading_space =
			2131166280;
	public static int m3_comp_split_button_xlarge_trailing_button_trailing_space =
			2131166281;
	public static int m3_comp_split_button_xsmall_leading_button_leading_space =
			2131166282;
	public static int m3_comp_split_button_xsmall_leading_button_trailing_space =
			2131166283;
	public static int m3_comp_split_button_xsmall_trailing_button_icon_size =
			2131166284;
	public static int m3_comp_split_button_xsmall_trailing_button_leading_space =
			2131166285;
	public static int m3_comp_split_button_xsmall_trailing_button_trailing_space =
			2131166286;
	/**
	 * Opens five m3_comp_suggestion_chip_ values, 2131166287 through 2131166291. The switch_
	 * entries follow at 2131166292.
	 */
	public static int m3_comp_suggestion_chip_container_height =
			2131166287;
	public static int m3_comp_suggestion_chip_elevated_container_elevation =
			2131166288;
	public static int m3_comp_suggestion_chip_flat_container_elevation =
			2131166289;
	public static int m3_comp_suggestion_chip_flat_outline_width =
			2131166290;
	public static int m3_comp_suggestion_chip_with_leading_icon_leading_icon_size =
			2131166291;
	/**
	 * Opens thirteen m3_comp_switch_ values, 2131166292 through 2131166304, offset 412. The two
	 * track_ entries fall between the selected_ and unselected_ entries.
	 */
	public static int m3_comp_switch_disabled_selected_handle_opacity =
			2131166292;
	public static int m3_comp_switch_disabled_selected_icon_opacity =
			2131166293;
	public static int m3_comp_switch_disabled_track_opacity =
			2131166294;
	public static int m3_comp_switch_disabled_unselected_handle_opacity =
			2131166295;
	public static int m3_comp_switch_disabled_unselected_icon_opacity =
			2131166296;
	public static int m3_comp_switch_selected_focus_state_layer_opacity =
			2131166297;
	public static int m3_comp_switch_selected_hover_state_layer_opacity =
			2131166298;
	public static int m3_comp_switch_selected_pressed_state_layer_opacity =
			2131166299;
	public static int m3_comp_switch_track_height =
			2131166300;
	public static int m3_comp_switch_track_width =
			2131166301;
	public static int m3_comp_switch_unselected_focus_state_layer_opacity =
			2131166302;
	public static int m3_comp_switch_unselected_hover_state_layer_opacity =
			2131166303;
	public static int m3_comp_switch_unselected_pressed_state_layer_opacity =
			2131166304;
	/**
	 * The single time_input_ entry, 2131166305, precedes the eight time_picker_ values, 2131166306
	 * through 2131166313, because "input" sorts before "picker".
	 */
	public static int m3_comp_time_input_time_input_field_focus_outline_width =
			2131166305;
	public static int m3_comp_time_picker_container_elevation =
			2131166306;
	public static int m3_comp_time_picker_period_selector_focus_state_layer_opacity =
			2131166307;
	public static int m3_comp_time_picker_period_selector_hover_state_layer_opacity =
			2131166308;
	public static int m3_comp_time_picker_period_selector_outline_width =
			2131166309;
	public static int m3_comp_time_picker_period_selector_pressed_state_layer_opacity =
			2131166310;
	public static int m3_comp_time_picker_time_selector_focus_state_layer_opacity =
			2131166311;
	public static int m3_comp_time_picker_time_selector_hover_state_layer_opacity =
			2131166312;
	public static int m3_comp_time_picker_time_selector_pressed_state_layer_opacity =
			2131166313;
	/**
	 * Opens twelve m3_comp_toolbar_ values, 2131166314 through 2131166325. The docked_, floating_,
	 * standard_ and vibrant_ sub-groups follow one another in that order.
	 */
	public static int m3_comp_toolbar_docked_container_height =
			2131166314;
	public static int m3_comp_toolbar_docked_container_leading_space =
			2131166315;
	public static int m3_comp_toolbar_docked_container_trailing_space =
			2131166316;
	public static int m3_comp_toolbar_floating_container_elevation =
			2131166317;
	public static int m3_comp_toolbar_floating_container_leading_space =
			2131166318;
	public static int m3_comp_toolbar_floating_container_trailing_space =
			2131166319;
	public static int m3_comp_toolbar_floating_horizontal_container_height =
			2131166320;
	public static int m3_comp_toolbar_floating_vertical_container_width =
			2131166321;
	public static int m3_comp_toolbar_standard_disabled_icon_opacity =
			2131166322;
	public static int m3_comp_toolbar_standard_disabled_label_text_opacity =
			2131166323;
	public static int m3_comp_toolbar_vibrant_disabled_icon_opacity =
			2131166324;
	/**
	 * Last m3_comp_ entry at 2131166325, offset 445. The next field, m3_datepicker_elevation, is
	 * 2131166326, so the m3_ block continues without a break after the m3_comp_ block.
	 */
	public static int m3_comp_toolbar_vibrant_disabled_label_text_opacity =
			2131166325;
	public static int m3_datepicker_elevation =
			2131166326;
	public static int m3_divider_heavy_thickness =
			2131166327;
	/**
	 * Opens ten m3_extended_fab_ values, 2131166328 through 2131166337, wait, through 2131166339:
	 * bottom_padding first and the four translation_z_ entries last, at 2131166336 through
	 * 2131166339.
	 */
	public static int m3_extended_fab_bottom_padding =
			2131166328;
	public static int m3_extended_fab_disabled_elevation =
			2131166329;
	public static int m3_extended_fab_disabled_translation_z =
			2131166330;
	public static int m3_extended_fab_end_padding =
			2131166331;
	public static int m3_extended_fab_icon_padding =
			2131166332;
	public static int m3_extended_fab_min_height =
			2131166333;
	public static int m3_extended_fab_start_padding =
			2131166334;
	public static int m3_extended_fab_top_padding =
			2131166335;
	public static int m3_extended_fab_translation_z_base =
			2131166336;
	public static int m3_extended_fab_translation_z_focused =
			2131166337;
	public static int m3_extended_fab_translation_z_hovered =
			2131166338;
	public static int m3_extended_fab_translation_z_pressed =
			2131166339;
	/**
	 * Opens eight m3_fab_ values, 2131166340 through 2131166347. The four translation_z_ entries
	 * repeat the base, focused, hovered, pressed order of the extended_fab_ group.
	 */
	public static int m3_fab_border_width =
			2131166340;
	public static int m3_fab_corner_size =
			2131166341;
	public static int m3_fab_disabled_elevation =
			2131166342;
	public static int m3_fab_disabled_translation_z =
			2131166343;
	public static int m3_fab_translation_z_base =
			2131166344;
	public static int m3_fab_translation_z_focused =
			2131166345;
	public static int m3_fab_translation_z_hovered =
			2131166346;
	public static int m3_fab_translation_z_pressed =
			2131166347;
	public static int m3_floatingtoolbar_min_height =
			2131166348;
	public static int m3_floatingtoolbar_min_width =
			2131166349;
	/**
	 * The large_fab_ pair, 2131166350 and 2131166351, sorts after floatingtoolbar_ and before the
	 * large_text_ entry at 2131166352.
	 */
	public static int m3_large_fab_max_image_size =
			2131166350;
	public static int m3_large_fab_size =
			2131166351;
	public static int m3_large_text_vertical_offset_adjustment =
			2131166352;
	public static int m3_loading_indicator_container_size =
			2131166353;
	public static int m3_loading_indicator_shape_size =
			2131166354;
	public static int m3_menu_elevation =
			2131166355;
	public static int m3_multiline_hint_filled_text_extra_space =
			2131166356;
	public static int m3_nav_badge_with_text_vertical_offset =
			2131166357;
	/**
	 * Opens the m3_navigation_ entries at 2131166358, offset 478. They run through 2131166395, 38
	 * values, before the m3_ripple_ group begins.
	 */
	public static int m3_navigation_content_horizontal_margin =
			2131166358;
	public static int m3_navigation_divider_bottom_margin =
			2131166359;
	public static int m3_navigation_divider_top_margin =
			2131166360;
	public static int m3_navigation_drawer_layout_corner_size =
			2131166361;
	public static int m3_navigation_item_active_indicator_label_padding =
			2131166362;
	public static int m3_navigation_item_expanded_active_indicator_height_default =
			2131166363;
	public static int m3_navigation_item_horizontal_padding =
			2131166364;
	public static int m3_navigation_item_icon_padding =
			2131166365;
	public static int m3_navigation_item_leading_trailing_space =
			2131166366;
	public static int m3_navigation_item_shape_inset_bottom =
			2131166367;
	public static int m3_navigation_item_shape_inset_end =
			2131166368;
	public static int m3_navigation_item_shape_inset_start =
			2131166369;
	public static int m3_navigation_item_shape_inset_top =
			2131166370;
	public static int m3_navigation_item_vertical_padding =
			2131166371;
	public static int m3_navigation_menu_divider_horizontal_padding =
			2131166372;
	public static int m3_navigation_menu_headline_horizontal_padding =
			2131166373;
	/**
	 * The m3_navigation_rail_ entries span 2131166374 through 2131166392. The two padding entries
	 * ending in _with_large_font each sit one above their shorter name.
	 */
	public static int m3_navigation_rail_default_width =
			2131166374;
	public static int m3_navigation_rail_elevation =
			2131166375;
	public static int m3_navigation_rail_expanded_active_indicator_height =
			2131166376;
	public static int m3_navigation_rail_expanded_item_spacing =
			2131166377;
	public static int m3_navigation_rail_expanded_leading_trailing_space =
			2131166378;
	public static int m3_navigation_rail_icon_label_horizontal_padding =
			2131166379;
	public static int m3_navigation_rail_icon_label_padding =
			2131166380;
	public static int m3_navigation_rail_icon_size =
			2131166381;
	public static int m3_navigation_rail_item_active_indicator_height =
			2131166382;
	public static int m3_navigation_rail_item_active_indicator_margin_horizontal =
			2131166383;
	public static int m3_navigation_rail_item_active_indicator_width =
			2131166384;
	public static int m3_navigation_rail_item_min_height =
			2131166385;
	public static int m3_navigation_rail_item_padding_bottom =
			2131166386;
	public static int m3_navigation_rail_item_padding_bottom_with_large_font =
			2131166387;
	public static int m3_navigation_rail_item_padding_top =
			2131166388;
	public static int m3_navigation_rail_item_padding_top_with_large_font =
			2131166389;
	public static int m3_navigation_rail_label_padding_horizontal =
			2131166390;
	public static int m3_navigation_rail_max_expanded_width =
			2131166391;
	public static int m3_navigation_rail_min_expanded_width =
			2131166392;
	public static int m3_navigation_subheader_horizontal_padding =
			2131166393;
	public static int m3_navigation_subheader_top_margin =
			2131166394;
	public static int m3_navigation_subheader_vertical_padding =
			2131166395;
	/**
	 * Opens five m3_ripple_ values, 2131166396 through 2131166400. selectable_pressed_alpha sorts
	 * last among them because "s" follows "p".
	 */
	public static int m3_ripple_default_alpha =
			2131166396;
	public static int m3_ripple_focused_alpha =
			2131166397;
	public static int m3_ripple_hovered_alpha =
			2131166398;
	public static int m3_ripple_pressed_alpha =
			2131166399;
	public static int m3_ripple_selectable_pressed_alpha =
			2131166400;
	/**
	 * Opens eight m3_searchbar_ values, 2131166401 through 2131166408. The three m3_searchview_
	 * values follow at 2131166409 through 2131166411.
	 */
	public static int m3_searchbar_elevation =
			2131166401;
	public static int m3_searchbar_height =
			2131166402;
	public static int m3_searchbar_margin_horizontal =
			2131166403;
	public static int m3_searchbar_margin_vertical =
			2131166404;
	public static int m3_searchbar_outlined_stroke_width =
			2131166405;
	public static int m3_searchbar_padding_start =
			2131166406;
	public static int m3_searchbar_text_margin_start_no_navigation_icon =
			2131166407;
	public static int m3_searchbar_text_size =
			2131166408;
	public static int m3_searchview_divider_size =
			2131166409;
	public static int m3_searchview_elevation =
			2131166410;
	public static int m3_searchview_height =
			2131166411;
	/**
	 * Opens four m3_side_sheet_ values, 2131166412 through 2131166415. The entries ending in
	 * _alpha that come next are ids as well, like every field in this table.
	 */
	public static int m3_side_sheet_margin_detached =
			2131166412;
	public static int m3_side_sheet_modal_elevation =
			2131166413;
	public static int m3_side_sheet_standard_elevation =
			2131166414;
	public static int m3_side_sheet_width =
			2131166415;
	public static int m3_simple_item_color_hovered_alpha =
			2131166416;
	public static int m3_simple_item_color_selected_alpha =
			2131166417;
	public static int m3_slider_thumb_elevation =
			2131166418;
	public static int m3_slider_track_icon_padding =
			2131166419;
	public static int m3_small_fab_max_image_size =
			2131166420;
	public static int m3_small_fab_size =
			2131166421;
	public static int m3_snackbar_action_text_color_alpha =
			2131166422;
	public static int m3_snackbar_margin =
			2131166423;
	/**
	 * Opens the m3_sys_ block: 67 values, 2131166424 through 2131166490, since 2131166490 −
	 * 2131166424 + 1 = 67. The six elevation levels take 2131166424 through 2131166429, so levelN
	 * has id 2131166424 + N; level3, for example, is 2131166427.
	 */
	public static int m3_sys_elevation_level0 =
			2131166424;
	public static int m3_sys_elevation_level1 =
			2131166425;
	public static int m3_sys_elevation_level2 =
			2131166426;
	public static int m3_sys_elevation_level3 =
			2131166427;
	public static int m3_sys_elevation_level4 =
			2131166428;
	public static int m3_sys_elevation_level5 =
			2131166429;
	/**
	 * Opens 36 easing entries, 2131166430 through 2131166465. They come in groups of four,
	 * control_x1, x2, y1, y2, so there are nine groups, and each group starts four above the
	 * previous one.
	 */
	public static int m3_sys_motion_easing_emphasized_accelerate_control_x1 =
			2131166430;
	public static int m3_sys_motion_easing_emphasized_accelerate_control_x2 =
			2131166431;
	public static int m3_sys_motion_easing_emphasized_accelerate_control_y1 =
			2131166432;
	public static int m3_sys_motion_easing_emphasized_accelerate_control_y2 =
			2131166433;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_x1 =
			2131166434;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_x2 =
			2131166435;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_y1 =
			2131166436;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_y2 =
			2131166437;
	public static int m3_sys_motion_easing_legacy_accelerate_control_x1 =
			2131166438;
	public static int m3_sys_motion_easing_legacy_accelerate_control_x2 =
			2131166439;
	public static int m3_sys_motion_easing_legacy_accelerate_control_y1 =
			2131166440;
	public static int m3_sys_motion_easing_legacy_accelerate_control_y2 =
			2131166441;
	/**
	 * The legacy_control_ group starts at 2131166442. It sits between legacy_accelerate_ at
	 * 2131166438 and legacy_decelerate_ at 2131166446 because "c" falls between "a" and "d".
	 */
	public static int m3_sys_motion_easing_legacy_control_x1 =
			2131166442;
	public static int m3_sys_motion_easing_legacy_control_x2 =
			2131166443;
	public static int m3_sys_motion_easing_legacy_control_y1 =
			2131166444;
	public static int m3_sys_motion_easing_legacy_control_y2 =
			2131166445;
	public static int m3_sys_motion_easing_legacy_decelerate_control_x1 =
			2131166446;
	public static int m3_sys_motion_easing_legacy_decelerate_control_x2 =
			2131166447;
	public static int m3_sys_motion_easing_legacy_decelerate_control_y1 =
			2131166448;
	public static int m3_sys_motion_easing_legacy_decelerate_control_y2 =
			2131166449;
	public static int m3_sys_motion_easing_linear_control_x1 =
			2131166450;
	public static int m3_sys_motion_easing_linear_control_x2 =
			2131166451;
	public static int m3_sys_motion_easing_linear_control_y1 =
			2131166452;
	public static int m3_sys_motion_easing_linear_control_y2 =
			2131166453;
	public static int m3_sys_motion_easing_standard_accelerate_control_x1 =
			2131166454;
	public static int m3_sys_motion_easing_standard_accelerate_control_x2 =
			2131166455;
	public static int m3_sys_motion_easing_standard_accelerate_control_y1 =
			2131166456;
	public static int m3_sys_motion_easing_standard_accelerate_control_y2 =
			2131166457;
	/**
	 * The standard_control_ group starts at 2131166458, four above standard_accelerate_ at
	 * 2131166454. That keeps the four-value stride of the easing entries.
	 */
	public static int m3_sys_motion_easing_standard_control_x1 =
			2131166458;
	public static int m3_sys_motion_easing_standard_control_x2 =
			2131166459;
	public static int m3_sys_motion_easing_standard_control_y1 =
			2131166460;
	public static int m3_sys_motion_easing_standard_control_y2 =
			2131166461;
	public static int m3_sys_motion_easing_standard_decelerate_control_x1 =
			2131166462;
	public static int m3_sys_motion_easing_standard_decelerate_control_x2 =
			2131166463;
	public static int m3_sys_motion_easing_standard_decelerate_control_y1 =
			2131166464;
	public static int m3_sys_motion_easing_standard_decelerate_control_y2 =
			2131166465;
	/**
	 * Opens twelve spring entries, 2131166466 through 2131166477: default_, fast_ and slow_, each
	 * with effects and spatial damping and stiffness. 3 × 4 = 12.
	 */
	public static int m3_sys_motion_standard_spring_default_effects_damping =
			2131166466;
	public static int m3_sys_motion_standard_spring_default_effects_stiffness =
			2131166467;
	public static int m3_sys_motion_standard_spring_default_spatial_damping =
			2131166468;
	public static int m3_sys_motion_standard_spring_default_spatial_stiffness =
			2131166469;
	public static int m3_sys_motion_standard_spring_fast_effects_damping =
			2131166470;
	public static int m3_sys_motion_standard_spring_fast_effects_stiffness =
			2131166471;
	public static int m3_sys_motion_standard_spring_fast_spatial_damping =
			2131166472;
	public static int m3_sys_motion_standard_spring_fast_spatial_stiffness =
			2131166473;
	public static int m3_sys_motion_standard_spring_slow_effects_damping =
			2131166474;
	public static int m3_sys_motion_standard_spring_slow_effects_stiffness =
			2131166475;
	public static int m3_sys_motion_standard_spring_slow_spatial_damping =
			2131166476;
	public static int m3_sys_motion_standard_spring_slow_spatial_stiffness =
			2131166477;
	/**
	 * Opens nine shape corner values, 2131166478 through 2131166486. Names like extra_extra_large
	 * sort before extra_large, so the values are not in size order; the numbers follow the
	 * spelling, not the size named.
	 */
	public static int m3_sys_shape_corner_value_extra_extra_large =
			2131166478;
	public static int m3_sys_shape_corner_value_extra_large =
			2131166479;
	public static int m3_sys_shape_corner_value_extra_large_increased =
			2131166480;
	public static int m3_sys_shape_corner_value_extra_small =
			2131166481;
	public static int m3_sys_shape_corner_value_large =
			2131166482;
	public static int m3_sys_shape_corner_value_large_increased =
			2131166483;
	public static int m3_sys_shape_corner_value_medium =
			2131166484;
	public static int m3_sys_shape_corner_value_none =
			2131166485;
	public static int m3_sys_shape_corner_value_small =
			2131166486;
	/**
	 * Opens four state-layer opacity values, 2131166487 through 2131166490. They are the last
	 * m3_sys_ entries, and m3_timepicker_ follows at 2131166491.
	 */
	public static int m3_sys_state_dragged_state_layer_opacity =
			2131166487;
	public static int m3_sys_state_focus_state_layer_opacity =
			2131166488;
	public static int m3_sys_state_hover_state_layer_opacity =
			2131166489;
	public static int m3_sys_state_pressed_state_layer_opacity =
			2131166490;
	public static int m3_timepicker_display_stroke_width =
			2131166491;
	public static int m3_timepicker_window_elevation =
			2131166492;
	/**
	 * Last m3_ entry, 2131166493. The m3_ fields fill 2131165880 through 2131166493, 614 values,
	 * and material_ begins at 2131166494.
	 */
	public static int m3_toolbar_text_size_title =
			2131166493;
	/**
	 * Opens the material_ block: 38 values, 2131166494 through 2131166531. It sorts before mtrl_
	 * because "a" follows "t" only in "mt", and 'a' precedes 't' at the second letter.
	 */
	public static int material_bottom_sheet_max_width =
			2131166494;
	/**
	 * The fourteen material_clock_ values run 2131166495 through 2131166508, ending at clock_size.
	 * clock_period_toggle_ sorts before clock_size because "p" precedes "s".
	 */
	public static int material_clock_display_height =
			2131166495;
	public static int material_clock_display_padding =
			2131166496;
	public static int material_clock_display_width =
			2131166497;
	public static int material_clock_face_margin_bottom =
			2131166498;
	public static int material_clock_face_margin_top =
			2131166499;
	public static int material_clock_hand_center_dot_radius =
			2131166500;
	public static int material_clock_hand_padding =
			2131166501;
	public static int material_clock_hand_stroke_width =
			2131166502;
	public static int material_clock_number_text_size =
			2131166503;
	public static int material_clock_period_toggle_height =
			2131166504;
	public static int material_clock_period_toggle_horizontal_gap =
			2131166505;
	public static int material_clock_period_toggle_vertical_gap =
			2131166506;
	public static int material_clock_period_toggle_width =
			2131166507;
	public static int material_clock_size =
			2131166508;
	public static int material_cursor_inset =
			2131166509;
	public static int material_cursor_width =
			2131166510;
	public static int material_divider_thickness =
			2131166511;
	public static int material_emphasis_disabled =
			2131166512;
	public static int material_emphasis_disabled_background =
			2131166513;
	public static int material_emphasis_high_type =
			2131166514;
	public static int material_emphasis_medium =
			2131166515;
	/**
	 * The font_1_3 entries sort before font_2_0 because the character '1' precedes '2'. For
	 * example, filled_edittext_font_1_3_padding_bottom is 2131166516 and the 2_0 counterpart is
	 * 2131166518.
	 */
	public static int material_filled_edittext_font_1_3_padding_bottom =
			2131166516;
	public static int material_filled_edittext_font_1_3_padding_top =
			2131166517;
	public static int material_filled_edittext_font_2_0_padding_bottom =
			2131166518;
	public static int material_filled_edittext_font_2_0_padding_top =
			2131166519;
	public static int material_font_1_3_box_collapsed_padding_top =
			2131166520;
	public static int material_font_2_0_box_collapsed_padding_top =
			2131166521;
	public static int material_helper_text_default_padding_top =
			2131166522;
	public static int material_helper_text_font_1_3_padding_horizontal =
			2131166523;
	public static int material_helper_text_font_1_3_padding_top =
			2131166524;
	public static int material_input_text_to_prefix_suffix_padding =
			2131166525;
	/**
	 * Opens four material_textinput_ values, 2131166526 through 2131166529. min_width_with_label
	 * is one above min_width because it extends that name.
	 */
	public static int material_textinput_default_width =
			2131166526;
	public static int material_textinput_max_width =
			2131166527;
	public static int material_textinput_min_width =
			2131166528;
	public static int material_textinput_min_width_with_label =
			2131166529;
	public static int material_time_picker_minimum_screen_height =
			2131166530;
	public static int material_time_picker_minimum_screen_width =
			2131166531;
	/**
	 * Opens the mtrl_ block: 197 values, 2131166532 through 2131166728, which carries on to the
	 * end of the table. The count is 2131166728 − 2131166532 + 1 = 197.
	 */
	public static int mtrl_alert_dialog_background_inset_bottom =
			2131166532;
	public static int mtrl_alert_dialog_background_inset_end =
			2131166533;
	public static int mtrl_alert_dialog_background_inset_start =
			2131166534;
	public static int mtrl_alert_dialog_background_inset_top =
			2131166535;
	public static int mtrl_alert_dialog_picker_background_inset =
			2131166536;
	public static int mtrl_badge_horizontal_edge_offset =
			2131166537;
	public static int mtrl_badge_long_text_horizontal_padding =
			2131166538;
	public static int mtrl_badge_size =
			2131166539;
	public static int mtrl_badge_text_horizontal_edge_offset =
			2131166540;
	public static int mtrl_badge_text_size =
			2131166541;
	public static int mtrl_badge_toolbar_action_menu_item_horizontal_offset =
			2131166542;
	public static int mtrl_badge_toolbar_action_menu_item_vertical_offset =
			2131166543;
	public static int mtrl_badge_with_text_size =
			2131166544;
	/**
	 * The character 'O' (0x4F) sorts before '_' (0x5F), so fabOffsetEndMode at 2131166545 comes
	 * before fab_bottom_margin at 2131166546. Mixed-case names follow raw character codes, not
	 * case-insensitive order.
	 */
	public static int mtrl_bottomappbar_fabOffsetEndMode =
			2131166545;
	public static int mtrl_bottomappbar_fab_bottom_margin =
			2131166546;
	public static int mtrl_bottomappbar_fab_cradle_margin =
			2131166547;
	public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius =
			2131166548;
	public static int mtrl_bottomappbar_fab_cradle_vertical_offset =
			2131166549;
	public static int mtrl_bottomappbar_height =
			2131166550;
	/**
	 * Opens 24 mtrl_btn_ values, 2131166551 through 2131166574, offset 671. mtrl_btn_z is last
	 * because "z" follows every other first letter after "btn_".
	 */
	public static int mtrl_btn_corner_radius =
			2131166551;
	public static int mtrl_btn_dialog_btn_min_width =
			2131166552;
	public static int mtrl_btn_disabled_elevation =
			2131166553;
	public static int mtrl_btn_disabled_z =
			2131166554;
	public static int mtrl_btn_elevation =
			2131166555;
	public static int mtrl_btn_focused_z =
			2131166556;
	public static int mtrl_btn_hovered_z =
			2131166557;
	public static int mtrl_btn_icon_btn_padding_left =
			2131166558;
	public static int mtrl_btn_icon_padding =
			2131166559;
	public static int mtrl_btn_inset =
			2131166560;
	public static int mtrl_btn_letter_spacing =
			2131166561;
	public static int mtrl_btn_max_width =
			2131166562;
	public static int mtrl_btn_padding_bottom =
			2131166563;
	public static int mtrl_btn_padding_left =
			2131166564;
	public static int mtrl_btn_padding_right =
			2131166565;
	public static int mtrl_btn_padding_top =
			2131166566;
	public static int mtrl_btn_pressed_z =
			2131166567;
	public static int mtrl_btn_snackbar_margin_horizontal =
			2131166568;
	public static int mtrl_btn_stroke_size =
			2131166569;
	public static int mtrl_btn_text_btn_icon_padding =
			2131166570;
	public static int mtrl_btn_text_btn_padding_left =
			2131166571;
	public static int mtrl_btn_text_btn_padding_right =
			2131166572;
	public static int mtrl_btn_text_size =
			2131166573;
	public static int mtrl_btn_z =
			2131166574;
	/**
	 * Opens 41 mtrl_calendar_ values, 2131166575 through 2131166615. In this long group, values
	 * again climb by one with each name.
	 */
	public static int mtrl_calendar_action_confirm_button_min_width =
			2131166575;
	public static int mtrl_calendar_action_height =
			2131166576;
	public static int mtrl_calendar_action_padding =
			2131166577;
	public static int mtrl_calendar_bottom_padding =
			2131166578;
	public static int mtrl_calendar_content_padding =
			2131166579;
	public static int mtrl_calendar_day_corner =
			2131166580;
	public static int mtrl_calendar_day_height =
			2131166581;
	public static int mtrl_calendar_day_horizontal_padding =
			2131166582;
	public static int mtrl_calendar_day_today_stroke =
			2131166583;
	public static int mtrl_calendar_day_vertical_padding =
			2131166584;
	public static int mtrl_calendar_day_width =
			2131166585;
	public static int mtrl_calendar_days_of_week_height =
			2131166586;
	public static int mtrl_calendar_dialog_background_inset =
			2131166587;
	public static int mtrl_calendar_header_content_padding =
			2131166588;
	public static int mtrl_calendar_header_content_padding_fullscreen =
			2131166589;
	public static int mtrl_calendar_header_divider_thickness =
			2131166590;
	public static int mtrl_calendar_header_height =
			2131166591;
	public static int mtrl_calendar_header_height_fullscreen =
			2131166592;
	public static int mtrl_calendar_header_selection_line_height =
			2131166593;
	public static int mtrl_calendar_header_text_padding =
			2131166594;
	public static int mtrl_calendar_header_toggle_margin_bottom =
			2131166595;
	public static int mtrl_calendar_header_toggle_margin_top =
			2131166596;
	public static int mtrl_calendar_landscape_header_width =
			2131166597;
	public static int mtrl_calendar_maximum_default_fullscreen_minor_axis =
			2131166598;
	public static int mtrl_calendar_month_horizontal_padding =
			2131166599;
	public static int mtrl_calendar_month_vertical_padding =
			2131166600;
	public static int mtrl_calendar_navigation_bottom_padding =
			2131166601;
	public static int mtrl_calendar_navigation_height =
			2131166602;
	public static int mtrl_calendar_navigation_top_padding =
			2131166603;
	/**
	 * The selection_ entries show the '_'-before-letters rule: text_baseline_to_bottom
	 * (2131166605) comes before text_baseline_to_bottom_fullscreen (2131166606), which comes
	 * before text_baseline_to_top (2131166607).
	 */
	public static int mtrl_calendar_selection_baseline_to_top_fullscreen =
			2131166604;
	public static int mtrl_calendar_selection_text_baseline_to_bottom =
			2131166605;
	public static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen =
			2131166606;
	public static int mtrl_calendar_selection_text_baseline_to_top =
			2131166607;
	public static int mtrl_calendar_text_input_padding_top =
			2131166608;
	public static int mtrl_calendar_title_baseline_to_top =
			2131166609;
	public static int mtrl_calendar_title_baseline_to_top_fullscreen =
			2131166610;
	public static int mtrl_calendar_year_corner =
			2131166611;
	public static int mtrl_calendar_year_height =
			2131166612;
	public static int mtrl_calendar_year_horizontal_padding =
			2131166613;
	public static int mtrl_calendar_year_vertical_padding =
			2131166614;
	public static int mtrl_calendar_year_width =
			2131166615;
	/**
	 * Opens six mtrl_card_ values, 2131166616 through 2131166621. The two chip entries follow at
	 * 2131166622 and 2131166623, and the three exposed_dropdown_ entries at 2131166624 through
	 * 2131166626.
	 */
	public static int mtrl_card_checked_icon_margin =
			2131166616;
	public static int mtrl_card_checked_icon_size =
			2131166617;
	public static int mtrl_card_corner_radius =
			2131166618;
	public static int mtrl_card_dragged_z =
			2131166619;
	public static int mtrl_card_elevation =
			2131166620;
	public static int mtrl_card_spacing =
			2131166621;
	public static int mtrl_chip_pressed_translation_z =
			2131166622;
	public static int mtrl_chip_text_size =
			2131166623;
	public static int mtrl_exposed_dropdown_menu_popup_elevation =
			2131166624;
	public static int mtrl_exposed_dropdown_menu_popup_vertical_offset =
			2131166625;
	public static int mtrl_exposed_dropdown_menu_popup_vertical_padding =
			2131166626;
	/**
	 * Opens sixteen mtrl_extended_fab_ values, 2131166627 through 2131166642. The four mtrl_fab_
	 * values follow at 2131166643 through 2131166646.
	 */
	public static int mtrl_extended_fab_bottom_padding =
			2131166627;
	public static int mtrl_extended_fab_disabled_elevation =
			2131166628;
	public static int mtrl_extended_fab_disabled_translation_z =
			2131166629;
	public static int mtrl_extended_fab_elevation =
			2131166630;
	public static int mtrl_extended_fab_end_padding =
			2131166631;
	public static int mtrl_extended_fab_end_padding_icon =
			2131166632;
	public static int mtrl_extended_fab_icon_size =
			2131166633;
	public static int mtrl_extended_fab_icon_text_spacing =
			2131166634;
	public static int mtrl_extended_fab_min_height =
			2131166635;
	public static int mtrl_extended_fab_min_width =
			2131166636;
	public static int mtrl_extended_fab_start_padding =
			2131166637;
	public static int mtrl_extended_fab_start_padding_icon =
			2131166638;
	public static int mtrl_extended_fab_top_padding =
			2131166639;
	public static int mtrl_extended_fab_translation_z_base =
			2131166640;
	public static int mtrl_extended_fab_translation_z_hovered_focused =
			2131166641;
	public static int mtrl_extended_fab_translation_z_pressed =
			2131166642;
	public static int mtrl_fab_elevation =
			2131166643;
	public static int mtrl_fab_min_touch_target =
			2131166644;
	public static int mtrl_fab_translation_z_hovered_focused =
			2131166645;
	public static int mtrl_fab_translation_z_pressed =
			2131166646;
	/**
	 * The eight ripple alpha values come as four high_ and four low_ entries, 2131166647 through
	 * 2131166654. Each half uses the default, focused, hovered, pressed order, so low_X is four
	 * above high_X.
	 */
	public static int mtrl_high_ripple_default_alpha =
			2131166647;
	public static int mtrl_high_ripple_focused_alpha =
			2131166648;
	public static int mtrl_high_ripple_hovered_alpha =
			2131166649;
	public static int mtrl_high_ripple_pressed_alpha =
			2131166650;
	public static int mtrl_low_ripple_default_alpha =
			2131166651;
	public static int mtrl_low_ripple_focused_alpha =
			2131166652;
	public static int mtrl_low_ripple_hovered_alpha =
			2131166653;
	public static int mtrl_low_ripple_pressed_alpha =
			2131166654;
	public static int mtrl_min_touch_target_size =
			2131166655;
	/**
	 * Opens the mtrl_navigation_ entries, 2131166656 through 2131166672: three navigation_bar_ or
	 * general entries, five navigation_item_ entries and nine navigation_rail_ entries, 17 values.
	 */
	public static int mtrl_navigation_bar_item_default_icon_size =
			2131166656;
	public static int mtrl_navigation_bar_item_default_margin =
			2131166657;
	public static int mtrl_navigation_elevation =
			2131166658;
	public static int mtrl_navigation_item_horizontal_padding =
			2131166659;
	public static int mtrl_navigation_item_icon_padding =
			2131166660;
	public static int mtrl_navigation_item_icon_size =
			2131166661;
	public static int mtrl_navigation_item_shape_horizontal_margin =
			2131166662;
	public static int mtrl_navigation_item_shape_vertical_margin =
			2131166663;
	public static int mtrl_navigation_rail_active_text_size =
			2131166664;
	public static int mtrl_navigation_rail_compact_width =
			2131166665;
	public static int mtrl_navigation_rail_default_width =
			2131166666;
	public static int mtrl_navigation_rail_elevation =
			2131166667;
	public static int mtrl_navigation_rail_icon_margin =
			2131166668;
	public static int mtrl_navigation_rail_icon_size =
			2131166669;
	public static int mtrl_navigation_rail_margin =
			2131166670;
	public static int mtrl_navigation_rail_text_bottom_margin =
			2131166671;
	public static int mtrl_navigation_rail_text_size =
			2131166672;
	/**
	 * Opens the mtrl_progress_ entries, 2131166673 through 2131166686, offset 793. The
	 * circular_inset_ variants extra_small, medium and small sort alphabetically, not by size.
	 */
	public static int mtrl_progress_circular_inset =
			2131166673;
	public static int mtrl_progress_circular_inset_extra_small =
			2131166674;
	public static int mtrl_progress_circular_inset_medium =
			2131166675;
	public static int mtrl_progress_circular_inset_small =
			2131166676;
	public static int mtrl_progress_circular_radius =
			2131166677;
	public static int mtrl_progress_circular_size =
			2131166678;
	public static int mtrl_progress_circular_size_extra_small =
			2131166679;
	public static int mtrl_progress_circular_size_medium =
			2131166680;
	public static int mtrl_progress_circular_size_small =
			2131166681;
	public static int mtrl_progress_circular_track_thickness_extra_small =
			2131166682;
	public static int mtrl_progress_circular_track_thickness_medium =
			2131166683;
	public static int mtrl_progress_circular_track_thickness_small =
			2131166684;
	public static int mtrl_progress_indicator_full_rounded_corner_radius =
			2131166685;
	public static int mtrl_progress_track_thickness =
			2131166686;
	public static int mtrl_shape_corner_size_large_component =
			2131166687;
	public static int mtrl_shape_corner_size_medium_component =
			2131166688;
	public static int mtrl_shape_corner_size_small_component =
			2131166689;
	/**
	 * Opens eleven mtrl_slider_ values, 2131166690 through 2131166700. The five mtrl_snackbar_
	 * values follow at 2131166701 through 2131166706.
	 */
	public static int mtrl_slider_halo_radius =
			2131166690;
	public static int mtrl_slider_label_padding =
			2131166691;
	public static int mtrl_slider_label_radius =
			2131166692;
	public static int mtrl_slider_label_square_side =
			2131166693;
	public static int mtrl_slider_thumb_elevation =
			2131166694;
	public static int mtrl_slider_thumb_radius =
			2131166695;
	public static int mtrl_slider_tick_min_spacing =
			2131166696;
	public static int mtrl_slider_tick_radius =
			2131166697;
	public static int mtrl_slider_track_height =
			2131166698;
	public static int mtrl_slider_track_side_padding =
			2131166699;
	public static int mtrl_slider_widget_height =
			2131166700;
	public static int mtrl_snackbar_action_text_color_alpha =
			2131166701;
	public static int mtrl_snackbar_background_corner_radius =
			2131166702;
	public static int mtrl_snackbar_background_overlay_color_alpha =
			2131166703;
	public static int mtrl_snackbar_margin =
			2131166704;
	public static int mtrl_snackbar_message_margin_horizontal =
			2131166705;
	public static int mtrl_snackbar_padding_horizontal =
			2131166706;
	/**
	 * Opens six mtrl_switch_ values, 2131166707 through 2131166712. The nine mtrl_textinput_
	 * values follow at 2131166713 through 2131166721.
	 */
	public static int mtrl_switch_text_padding =
			2131166707;
	public static int mtrl_switch_thumb_elevation =
			2131166708;
	public static int mtrl_switch_thumb_icon_size =
			2131166709;
	public static int mtrl_switch_thumb_size =
			2131166710;
	public static int mtrl_switch_track_height =
			2131166711;
	public static int mtrl_switch_track_width =
			2131166712;
	public static int mtrl_textinput_box_corner_radius_medium =
			2131166713;
	public static int mtrl_textinput_box_corner_radius_small =
			2131166714;
	public static int mtrl_textinput_box_label_cutout_padding =
			2131166715;
	public static int mtrl_textinput_box_stroke_width_default =
			2131166716;
	public static int mtrl_textinput_box_stroke_width_focused =
			2131166717;
	public static int mtrl_textinput_counter_margin_start =
			2131166718;
	public static int mtrl_textinput_end_icon_margin_start =
			2131166719;
	public static int mtrl_textinput_outline_box_expanded_padding =
			2131166720;
	public static int mtrl_textinput_start_icon_margin_end =
			2131166721;
	public static int mtrl_toolbar_default_height =
			2131166722;
	/**
	 * Opens five mtrl_tooltip_ values, 2131166723 through 2131166727. Their camel-case suffixes
	 * sort by raw characters: arrowSize, cornerSize, minHeight, minWidth, padding.
	 */
	public static int mtrl_tooltip_arrowSize =
			2131166723;
	public static int mtrl_tooltip_cornerSize =
			2131166724;
	public static int mtrl_tooltip_minHeight =
			2131166725;
	public static int mtrl_tooltip_minWidth =
			2131166726;
	public static int mtrl_tooltip_padding =
			2131166727;
	/**
	 * Last and largest value, 2131166728, at offset 848 of the second run. Every id in the table
	 * is positive and below Integer.MAX_VALUE (2147483647), so subtracting two of them gives an
	 * exact difference without int overflow.
	 */
	public static int mtrl_transition_shared_axis_slide_distance =
			2131166728;
}
