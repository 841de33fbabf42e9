/*
 * Holds one int constant for each color resource the app can look up, so Java code can name a
 * color by field instead of by a raw number. Each constant only identifies a color; the color
 * itself is resolved at run time by passing the ID to the platform's Resources or ContextCompat
 * lookup for the current configuration. The constants are compile-time values, so Java inlines
 * them into any class that reads them. Names appear in character-code order and the values rise by
 * exactly one from 0x7f060000, one step per field.
 */
package com.solmeza.serviceengineer;

import androidx.annotation.ColorRes;

/**
 * Final with a private constructor, so it can never be subclassed or instantiated and works purely
 * as a namespace for static constants. Every field shares the upper half 0x7f06, which puts all
 * IDs in the 0x7f package byte and one resource type byte under the platform's resource ID layout.
 * The low 16 bits are a dense entry index from 0x0000 to 0x0357, which means 856 constants.
 * Callers reach them as R$color.name or through an import; no method in this class does any work.
 */
public final class R$color {
  @ColorRes
  public static final int C42D22 = 0x7f060000;

  /**
   * Names starting with upper-case letters sort ahead of every lower-case name because their
   * character codes are smaller, 'C' being 67 and 'a' being 97. That is why C42D22, C5C8CE and
   * CAFF take the first entries 0, 1 and 2. Within this run the comparison goes character by
   * character: "C4" comes before "C5", and "C5" before "CA", because digits come before letters.
   */
  @ColorRes
  public static final int C5C8CE = 0x7f060001;

  @ColorRes
  public static final int CAFF = 0x7f060002;

  @ColorRes
  public static final int E6E6E6 = 0x7f060003;

  @ColorRes
  public static final int F1F1F1 = 0x7f060004;

  @ColorRes
  public static final int F6F9FD = 0x7f060005;

  /**
   * The entries here compare by character, not by length or numeric value. F6F9FD (entry 5) sorts
   * before F76B1C (entry 6) because '6' is smaller than '7' in the second position, although
   * F6F9FD is no shorter. Keep this rule in mind when reading any later group: the position of a
   * name, not its meaning, decides its number.
   */
  @ColorRes
  public static final int F76B1C = 0x7f060006;

  @ColorRes
  public static final int F7B500 = 0x7f060007;

  @ColorRes
  public static final int FAD961 = 0x7f060008;

  /**
   * FF2D2139 takes entry 9, which is 0x7f060009. FF484E51 and FF4859 follow as entries 10 and 11:
   * both begin "FF48", and the fifth characters '4' and '5' decide the order, so the
   * eight-character name comes before the six-character one. Code that compares these IDs
   * numerically should not read anything into that order beyond its sorting.
   */
  @ColorRes
  public static final int FF2D2139 = 0x7f060009;

  @ColorRes
  public static final int FF484E51 = 0x7f06000a;

  @ColorRes
  public static final int FF4859 = 0x7f06000b;

  @ColorRes
  public static final int FF5F0B0B = 0x7f06000c;

  @ColorRes
  public static final int FF9398A5 = 0x7f06000d;

  /**
   * FF9FACB4 is the last upper-case name, at entry 0x0e, which is 14. That gives exactly 15
   * upper-case constants, entries 0 through 14. The next field, the first lower-case name,
   * therefore starts at entry 15.
   */
  @ColorRes
  public static final int FF9FACB4 = 0x7f06000e;

  /**
   * The abc_ names begin the lower-case run at 0x7f06000f, entry 15. Each dark and light pair gets
   * two adjacent IDs because the names differ only in the final "dark" or "light", and 'd' sorts
   * before 'l'. Code that picks between the two has to choose the field explicitly; nothing here
   * maps one ID to the other.
   */
  @ColorRes
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f06000f;

  @ColorRes
  public static final int abc_background_cache_hint_selector_material_light = 0x7f060010;

  @ColorRes
  public static final int abc_btn_colored_borderless_text_material = 0x7f060011;

  @ColorRes
  public static final int abc_btn_colored_text_material = 0x7f060012;

  @ColorRes
  public static final int abc_color_highlight_material = 0x7f060013;

  @ColorRes
  public static final int abc_decor_view_status_guard = 0x7f060014;

  @ColorRes
  public static final int abc_decor_view_status_guard_light = 0x7f060015;

  @ColorRes
  public static final int abc_hint_foreground_material_dark = 0x7f060016;

  @ColorRes
  public static final int abc_hint_foreground_material_light = 0x7f060017;

  @ColorRes
  public static final int abc_primary_text_disable_only_material_dark = 0x7f060018;

  @ColorRes
  public static final int abc_primary_text_disable_only_material_light = 0x7f060019;

  @ColorRes
  public static final int abc_primary_text_material_dark = 0x7f06001a;

  @ColorRes
  public static final int abc_primary_text_material_light = 0x7f06001b;

  /**
   * The four abc_search_url_text names sit at entries 0x1c to 0x1f, 28 to 31. The bare name comes
   * first because a name that is a prefix of another always sorts ahead of it. The _normal,
   * _pressed and _selected variants follow in letter order n, p, s, which has nothing to do with
   * any runtime state order.
   */
  @ColorRes
  public static final int abc_search_url_text = 0x7f06001c;

  @ColorRes
  public static final int abc_search_url_text_normal = 0x7f06001d;

  @ColorRes
  public static final int abc_search_url_text_pressed = 0x7f06001e;

  @ColorRes
  public static final int abc_search_url_text_selected = 0x7f06001f;

  @ColorRes
  public static final int abc_secondary_text_material_dark = 0x7f060020;

  @ColorRes
  public static final int abc_secondary_text_material_light = 0x7f060021;

  @ColorRes
  public static final int abc_tint_btn_checkable = 0x7f060022;

  @ColorRes
  public static final int abc_tint_default = 0x7f060023;

  @ColorRes
  public static final int abc_tint_edittext = 0x7f060024;

  @ColorRes
  public static final int abc_tint_seek_thumb = 0x7f060025;

  @ColorRes
  public static final int abc_tint_spinner = 0x7f060026;

  @ColorRes
  public static final int abc_tint_switch_track = 0x7f060027;

  /**
   * accent_material_dark and accent_material_light take entries 0x28 and 0x29, 40 and 41. The
   * androidx_core_ names follow at 0x2a and 0x2b. "accent" sorts before "androidx" on the second
   * character, 'c' before 'n'.
   */
  @ColorRes
  public static final int accent_material_dark = 0x7f060028;

  @ColorRes
  public static final int accent_material_light = 0x7f060029;

  @ColorRes
  public static final int androidx_core_ripple_material_light = 0x7f06002a;

  @ColorRes
  public static final int androidx_core_secondary_text_default_material_light = 0x7f06002b;

  /**
   * The announce_ group takes entries 0x2c to 0x2f, 44 to 47, in the order border,
   * indicator_select, item, tabtext. Resolving any of these IDs goes through the same resource
   * lookup as the library colors. A call such as ContextCompat.getColor(context,
   * R$color.announce_border) returns a packed ARGB int for the active configuration and throws
   * Resources.NotFoundException if the ID has no entry.
   */
  @ColorRes
  public static final int announce_border = 0x7f06002c;

  @ColorRes
  public static final int announce_indicator_select = 0x7f06002d;

  @ColorRes
  public static final int announce_item = 0x7f06002e;

  @ColorRes
  public static final int announce_tabtext = 0x7f06002f;

  /**
   * app_color holds 0x7f060030, entry 48. It is the last name starting with 'a' because "app"
   * sorts after "androidx" and "announce" on its second and third characters.
   */
  @ColorRes
  public static final int app_color = 0x7f060030;

  /**
   * b7cdf0 takes entry 0x31, 49, ahead of every background_ name because the digit '7' has a
   * smaller character code than the letter 'a'. Its name is used here as it stands. Only the ID is
   * defined here; the color it resolves to is not.
   */
  @ColorRes
  public static final int b7cdf0 = 0x7f060031;

  @ColorRes
  public static final int background_floating_material_dark = 0x7f060032;

  @ColorRes
  public static final int background_floating_material_light = 0x7f060033;

  @ColorRes
  public static final int background_material_dark = 0x7f060034;

  @ColorRes
  public static final int background_material_light = 0x7f060035;

  /**
   * base_red is entry 0x36, 54. black follows at 0x37, 55, and black_60 at 0x38, 56, because
   * "black" is a prefix of "black_60" and so sorts first. Code that swaps one black variant for
   * another changes only which ID it passes; the lookup call stays the same.
   */
  @ColorRes
  public static final int base_red = 0x7f060036;

  @ColorRes
  public static final int black = 0x7f060037;

  @ColorRes
  public static final int black_60 = 0x7f060038;

  /**
   * blue_0c, blue_12 and blue_e7 take entries 0x39 to 0x3b, 57 to 59. The digits in "0c" and "12"
   * sort before the letter in "e7". These suffixes are part of the names only; no arithmetic here
   * derives anything from them.
   */
  @ColorRes
  public static final int blue_0c = 0x7f060039;

  @ColorRes
  public static final int blue_12 = 0x7f06003a;

  @ColorRes
  public static final int blue_e7 = 0x7f06003b;

  /**
   * bottom_container_bg, at 0x3c (60), sorts before the bright_foreground_ names because 'o' comes
   * before 'r' in the second position. The bright_foreground_ group then runs in disabled,
   * inverse, plain order, with a dark and light pair for each, giving six IDs from 0x3d to 0x42.
   */
  @ColorRes
  public static final int bottom_container_bg = 0x7f06003c;

  @ColorRes
  public static final int bright_foreground_disabled_material_dark = 0x7f06003d;

  @ColorRes
  public static final int bright_foreground_disabled_material_light = 0x7f06003e;

  @ColorRes
  public static final int bright_foreground_inverse_material_dark = 0x7f06003f;

  @ColorRes
  public static final int bright_foreground_inverse_material_light = 0x7f060040;

  @ColorRes
  public static final int bright_foreground_material_dark = 0x7f060041;

  @ColorRes
  public static final int bright_foreground_material_light = 0x7f060042;

  /**
   * The btn_ names run from 0x43 to 0x4b, entries 67 to 75. There are nine: three
   * btn_filled_blue_bg_ states, then the border and text sets of btn_ghost_blue_. Within each set
   * the state suffixes sort disabled, normal, pressed. A button that needs all three states has to
   * reference each ID on its own, because nothing here groups them.
   */
  @ColorRes
  public static final int btn_filled_blue_bg_disabled = 0x7f060043;

  @ColorRes
  public static final int btn_filled_blue_bg_normal = 0x7f060044;

  @ColorRes
  public static final int btn_filled_blue_bg_pressed = 0x7f060045;

  @ColorRes
  public static final int btn_ghost_blue_border_disabled = 0x7f060046;

  @ColorRes
  public static final int btn_ghost_blue_border_normal = 0x7f060047;

  @ColorRes
  public static final int btn_ghost_blue_border_pressed = 0x7f060048;

  @ColorRes
  public static final int btn_ghost_blue_text_disabled = 0x7f060049;

  @ColorRes
  public static final int btn_ghost_blue_text_normal = 0x7f06004a;

  @ColorRes
  public static final int btn_ghost_blue_text_pressed = 0x7f06004b;

  @ColorRes
  public static final int button_material_dark = 0x7f06004c;

  @ColorRes
  public static final int button_material_light = 0x7f06004d;

  /**
   * The cardview_ colors hold entries 0x4e to 0x51, 78 to 81. After them come
   * checkbox_themeable_attribute_color at 0x52 and the four color-prefixed names starting at 0x53.
   * "cardview" sorts before "checkbox" on the second character, 'a' before 'h'.
   */
  @ColorRes
  public static final int cardview_dark_background = 0x7f06004e;

  @ColorRes
  public static final int cardview_light_background = 0x7f06004f;

  @ColorRes
  public static final int cardview_shadow_end_color = 0x7f060050;

  @ColorRes
  public static final int cardview_shadow_start_color = 0x7f060051;

  @ColorRes
  public static final int checkbox_themeable_attribute_color = 0x7f060052;

  /**
   * colorAccent, colorGray, colorPrimary and colorPrimaryDark take entries 0x53 to 0x56, 83 to 86.
   * The upper-case letters inside these names matter: "colorA" sorts before "colorG" before
   * "colorP". Every one of them sorts ahead of common_line at 0x57, because at the fourth
   * character 'o' comes before 'm' in "colo" against "comm".
   */
  @ColorRes
  public static final int colorAccent = 0x7f060053;

  @ColorRes
  public static final int colorGray = 0x7f060054;

  @ColorRes
  public static final int colorPrimary = 0x7f060055;

  @ColorRes
  public static final int colorPrimaryDark = 0x7f060056;

  @ColorRes
  public static final int common_line = 0x7f060057;

  @ColorRes
  public static final int contents_text = 0x7f060058;

  /**
   * The d-prefixed names built from digits and letters start at d008856, entry 0x59 (89), and run
   * through d9FA3BD at 0x69 (105). Inside the group the digits after 'd' set the order: every "d0"
   * name comes before every "d1" name, and so on. Names are used as they stand, and only the IDs
   * are defined here.
   */
  @ColorRes
  public static final int d008856 = 0x7f060059;

  @ColorRes
  public static final int d00A963 = 0x7f06005a;

  @ColorRes
  public static final int d00B3EF = 0x7f06005b;

  @ColorRes
  public static final int d00B5F5 = 0x7f06005c;

  @ColorRes
  public static final int d17233D = 0x7f06005d;

  @ColorRes
  public static final int d1CCB91 = 0x7f06005e;

  @ColorRes
  public static final int d27304B = 0x7f06005f;

  @ColorRes
  public static final int d2D2139 = 0x7f060060;

  @ColorRes
  public static final int d2E223A = 0x7f060061;

  /**
   * d3317233D sits at 0x62 (98), between d2E223A at 0x61 and d484E51 at 0x63. Its greater length
   * has no effect on its place, since only the characters after "d" in order are compared. A new
   * name of this form would take its spot by the same rule and push every later ID up by one.
   */
  @ColorRes
  public static final int d3317233D = 0x7f060062;

  @ColorRes
  public static final int d484E51 = 0x7f060063;

  @ColorRes
  public static final int d6CCBFF = 0x7f060064;

  @ColorRes
  public static final int d6E748B = 0x7f060065;

  @ColorRes
  public static final int d818EFF = 0x7f060066;

  @ColorRes
  public static final int d9398A5 = 0x7f060067;

  @ColorRes
  public static final int d9EA2BC = 0x7f060068;

  @ColorRes
  public static final int d9FA3BD = 0x7f060069;

  /**
   * dcde is entry 0x6a (106). defaultColor follows at 0x6b (107), because in the second position
   * 'c' comes before 'e'. Both sort after every digit-led d-name and before design_.
   */
  @ColorRes
  public static final int dcde = 0x7f06006a;

  @ColorRes
  public static final int defaultColor = 0x7f06006b;

  /**
   * The design_ group starts at 0x6c, entry 108, and ends with design_snackbar_background_color at
   * 0x91 (145). That makes 38 constants. Inside the group, design_dark_default_color_ names come
   * before design_default_color_ names because 'a' sorts before 'e'. As a result, the dark set
   * takes the lower IDs here even though the light set comes first among the m3_sys_color names
   * further down.
   */
  @ColorRes
  public static final int design_bottom_navigation_shadow_color = 0x7f06006c;

  @ColorRes
  public static final int design_box_stroke_color = 0x7f06006d;

  @ColorRes
  public static final int design_dark_default_color_background = 0x7f06006e;

  @ColorRes
  public static final int design_dark_default_color_error = 0x7f06006f;

  @ColorRes
  public static final int design_dark_default_color_on_background = 0x7f060070;

  @ColorRes
  public static final int design_dark_default_color_on_error = 0x7f060071;

  @ColorRes
  public static final int design_dark_default_color_on_primary = 0x7f060072;

  @ColorRes
  public static final int design_dark_default_color_on_secondary = 0x7f060073;

  @ColorRes
  public static final int design_dark_default_color_on_surface = 0x7f060074;

  @ColorRes
  public static final int design_dark_default_color_primary = 0x7f060075;

  @ColorRes
  public static final int design_dark_default_color_primary_dark = 0x7f060076;

  @ColorRes
  public static final int design_dark_default_color_primary_variant = 0x7f060077;

  @ColorRes
  public static final int design_dark_default_color_secondary = 0x7f060078;

  @ColorRes
  public static final int design_dark_default_color_secondary_variant = 0x7f060079;

  @ColorRes
  public static final int design_dark_default_color_surface = 0x7f06007a;

  @ColorRes
  public static final int design_default_color_background = 0x7f06007b;

  @ColorRes
  public static final int design_default_color_error = 0x7f06007c;

  @ColorRes
  public static final int design_default_color_on_background = 0x7f06007d;

  @ColorRes
  public static final int design_default_color_on_error = 0x7f06007e;

  @ColorRes
  public static final int design_default_color_on_primary = 0x7f06007f;

  @ColorRes
  public static final int design_default_color_on_secondary = 0x7f060080;

  @ColorRes
  public static final int design_default_color_on_surface = 0x7f060081;

  @ColorRes
  public static final int design_default_color_primary = 0x7f060082;

  @ColorRes
  public static final int design_default_color_primary_dark = 0x7f060083;

  @ColorRes
  public static final int design_default_color_primary_variant = 0x7f060084;

  @ColorRes
  public static final int design_default_color_secondary = 0x7f060085;

  @ColorRes
  public static final int design_default_color_secondary_variant = 0x7f060086;

  @ColorRes
  public static final int design_default_color_surface = 0x7f060087;

  @ColorRes
  public static final int design_error = 0x7f060088;

  @ColorRes
  public static final int design_fab_shadow_end_color = 0x7f060089;

  @ColorRes
  public static final int design_fab_shadow_mid_color = 0x7f06008a;

  @ColorRes
  public static final int design_fab_shadow_start_color = 0x7f06008b;

  @ColorRes
  public static final int design_fab_stroke_end_inner_color = 0x7f06008c;

  @ColorRes
  public static final int design_fab_stroke_end_outer_color = 0x7f06008d;

  @ColorRes
  public static final int design_fab_stroke_top_inner_color = 0x7f06008e;

  @ColorRes
  public static final int design_fab_stroke_top_outer_color = 0x7f06008f;

  @ColorRes
  public static final int design_icon_tint = 0x7f060090;

  @ColorRes
  public static final int design_snackbar_background_color = 0x7f060091;

  /**
   * dff holds 0x92 (146). It follows design_snackbar_background_color because "df" sorts after
   * "de", and comes before dialog_search_list_bg at 0x93 because 'f' sorts before 'i'. Only the ID
   * is defined here.
   */
  @ColorRes
  public static final int dff = 0x7f060092;

  @ColorRes
  public static final int dialog_search_list_bg = 0x7f060093;

  @ColorRes
  public static final int dialog_search_list_text = 0x7f060094;

  /**
   * The dim_foreground_ group fills entries 0x95 to 0x98, 149 to 152, in the order disabled dark,
   * disabled light, plain dark, plain light. Code that picks these by theme has to map dark and
   * light itself; no lookup here ties a pair together.
   */
  @ColorRes
  public static final int dim_foreground_disabled_material_dark = 0x7f060095;

  @ColorRes
  public static final int dim_foreground_disabled_material_light = 0x7f060096;

  @ColorRes
  public static final int dim_foreground_material_dark = 0x7f060097;

  @ColorRes
  public static final int dim_foreground_material_light = 0x7f060098;

  /**
   * The emui_color_gray_ names take entries 0x99 to 0x9b, 153 to 155, in the order 1, 10, 7. The
   * suffixes compare as characters, so "10" sorts before "7". Anyone adding a gray step, for
   * example 2, must place it by character order: after "10" and before "7".
   */
  @ColorRes
  public static final int emui_color_gray_1 = 0x7f060099;

  @ColorRes
  public static final int emui_color_gray_10 = 0x7f06009a;

  @ColorRes
  public static final int emui_color_gray_7 = 0x7f06009b;

  @ColorRes
  public static final int encode_view = 0x7f06009c;

  @ColorRes
  public static final int error_color_material_dark = 0x7f06009d;

  @ColorRes
  public static final int error_color_material_light = 0x7f06009e;

  @ColorRes
  public static final int et_hint = 0x7f06009f;

  /**
   * The exo_ colors occupy entries 0xa0 to 0xa7, 160 to 167. That is eight fields, from
   * exo_black_opacity_60 to exo_white_opacity_70. exo_white sorts before exo_white_opacity_70
   * because it is that name's prefix.
   */
  @ColorRes
  public static final int exo_black_opacity_60 = 0x7f0600a0;

  @ColorRes
  public static final int exo_black_opacity_70 = 0x7f0600a1;

  @ColorRes
  public static final int exo_bottom_bar_background = 0x7f0600a2;

  @ColorRes
  public static final int exo_edit_mode_background_color = 0x7f0600a3;

  @ColorRes
  public static final int exo_error_message_background_color = 0x7f0600a4;

  @ColorRes
  public static final int exo_styled_error_message_background = 0x7f0600a5;

  @ColorRes
  public static final int exo_white = 0x7f0600a6;

  @ColorRes
  public static final int exo_white_opacity_70 = 0x7f0600a7;

  /**
   * f6f9 takes entry 0xa8 (168), the first f-prefixed name. It sorts ahead of every "ff" name
   * because the digit '6' has a smaller code than the letter 'f'. Its name is used as it stands.
   */
  @ColorRes
  public static final int f6f9 = 0x7f0600a8;

  @ColorRes
  public static final int f7 = 0x7f0600a9;

  @ColorRes
  public static final int f8f6 = 0x7f0600aa;

  @ColorRes
  public static final int ff00 = 0x7f0600ab;

  /**
   * ff0094FF sits at 0xac (172), right after ff00 at 0xab, since "ff00" is its prefix. The names
   * from ff12 through ff81 then follow by their digits. Mixing upper- and lower-case letters after
   * the digits does not change their places, because the digits already decide the order.
   */
  @ColorRes
  public static final int ff0094FF = 0x7f0600ac;

  @ColorRes
  public static final int ff12 = 0x7f0600ad;

  @ColorRes
  public static final int ff13 = 0x7f0600ae;

  @ColorRes
  public static final int ff17 = 0x7f0600af;

  @ColorRes
  public static final int ff2e223a = 0x7f0600b0;

  @ColorRes
  public static final int ff51 = 0x7f0600b1;

  @ColorRes
  public static final int ff5c = 0x7f0600b2;

  /**
   * ff616D7C is entry 0xb3 (179). It sorts after ff5c because '6' follows '5', and before ff80
   * because '6' comes before '8'. The last ff name, ff81, ends at 0xb5.
   */
  @ColorRes
  public static final int ff616D7C = 0x7f0600b3;

  @ColorRes
  public static final int ff80 = 0x7f0600b4;

  @ColorRes
  public static final int ff81 = 0x7f0600b5;

  /**
   * foreground_material_dark and foreground_material_light take 0xb6 and 0xb7, 182 and 183. gray9
   * follows at 0xb8 (184), then green and green_0a at 0xb9 and 0xba. "gray" sorts before "green"
   * because 'a' comes before 'e'.
   */
  @ColorRes
  public static final int foreground_material_dark = 0x7f0600b6;

  @ColorRes
  public static final int foreground_material_light = 0x7f0600b7;

  @ColorRes
  public static final int gray9 = 0x7f0600b8;

  @ColorRes
  public static final int green = 0x7f0600b9;

  @ColorRes
  public static final int green_0a = 0x7f0600ba;

  @ColorRes
  public static final int highlighted_text_material_dark = 0x7f0600bb;

  @ColorRes
  public static final int highlighted_text_material_light = 0x7f0600bc;

  /**
   * The home_ group covers 0xbd to 0xc8, entries 189 to 200. Names such as home_bottom_bar_secect
   * and home_servie_top_size are used exactly as spelled; any code or layout that refers to them
   * must match that spelling, or the lookup will not find them.
   */
  @ColorRes
  public static final int home_bottom_bar_default = 0x7f0600bd;

  @ColorRes
  public static final int home_bottom_bar_secect = 0x7f0600be;

  @ColorRes
  public static final int home_calendar_month_num = 0x7f0600bf;

  @ColorRes
  public static final int home_service_top_month = 0x7f0600c0;

  @ColorRes
  public static final int home_servie_top_size = 0x7f0600c1;

  @ColorRes
  public static final int home_top_name = 0x7f0600c2;

  @ColorRes
  public static final int home_top_name_com = 0x7f0600c3;

  @ColorRes
  public static final int home_workitem_fault_dec = 0x7f0600c4;

  @ColorRes
  public static final int home_workitem_left_name = 0x7f0600c5;

  @ColorRes
  public static final int home_workitem_line = 0x7f0600c6;

  @ColorRes
  public static final int home_workitem_name_top = 0x7f0600c7;

  @ColorRes
  public static final int home_workitem_top = 0x7f0600c8;

  /**
   * ic_launcher_background holds 0xc9 (201). The label_ and login_ names follow at 0xca to 0xcc.
   * Nothing here ties ic_launcher_background to any specific resource beyond this ID.
   */
  @ColorRes
  public static final int ic_launcher_background = 0x7f0600c9;

  @ColorRes
  public static final int label_orange = 0x7f0600ca;

  @ColorRes
  public static final int login_line = 0x7f0600cb;

  @ColorRes
  public static final int login_text = 0x7f0600cc;

  /**
   * The m3_ names start at m3_appbar_overlay_color, entry 0xcd (205). They run through
   * m3_tonal_button_ripple_color_selector at 0x207 (519), which makes 315 constants, by far the
   * largest block. In an m3 name the digit '3' comes right after 'm', so every m3_ name sorts
   * ahead of every name starting "ma", such as material_.
   */
  @ColorRes
  public static final int m3_appbar_overlay_color = 0x7f0600cd;

  @ColorRes
  public static final int m3_assist_chip_icon_tint_color = 0x7f0600ce;

  @ColorRes
  public static final int m3_assist_chip_stroke_color = 0x7f0600cf;

  @ColorRes
  public static final int m3_button_background_color_selector = 0x7f0600d0;

  @ColorRes
  public static final int m3_button_foreground_color_selector = 0x7f0600d1;

  @ColorRes
  public static final int m3_button_outline_color_selector = 0x7f0600d2;

  @ColorRes
  public static final int m3_button_ripple_color = 0x7f0600d3;

  @ColorRes
  public static final int m3_button_ripple_color_selector = 0x7f0600d4;

  @ColorRes
  public static final int m3_calendar_item_disabled_text = 0x7f0600d5;

  @ColorRes
  public static final int m3_calendar_item_stroke_color = 0x7f0600d6;

  @ColorRes
  public static final int m3_card_foreground_color = 0x7f0600d7;

  @ColorRes
  public static final int m3_card_ripple_color = 0x7f0600d8;

  @ColorRes
  public static final int m3_card_stroke_color = 0x7f0600d9;

  @ColorRes
  public static final int m3_chip_assist_text_color = 0x7f0600da;

  @ColorRes
  public static final int m3_chip_background_color = 0x7f0600db;

  @ColorRes
  public static final int m3_chip_ripple_color = 0x7f0600dc;

  @ColorRes
  public static final int m3_chip_stroke_color = 0x7f0600dd;

  @ColorRes
  public static final int m3_chip_text_color = 0x7f0600de;

  /**
   * The m3_dark_ text colors take 0xdf to 0xe3, 223 to 227. The m3_default_color_ pair follows at
   * 0xe4 and 0xe5. The m3_dynamic_ text colors come next, because "da" sorts before "de" and "de"
   * before "dy".
   */
  @ColorRes
  public static final int m3_dark_default_color_primary_text = 0x7f0600df;

  @ColorRes
  public static final int m3_dark_default_color_secondary_text = 0x7f0600e0;

  @ColorRes
  public static final int m3_dark_highlighted_text = 0x7f0600e1;

  @ColorRes
  public static final int m3_dark_hint_foreground = 0x7f0600e2;

  @ColorRes
  public static final int m3_dark_primary_text_disable_only = 0x7f0600e3;

  @ColorRes
  public static final int m3_default_color_primary_text = 0x7f0600e4;

  @ColorRes
  public static final int m3_default_color_secondary_text= 0x7f0600e5;

  @ColorRes
  public static final int m3_dynamic_dark_default_color_primary_text = 0x7f0600e6;

  @ColorRes
  public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f0600e7;

  @ColorRes
  public static final int m3_dynamic_dark_highlighted_text = 0x7f0600e8;

  @ColorRes
  public static final int m3_dynamic_dark_hint_foreground= 0x7f0600e9;

  @ColorRes
  public static final int m3_dynamic_dark_primary_text_disable_only= 0x7f0600ea;

  @ColorRes
  public static final int m3_dynamic_default_color_primary_text= 0x7f0600eb;

  @ColorRes
  public static final int m3_dynamic_default_color_secondary_text= 0x7f0600ec;

  @ColorRes
  public static final int m3_dynamic_highlighted_text = 0x7f0600ed;

  @ColorRes
  public static final int m3_dynamic_hint_foreground= 0x7f0600ee;

  @ColorRes
  public static final int m3_dynamic_primary_text_disable_only= 0x7f0600ef;

  @ColorRes
  public static final int m3_elevated_chip_background_color= 0x7f0600f0;

  @ColorRes
  public static final int m3_highlighted_text= 0x7f0600f1;

  @ColorRes
  public static final int m3_hint_foreground= 0x7f0600f2;

  @ColorRes
  public static final int m3_navigation_bar_item_with_indicator_icon_tint= 0x7f0600f3;

  @ColorRes
  public static final int m3_navigation_bar_item_with_indicator_label_tint= 0x7f0600f4;

  @ColorRes
  public static final int m3_navigation_bar_ripple_color_selector= 0x7f0600f5;

  @ColorRes
  public static final int m3_navigation_item_background_color= 0x7f0600f6;

  @ColorRes
  public static final int m3_navigation_item_icon_tint= 0x7f0600f7;

  @ColorRes
  public static final int m3_navigation_item_text_color= 0x7f0600f8;

  @ColorRes
  public static final int m3_popupmenu_overlay_color= 0x7f0600f9;

  @ColorRes
  public static final int m3_primary_text_disable_only= 0x7f0600fa;

  @ColorRes
  public static final int m3_radiobutton_ripple_tint= 0x7f0600fb;

  /**
   * The dynamic neutral palette starts at 0xfc (252) with neutral0, then neutral10, neutral100 and
   * neutral20. The tone suffixes sort as characters, not numbers, so "100" lands between "10" and
   * "20". Each palette has 13 tones: 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90, 95 and 99. That
   * is why neutral_variant0 starts 13 entries later, at 0x109.
   */
  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral0= 0x7f0600fc;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral10= 0x7f0600fd;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral100= 0x7f0600fe;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral20= 0x7f0600ff;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral30= 0x7f060100;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral40= 0x7f060101;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral50= 0x7f060102;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral60= 0x7f060103;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral70= 0x7f060104;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral80= 0x7f060105;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral90= 0x7f060106;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral95= 0x7f060107;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral99= 0x7f060108;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant0= 0x7f060109;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant10= 0x7f06010a;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant100= 0x7f06010b;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant20= 0x7f06010c;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant30= 0x7f06010d;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant40= 0x7f06010e;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant50= 0x7f06010f;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant60= 0x7f060110;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant70= 0x7f060111;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant80= 0x7f060112;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant90= 0x7f060113;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant95= 0x7f060114;

  @ColorRes
  public static final int m3_ref_palette_dynamic_neutral_variant99= 0x7f060115;

  /**
   * The dynamic primary palette begins at 0x116 (278), 13 entries after neutral_variant0 at 0x109
   * (265). The secondary and tertiary palettes follow at 0x123 and 0x130, again 13 apart. Code
   * that computes an ID by adding an offset to one of these would work only while this exact
   * layout holds, so using the named field is the dependable form.
   */
  @ColorRes
  public static final int m3_ref_palette_dynamic_primary0= 0x7f060116;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary10= 0x7f060117;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary100= 0x7f060118;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary20= 0x7f060119;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary30= 0x7f06011a;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary40= 0x7f06011b;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary50= 0x7f06011c;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary60= 0x7f06011d;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary70= 0x7f06011e;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary80= 0x7f06011f;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary90= 0x7f060120;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary95= 0x7f060121;

  @ColorRes
  public static final int m3_ref_palette_dynamic_primary99= 0x7f060122;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary0= 0x7f060123;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary10= 0x7f060124;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary100= 0x7f060125;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary20= 0x7f060126;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary30= 0x7f060127;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary40= 0x7f060128;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary50= 0x7f060129;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary60= 0x7f06012a;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary70= 0x7f06012b;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary80= 0x7f06012c;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary90= 0x7f06012d;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary95= 0x7f06012e;

  @ColorRes
  public static final int m3_ref_palette_dynamic_secondary99= 0x7f06012f;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary0= 0x7f060130;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary10= 0x7f060131;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary100= 0x7f060132;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary20= 0x7f060133;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary30= 0x7f060134;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary40= 0x7f060135;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary50= 0x7f060136;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary60= 0x7f060137;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary70= 0x7f060138;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary80= 0x7f060139;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary90= 0x7f06013a;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary95= 0x7f06013b;

  @ColorRes
  public static final int m3_ref_palette_dynamic_tertiary99= 0x7f06013c;

  /**
   * m3_ref_palette_error0 starts the non-dynamic palettes at 0x13d (317). "error" sorts after
   * "dynamic" because 'e' follows 'd'. Each of the six palettes that follow holds 13 tones: error,
   * neutral, neutral_variant, primary, secondary and tertiary. They end with tertiary99 at 0x18a
   * (394), so the palettes together take 78 entries.
   */
  @ColorRes
  public static final int m3_ref_palette_error0= 0x7f06013d;

  @ColorRes
  public static final int m3_ref_palette_error10= 0x7f06013e;

  @ColorRes
  public static final int m3_ref_palette_error100= 0x7f06013f;

  @ColorRes
  public static final int m3_ref_palette_error20= 0x7f060140;

  @ColorRes
  public static final int m3_ref_palette_error30= 0x7f060141;

  @ColorRes
  public static final int m3_ref_palette_error40= 0x7f060142;

  @ColorRes
  public static final int m3_ref_palette_error50= 0x7f060143;

  @ColorRes
  public static final int m3_ref_palette_error60= 0x7f060144;

  @ColorRes
  public static final int m3_ref_palette_error70= 0x7f060145;

  @ColorRes
  public static final int m3_ref_palette_error80= 0x7f060146;

  @ColorRes
  public static final int m3_ref_palette_error90= 0x7f060147;

  @ColorRes
  public static final int m3_ref_palette_error95= 0x7f060148;

  @ColorRes
  public static final int m3_ref_palette_error99= 0x7f060149;

  @ColorRes
  public static final int m3_ref_palette_neutral0= 0x7f06014a;

  @ColorRes
  public static final int m3_ref_palette_neutral10= 0x7f06014b;

  @ColorRes
  public static final int m3_ref_palette_neutral100= 0x7f06014c;

  @ColorRes
  public static final int m3_ref_palette_neutral20= 0x7f06014d;

  @ColorRes
  public static final int m3_ref_palette_neutral30= 0x7f06014e;

  @ColorRes
  public static final int m3_ref_palette_neutral40= 0x7f06014f;

  @ColorRes
  public static final int m3_ref_palette_neutral50= 0x7f060150;

  @ColorRes
  public static final int m3_ref_palette_neutral60= 0x7f060151;

  @ColorRes
  public static final int m3_ref_palette_neutral70= 0x7f060152;

  @ColorRes
  public static final int m3_ref_palette_neutral80= 0x7f060153;

  @ColorRes
  public static final int m3_ref_palette_neutral90= 0x7f060154;

  @ColorRes
  public static final int m3_ref_palette_neutral95= 0x7f060155;

  @ColorRes
  public static final int m3_ref_palette_neutral99= 0x7f060156;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant0= 0x7f060157;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant10= 0x7f060158;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant100= 0x7f060159;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant20= 0x7f06015a;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant30= 0x7f06015b;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant40= 0x7f06015c;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant50= 0x7f06015d;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant60= 0x7f06015e;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant70= 0x7f06015f;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant80= 0x7f060160;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant90= 0x7f060161;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant95= 0x7f060162;

  @ColorRes
  public static final int m3_ref_palette_neutral_variant99= 0x7f060163;

  @ColorRes
  public static final int m3_ref_palette_primary0= 0x7f060164;

  @ColorRes
  public static final int m3_ref_palette_primary10= 0x7f060165;

  @ColorRes
  public static final int m3_ref_palette_primary100= 0x7f060166;

  @ColorRes
  public static final int m3_ref_palette_primary20= 0x7f060167;

  @ColorRes
  public static final int m3_ref_palette_primary30= 0x7f060168;

  @ColorRes
  public static final int m3_ref_palette_primary40= 0x7f060169;

  @ColorRes
  public static final int m3_ref_palette_primary50= 0x7f06016a;

  @ColorRes
  public static final int m3_ref_palette_primary60= 0x7f06016b;

  @ColorRes
  public static final int m3_ref_palette_primary70= 0x7f06016c;

  @ColorRes
  public static final int m3_ref_palette_primary80= 0x7f06016d;

  @ColorRes
  public static final int m3_ref_palette_primary90= 0x7f06016e;

  @ColorRes
  public static final int m3_ref_palette_primary95= 0x7f06016f;

  @ColorRes
  public static final int m3_ref_palette_primary99= 0x7f060170;

  @ColorRes
  public static final int m3_ref_palette_secondary0= 0x7f060171;

  @ColorRes
  public static final int m3_ref_palette_secondary10= 0x7f060172;

  @ColorRes
  public static final int m3_ref_palette_secondary100= 0x7f060173;

  @ColorRes
  public static final int m3_ref_palette_secondary20= 0x7f060174;

  @ColorRes
  public static final int m3_ref_palette_secondary30= 0x7f060175;

  @ColorRes
  public static final int m3_ref_palette_secondary40= 0x7f060176;

  @ColorRes
  public static final int m3_ref_palette_secondary50= 0x7f060177;

  @ColorRes
  public static final int m3_ref_palette_secondary60= 0x7f060178;

  @ColorRes
  public static final int m3_ref_palette_secondary70= 0x7f060179;

  @ColorRes
  public static final int m3_ref_palette_secondary80= 0x7f06017a;

  @ColorRes
  public static final int m3_ref_palette_secondary90= 0x7f06017b;

  @ColorRes
  public static final int m3_ref_palette_secondary95= 0x7f06017c;

  @ColorRes
  public static final int m3_ref_palette_secondary99= 0x7f06017d;

  @ColorRes
  public static final int m3_ref_palette_tertiary0= 0x7f06017e;

  @ColorRes
  public static final int m3_ref_palette_tertiary10= 0x7f06017f;

  @ColorRes
  public static final int m3_ref_palette_tertiary100= 0x7f060180;

  @ColorRes
  public static final int m3_ref_palette_tertiary20= 0x7f060181;

  @ColorRes
  public static final int m3_ref_palette_tertiary30= 0x7f060182;

  @ColorRes
  public static final int m3_ref_palette_tertiary40= 0x7f060183;

  @ColorRes
  public static final int m3_ref_palette_tertiary50= 0x7f060184;

  @ColorRes
  public static final int m3_ref_palette_tertiary60= 0x7f060185;

  @ColorRes
  public static final int m3_ref_palette_tertiary70= 0x7f060186;

  @ColorRes
  public static final int m3_ref_palette_tertiary80= 0x7f060187;

  @ColorRes
  public static final int m3_ref_palette_tertiary90= 0x7f060188;

  @ColorRes
  public static final int m3_ref_palette_tertiary95= 0x7f060189;

  @ColorRes
  public static final int m3_ref_palette_tertiary99= 0x7f06018a;

  @ColorRes
  public static final int m3_selection_control_button_tint= 0x7f06018b;

  @ColorRes
  public static final int m3_selection_control_ripple_color_selector= 0x7f06018c;

  @ColorRes
  public static final int m3_slider_active_track_color= 0x7f06018d;

  @ColorRes
  public static final int m3_slider_halo_color= 0x7f06018e;

  @ColorRes
  public static final int m3_slider_inactive_track_color= 0x7f06018f;

  @ColorRes
  public static final int m3_slider_thumb_color= 0x7f060190;

  @ColorRes
  public static final int m3_switch_thumb_tint= 0x7f060191;

  @ColorRes
  public static final int m3_switch_track_tint= 0x7f060192;

  /**
   * The m3_sys_color_dark_ group starts at 0x193 (403) with background. It holds 26 roles, ending
   * with tertiary_container at 0x1ac (428). Inside the group, roles sort by name, so error comes
   * before inverse_on_surface and on_ roles come before outline.
   */
  @ColorRes
  public static final int m3_sys_color_dark_background= 0x7f060193;

  @ColorRes
  public static final int m3_sys_color_dark_error= 0x7f060194;

  @ColorRes
  public static final int m3_sys_color_dark_error_container= 0x7f060195;

  @ColorRes
  public static final int m3_sys_color_dark_inverse_on_surface= 0x7f060196;

  @ColorRes
  public static final int m3_sys_color_dark_inverse_primary= 0x7f060197;

  @ColorRes
  public static final int m3_sys_color_dark_inverse_surface= 0x7f060198;

  @ColorRes
  public static final int m3_sys_color_dark_on_background= 0x7f060199;

  @ColorRes
  public static final int m3_sys_color_dark_on_error= 0x7f06019a;

  @ColorRes
  public static final int m3_sys_color_dark_on_error_container= 0x7f06019b;

  @ColorRes
  public static final int m3_sys_color_dark_on_primary= 0x7f06019c;

  @ColorRes
  public static final int m3_sys_color_dark_on_primary_container= 0x7f06019d;

  @ColorRes
  public static final int m3_sys_color_dark_on_secondary= 0x7f06019e;

  @ColorRes
  public static final int m3_sys_color_dark_on_secondary_container= 0x7f06019f;

  @ColorRes
  public static final int m3_sys_color_dark_on_surface= 0x7f0601a0;

  @ColorRes
  public static final int m3_sys_color_dark_on_surface_variant= 0x7f0601a1;

  @ColorRes
  public static final int m3_sys_color_dark_on_tertiary= 0x7f0601a2;

  @ColorRes
  public static final int m3_sys_color_dark_on_tertiary_container= 0x7f0601a3;

  @ColorRes
  public static final int m3_sys_color_dark_outline= 0x7f0601a4;

  @ColorRes
  public static final int m3_sys_color_dark_primary= 0x7f0601a5;

  @ColorRes
  public static final int m3_sys_color_dark_primary_container= 0x7f0601a6;

  @ColorRes
  public static final int m3_sys_color_dark_secondary= 0x7f0601a7;

  @ColorRes
  public static final int m3_sys_color_dark_secondary_container= 0x7f0601a8;

  @ColorRes
  public static final int m3_sys_color_dark_surface= 0x7f0601a9;

  @ColorRes
  public static final int m3_sys_color_dark_surface_variant= 0x7f0601aa;

  @ColorRes
  public static final int m3_sys_color_dark_tertiary= 0x7f0601ab;

  @ColorRes
  public static final int m3_sys_color_dark_tertiary_container= 0x7f0601ac;

  /**
   * The m3_sys_color_dynamic_dark_ group starts at 0x1ad (429). It has 23 roles against the 26 of
   * the plain dark group: there are no error, error_container, on_error or on_error_container
   * names here. It ends at 0x1c2 (450). The dynamic_light group follows with the same 23 role
   * names, from 0x1c3 (451) to 0x1d8 (472).
   */
  @ColorRes
  public static final int m3_sys_color_dynamic_dark_background= 0x7f0601ad;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_inverse_on_surface= 0x7f0601ae;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_inverse_primary= 0x7f0601af;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_inverse_surface= 0x7f0601b0;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_background= 0x7f0601b1;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_primary= 0x7f0601b2;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_primary_container= 0x7f0601b3;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_secondary= 0x7f0601b4;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_secondary_container= 0x7f0601b5;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_surface= 0x7f0601b6;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_surface_variant= 0x7f0601b7;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_tertiary= 0x7f0601b8;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_on_tertiary_container= 0x7f0601b9;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_outline= 0x7f0601ba;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_primary= 0x7f0601bb;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_primary_container= 0x7f0601bc;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_secondary= 0x7f0601bd;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_secondary_container= 0x7f0601be;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface= 0x7f0601bf;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_surface_variant= 0x7f0601c0;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_tertiary= 0x7f0601c1;

  @ColorRes
  public static final int m3_sys_color_dynamic_dark_tertiary_container= 0x7f0601c2;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_background= 0x7f0601c3;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_inverse_on_surface= 0x7f0601c4;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_inverse_primary= 0x7f0601c5;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_inverse_surface= 0x7f0601c6;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_background= 0x7f0601c7;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_primary= 0x7f0601c8;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_primary_container= 0x7f0601c9;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_secondary= 0x7f0601ca;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_secondary_container= 0x7f0601cb;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_surface= 0x7f0601cc;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_surface_variant= 0x7f0601cd;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_tertiary= 0x7f0601ce;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_on_tertiary_container= 0x7f0601cf;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_outline= 0x7f0601d0;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_primary= 0x7f0601d1;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_primary_container= 0x7f0601d2;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_secondary= 0x7f0601d3;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_secondary_container= 0x7f0601d4;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface= 0x7f0601d5;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_surface_variant= 0x7f0601d6;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_tertiary= 0x7f0601d7;

  @ColorRes
  public static final int m3_sys_color_dynamic_light_tertiary_container= 0x7f0601d8;

  /**
   * m3_sys_color_light_background is entry 0x1d9 (473). The light group repeats the 26 roles of
   * the dark group, in the same order, through tertiary_container at 0x1f2 (498). So the dark ID
   * for a role and its light twin differ by 0x1d9 - 0x193 = 70. That gap is a product of the
   * sorting and holds only while no name is added between the two groups.
   */
  @ColorRes
  public static final int m3_sys_color_light_background= 0x7f0601d9;

  @ColorRes
  public static final int m3_sys_color_light_error= 0x7f0601da;

  @ColorRes
  public static final int m3_sys_color_light_error_container= 0x7f0601db;

  @ColorRes
  public static final int m3_sys_color_light_inverse_on_surface= 0x7f0601dc;

  @ColorRes
  public static final int m3_sys_color_light_inverse_primary= 0x7f0601dd;

  @ColorRes
  public static final int m3_sys_color_light_inverse_surface= 0x7f0601de;

  @ColorRes
  public static final int m3_sys_color_light_on_background= 0x7f0601df;

  @ColorRes
  public static final int m3_sys_color_light_on_error= 0x7f0601e0;

  @ColorRes
  public static final int m3_sys_color_light_on_error_container= 0x7f0601e1;

  @ColorRes
  public static final int m3_sys_color_light_on_primary= 0x7f0601e2;

  @ColorRes
  public static final int m3_sys_color_light_on_primary_container= 0x7f0601e3;

  @ColorRes
  public static final int m3_sys_color_light_on_secondary= 0x7f0601e4;

  @ColorRes
  public static final int m3_sys_color_light_on_secondary_container= 0x7f0601e5;

  @ColorRes
  public static final int m3_sys_color_light_on_surface= 0x7f0601e6;

  @ColorRes
  public static final int m3_sys_color_light_on_surface_variant= 0x7f0601e7;

  @ColorRes
  public static final int m3_sys_color_light_on_tertiary= 0x7f0601e8;

  @ColorRes
  public static final int m3_sys_color_light_on_tertiary_container= 0x7f0601e9;

  @ColorRes
  public static final int m3_sys_color_light_outline= 0x7f0601ea;

  @ColorRes
  public static final int m3_sys_color_light_primary= 0x7f0601eb;

  @ColorRes
  public static final int m3_sys_color_light_primary_container= 0x7f0601ec;

  @ColorRes
  public static final int m3_sys_color_light_secondary= 0x7f0601ed;

  @ColorRes
  public static final int m3_sys_color_light_secondary_container= 0x7f0601ee;

  @ColorRes
  public static final int m3_sys_color_light_surface= 0x7f0601ef;

  @ColorRes
  public static final int m3_sys_color_light_surface_variant= 0x7f0601f0;

  @ColorRes
  public static final int m3_sys_color_light_tertiary= 0x7f0601f1;

  @ColorRes
  public static final int m3_sys_color_light_tertiary_container= 0x7f0601f2;

  /**
   * m3_tabs_icon_color at 0x1f3 (499) starts the last m3_ names. After it come the text-button,
   * text-field, time-picker and tonal-button colors. The final m3_ entry,
   * m3_tonal_button_ripple_color_selector, is at 0x207 (519).
   */
  @ColorRes
  public static final int m3_tabs_icon_color= 0x7f0601f3;

  @ColorRes
  public static final int m3_tabs_ripple_color= 0x7f0601f4;

  @ColorRes
  public static final int m3_text_button_background_color_selector= 0x7f0601f5;

  @ColorRes
  public static final int m3_text_button_foreground_color_selector= 0x7f0601f6;

  @ColorRes
  public static final int m3_text_button_ripple_color_selector= 0x7f0601f7;

  @ColorRes
  public static final int m3_textfield_filled_background_color= 0x7f0601f8;

  @ColorRes
  public static final int m3_textfield_indicator_text_color= 0x7f0601f9;

  @ColorRes
  public static final int m3_textfield_input_text_color= 0x7f0601fa;

  @ColorRes
  public static final int m3_textfield_label_color= 0x7f0601fb;

  @ColorRes
  public static final int m3_textfield_stroke_color= 0x7f0601fc;

  @ColorRes
  public static final int m3_timepicker_button_background_color= 0x7f0601fd;

  @ColorRes
  public static final int m3_timepicker_button_ripple_color= 0x7f0601fe;

  @ColorRes
  public static final int m3_timepicker_button_text_color= 0x7f0601ff;

  @ColorRes
  public static final int m3_timepicker_clock_text_color= 0x7f060200;

  @ColorRes
  public static final int m3_timepicker_display_background_color= 0x7f060201;

  @ColorRes
  public static final int m3_timepicker_display_ripple_color= 0x7f060202;

  @ColorRes
  public static final int m3_timepicker_display_stroke_color= 0x7f060203;

  @ColorRes
  public static final int m3_timepicker_display_text_color= 0x7f060204;

  @ColorRes
  public static final int m3_timepicker_secondary_text_button_ripple_color= 0x7f060205;

  @ColorRes
  public static final int m3_timepicker_secondary_text_button_text_color= 0x7f060206;

  @ColorRes
  public static final int m3_tonal_button_ripple_color_selector= 0x7f060207;

  /**
   * The material_ names begin at material_blue_grey_800, entry 0x208 (520). They sort after every
   * m3_ name because 'a' has a larger code than the digit '3'. The blue_grey_ tones 800, 900 and
   * 950 take 0x208 to 0x20a.
   */
  @ColorRes
  public static final int material_blue_grey_800= 0x7f060208;

  @ColorRes
  public static final int material_blue_grey_900= 0x7f060209;

  @ColorRes
  public static final int material_blue_grey_950= 0x7f06020a;

  @ColorRes
  public static final int material_cursor_color= 0x7f06020b;

  @ColorRes
  public static final int material_deep_teal_200= 0x7f06020c;

  @ColorRes
  public static final int material_deep_teal_500= 0x7f06020d;

  @ColorRes
  public static final int material_divider_color= 0x7f06020e;

  /**
   * The material_dynamic_ palettes follow the same 13-tone layout as the m3_ref_palette_dynamic_
   * ones. The five palettes, neutral, neutral_variant, primary, secondary and tertiary, start at
   * 0x20f (527) and end with tertiary99 at 0x24f (591). That is 65 entries.
   */
  @ColorRes
  public static final int material_dynamic_neutral0= 0x7f06020f;

  @ColorRes
  public static final int material_dynamic_neutral10= 0x7f060210;

  @ColorRes
  public static final int material_dynamic_neutral100= 0x7f060211;

  @ColorRes
  public static final int material_dynamic_neutral20= 0x7f060212;

  @ColorRes
  public static final int material_dynamic_neutral30= 0x7f060213;

  @ColorRes
  public static final int material_dynamic_neutral40= 0x7f060214;

  @ColorRes
  public static final int material_dynamic_neutral50= 0x7f060215;

  @ColorRes
  public static final int material_dynamic_neutral60= 0x7f060216;

  @ColorRes
  public static final int material_dynamic_neutral70= 0x7f060217;

  @ColorRes
  public static final int material_dynamic_neutral80= 0x7f060218;

  @ColorRes
  public static final int material_dynamic_neutral90= 0x7f060219;

  @ColorRes
  public static final int material_dynamic_neutral95= 0x7f06021a;

  @ColorRes
  public static final int material_dynamic_neutral99= 0x7f06021b;

  @ColorRes
  public static final int material_dynamic_neutral_variant0= 0x7f06021c;

  @ColorRes
  public static final int material_dynamic_neutral_variant10= 0x7f06021d;

  @ColorRes
  public static final int material_dynamic_neutral_variant100= 0x7f06021e;

  @ColorRes
  public static final int material_dynamic_neutral_variant20= 0x7f06021f;

  @ColorRes
  public static final int material_dynamic_neutral_variant30= 0x7f060220;

  @ColorRes
  public static final int material_dynamic_neutral_variant40= 0x7f060221;

  @ColorRes
  public static final int material_dynamic_neutral_variant50= 0x7f060222;

  @ColorRes
  public static final int material_dynamic_neutral_variant60= 0x7f060223;

  @ColorRes
  public static final int material_dynamic_neutral_variant70= 0x7f060224;

  @ColorRes
  public static final int material_dynamic_neutral_variant80= 0x7f060225;

  @ColorRes
  public static final int material_dynamic_neutral_variant90= 0x7f060226;

  @ColorRes
  public static final int material_dynamic_neutral_variant95= 0x7f060227;

  @ColorRes
  public static final int material_dynamic_neutral_variant99= 0x7f060228;

  @ColorRes
  public static final int material_dynamic_primary0= 0x7f060229;

  @ColorRes
  public static final int material_dynamic_primary10= 0x7f06022a;

  @ColorRes
  public static final int material_dynamic_primary100= 0x7f06022b;

  @ColorRes
  public static final int material_dynamic_primary20= 0x7f06022c;

  @ColorRes
  public static final int material_dynamic_primary30= 0x7f06022d;

  @ColorRes
  public static final int material_dynamic_primary40= 0x7f06022e;

  @ColorRes
  public static final int material_dynamic_primary50= 0x7f06022f;

  @ColorRes
  public static final int material_dynamic_primary60= 0x7f060230;

  @ColorRes
  public static final int material_dynamic_primary70= 0x7f060231;

  @ColorRes
  public static final int material_dynamic_primary80= 0x7f060232;

  @ColorRes
  public static final int material_dynamic_primary90= 0x7f060233;

  @ColorRes
  public static final int material_dynamic_primary95= 0x7f060234;

  @ColorRes
  public static final int material_dynamic_primary99= 0x7f060235;

  @ColorRes
  public static final int material_dynamic_secondary0= 0x7f060236;

  @ColorRes
  public static final int material_dynamic_secondary10= 0x7f060237;

  @ColorRes
  public static final int material_dynamic_secondary100= 0x7f060238;

  @ColorRes
  public static final int material_dynamic_secondary20= 0x7f060239;

  @ColorRes
  public static final int material_dynamic_secondary30= 0x7f06023a;

  @ColorRes
  public static final int material_dynamic_secondary40= 0x7f06023b;

  @ColorRes
  public static final int material_dynamic_secondary50= 0x7f06023c;

  @ColorRes
  public static final int material_dynamic_secondary60= 0x7f06023d;

  @ColorRes
  public static final int material_dynamic_secondary70= 0x7f06023e;

  @ColorRes
  public static final int material_dynamic_secondary80= 0x7f06023f;

  @ColorRes
  public static final int material_dynamic_secondary90= 0x7f060240;

  @ColorRes
  public static final int material_dynamic_secondary95= 0x7f060241;

  @ColorRes
  public static final int material_dynamic_secondary99= 0x7f060242;

  @ColorRes
  public static final int material_dynamic_tertiary0= 0x7f060243;

  @ColorRes
  public static final int material_dynamic_tertiary10= 0x7f060244;

  @ColorRes
  public static final int material_dynamic_tertiary100= 0x7f060245;

  @ColorRes
  public static final int material_dynamic_tertiary20= 0x7f060246;

  @ColorRes
  public static final int material_dynamic_tertiary30= 0x7f060247;

  @ColorRes
  public static final int material_dynamic_tertiary40= 0x7f060248;

  @ColorRes
  public static final int material_dynamic_tertiary50= 0x7f060249;

  @ColorRes
  public static final int material_dynamic_tertiary60= 0x7f06024a;

  @ColorRes
  public static final int material_dynamic_tertiary70= 0x7f06024b;

  @ColorRes
  public static final int material_dynamic_tertiary80= 0x7f06024c;

  @ColorRes
  public static final int material_dynamic_tertiary90= 0x7f06024d;

  @ColorRes
  public static final int material_dynamic_tertiary95= 0x7f06024e;

  @ColorRes
  public static final int material_dynamic_tertiary99= 0x7f06024f;

  /**
   * The material_grey_ tones are entries 0x250 to 0x256, 592 to 598, in the order 100, 300, 50,
   * 600, 800, 850, 900. "50" sorts after "300" because its first character '5' follows '3'. The
   * field names therefore do not run in numeric tone order.
   */
  @ColorRes
  public static final int material_grey_100= 0x7f060250;

  @ColorRes
  public static final int material_grey_300= 0x7f060251;

  @ColorRes
  public static final int material_grey_50= 0x7f060252;

  @ColorRes
  public static final int material_grey_600= 0x7f060253;

  @ColorRes
  public static final int material_grey_800= 0x7f060254;

  @ColorRes
  public static final int material_grey_850= 0x7f060255;

  @ColorRes
  public static final int material_grey_900= 0x7f060256;

  /**
   * The material_on_ colors, entries 0x257 to 0x260, come in background, primary and surface
   * groups. Each group has disabled, emphasis_high_type and emphasis_medium, and surface adds a
   * fourth, material_on_surface_stroke. The slider and time-picker colors then follow up to
   * material_timepicker_modebutton_tint at 0x26b (619).
   */
  @ColorRes
  public static final int material_on_background_disabled= 0x7f060257;

  @ColorRes
  public static final int material_on_background_emphasis_high_type= 0x7f060258;

  @ColorRes
  public static final int material_on_background_emphasis_medium= 0x7f060259;

  @ColorRes
  public static final int material_on_primary_disabled= 0x7f06025a;

  @ColorRes
  public static final int material_on_primary_emphasis_high_type= 0x7f06025b;

  @ColorRes
  public static final int material_on_primary_emphasis_medium= 0x7f06025c;

  @ColorRes
  public static final int material_on_surface_disabled= 0x7f06025d;

  @ColorRes
  public static final int material_on_surface_emphasis_high_type= 0x7f06025e;

  @ColorRes
  public static final int material_on_surface_emphasis_medium= 0x7f06025f;

  @ColorRes
  public static final int material_on_surface_stroke= 0x7f060260;

  @ColorRes
  public static final int material_slider_active_tick_marks_color= 0x7f060261;

  @ColorRes
  public static final int material_slider_active_track_color= 0x7f060262;

  @ColorRes
  public static final int material_slider_halo_color= 0x7f060263;

  @ColorRes
  public static final int material_slider_inactive_tick_marks_color= 0x7f060264;

  @ColorRes
  public static final int material_slider_inactive_track_color= 0x7f060265;

  @ColorRes
  public static final int material_slider_thumb_color= 0x7f060266;

  @ColorRes
  public static final int material_timepicker_button_background= 0x7f060267;

  @ColorRes
  public static final int material_timepicker_button_stroke= 0x7f060268;

  @ColorRes
  public static final int material_timepicker_clock_text_color= 0x7f060269;

  @ColorRes
  public static final int material_timepicker_clockface= 0x7f06026a;

  @ColorRes
  public static final int material_timepicker_modebutton_tint= 0x7f06026b;

  /**
   * The mtrl_ names run from mtrl_btn_bg_color_selector at 0x26c (620) to
   * mtrl_textinput_hovered_box_stroke_color at 0x29e (670), which is 51 constants. "mtrl" sorts
   * after "material" because 't' follows 'a' in the second position.
   */
  @ColorRes
  public static final int mtrl_btn_bg_color_selector= 0x7f06026c;

  @ColorRes
  public static final int mtrl_btn_ripple_color= 0x7f06026d;

  @ColorRes
  public static final int mtrl_btn_stroke_color_selector= 0x7f06026e;

  @ColorRes
  public static final int mtrl_btn_text_btn_bg_color_selector= 0x7f06026f;

  @ColorRes
  public static final int mtrl_btn_text_btn_ripple_color= 0x7f060270;

  @ColorRes
  public static final int mtrl_btn_text_color_disabled= 0x7f060271;

  @ColorRes
  public static final int mtrl_btn_text_color_selector= 0x7f060272;

  @ColorRes
  public static final int mtrl_btn_transparent_bg_color= 0x7f060273;

  @ColorRes
  public static final int mtrl_calendar_item_stroke_color= 0x7f060274;

  @ColorRes
  public static final int mtrl_calendar_selected_range= 0x7f060275;

  @ColorRes
  public static final int mtrl_card_view_foreground= 0x7f060276;

  @ColorRes
  public static final int mtrl_card_view_ripple= 0x7f060277;

  @ColorRes
  public static final int mtrl_chip_background_color= 0x7f060278;

  @ColorRes
  public static final int mtrl_chip_close_icon_tint= 0x7f060279;

  @ColorRes
  public static final int mtrl_chip_surface_color= 0x7f06027a;

  @ColorRes
  public static final int mtrl_chip_text_color= 0x7f06027b;

  @ColorRes
  public static final int mtrl_choice_chip_background_color= 0x7f06027c;

  @ColorRes
  public static final int mtrl_choice_chip_ripple_color= 0x7f06027d;

  @ColorRes
  public static final int mtrl_choice_chip_text_color= 0x7f06027e;

  @ColorRes
  public static final int mtrl_error= 0x7f06027f;

  @ColorRes
  public static final int mtrl_fab_bg_color_selector= 0x7f060280;

  @ColorRes
  public static final int mtrl_fab_icon_text_color_selector= 0x7f060281;

  @ColorRes
  public static final int mtrl_fab_ripple_color= 0x7f060282;

  @ColorRes
  public static final int mtrl_filled_background_color= 0x7f060283;

  @ColorRes
  public static final int mtrl_filled_icon_tint= 0x7f060284;

  @ColorRes
  public static final int mtrl_filled_stroke_color= 0x7f060285;

  @ColorRes
  public static final int mtrl_indicator_text_color= 0x7f060286;

  @ColorRes
  public static final int mtrl_navigation_bar_colored_item_tint= 0x7f060287;

  @ColorRes
  public static final int mtrl_navigation_bar_colored_ripple_color= 0x7f060288;

  @ColorRes
  public static final int mtrl_navigation_bar_item_tint= 0x7f060289;

  @ColorRes
  public static final int mtrl_navigation_bar_ripple_color= 0x7f06028a;

  @ColorRes
  public static final int mtrl_navigation_item_background_color= 0x7f06028b;

  @ColorRes
  public static final int mtrl_navigation_item_icon_tint= 0x7f06028c;

  @ColorRes
  public static final int mtrl_navigation_item_text_color= 0x7f06028d;

  @ColorRes
  public static final int mtrl_on_primary_text_btn_text_color_selector= 0x7f06028e;

  @ColorRes
  public static final int mtrl_on_surface_ripple_color= 0x7f06028f;

  @ColorRes
  public static final int mtrl_outlined_icon_tint= 0x7f060290;

  @ColorRes
  public static final int mtrl_outlined_stroke_color= 0x7f060291;

  @ColorRes
  public static final int mtrl_popupmenu_overlay_color= 0x7f060292;

  @ColorRes
  public static final int mtrl_scrim_color= 0x7f060293;

  @ColorRes
  public static final int mtrl_tabs_colored_ripple_color= 0x7f060294;

  @ColorRes
  public static final int mtrl_tabs_icon_color_selector= 0x7f060295;

  @ColorRes
  public static final int mtrl_tabs_icon_color_selector_colored= 0x7f060296;

  @ColorRes
  public static final int mtrl_tabs_legacy_text_color_selector= 0x7f060297;

  @ColorRes
  public static final int mtrl_tabs_ripple_color= 0x7f060298;

  @ColorRes
  public static final int mtrl_text_btn_text_color_selector= 0x7f060299;

  @ColorRes
  public static final int mtrl_textinput_default_box_stroke_color= 0x7f06029a;

  @ColorRes
  public static final int mtrl_textinput_disabled_color= 0x7f06029b;

  @ColorRes
  public static final int mtrl_textinput_filled_box_default_background_color= 0x7f06029c;

  @ColorRes
  public static final int mtrl_textinput_focused_box_stroke_color= 0x7f06029d;

  @ColorRes
  public static final int mtrl_textinput_hovered_box_stroke_color= 0x7f06029e;

  /**
   * narrow_line is entry 0x29f (671). The three notification_ colors follow at 0x2a0 to 0x2a2.
   * Both sort after every m-prefixed name and before the personal_ group.
   */
  @ColorRes
  public static final int narrow_line= 0x7f06029f;

  @ColorRes
  public static final int notification_action_color_filter= 0x7f0602a0;

  @ColorRes
  public static final int notification_icon_bg_color= 0x7f0602a1;

  @ColorRes
  public static final int notification_material_background_media_default_color= 0x7f0602a2;

  /**
   * The personal_ names start at 0x2a3 (675) with personal_progress, which sorts ahead of its own
   * _bg, _center, _end and _start variants because it is their prefix. personal_tooldddd at 0x2aa
   * (682) is used here exactly as spelled.
   */
  @ColorRes
  public static final int personal_progress = 0x7f0602a3;

  @ColorRes
  public static final int personal_progress_bg = 0x7f0602a4;

  @ColorRes
  public static final int personal_progress_center = 0x7f0602a5;

  @ColorRes
  public static final int personal_progress_end = 0x7f0602a6;

  @ColorRes
  public static final int personal_progress_start = 0x7f0602a7;

  @ColorRes
  public static final int personal_service_name = 0x7f0602a8;

  @ColorRes
  public static final int personal_tool = 0x7f0602a9;

  @ColorRes
  public static final int personal_tooldddd = 0x7f0602aa;

  @ColorRes
  public static final int photo_text = 0x7f0602ab;

  @ColorRes
  public static final int picker_cancel = 0x7f0602ac;

  @ColorRes
  public static final int picker_line = 0x7f0602ad;

  /**
   * The pickerview_ colors take 0x2ae to 0x2b6, entries 686 to 694. They sort after picker_cancel
   * and picker_line because '_' (95) has a smaller code than 'v' (118). The three
   * pickerview_wheelview_textcolor_ names follow center, divider, out order.
   */
  @ColorRes
  public static final int pickerview_bgColor_default = 0x7f0602ae;

  @ColorRes
  public static final int pickerview_bgColor_overlay = 0x7f0602af;

  @ColorRes
  public static final int pickerview_bg_topbar = 0x7f0602b0;

  @ColorRes
  public static final int pickerview_timebtn_nor = 0x7f0602b1;

  @ColorRes
  public static final int pickerview_timebtn_pre = 0x7f0602b2;

  @ColorRes
  public static final int pickerview_topbar_title = 0x7f0602b3;

  @ColorRes
  public static final int pickerview_wheelview_textcolor_center = 0x7f0602b4;

  @ColorRes
  public static final int pickerview_wheelview_textcolor_divider = 0x7f0602b5;

  @ColorRes
  public static final int pickerview_wheelview_textcolor_out = 0x7f0602b6;

  @ColorRes
  public static final int picture_color_black = 0x7f0602b7;

  @ColorRes
  public static final int popwin_shadow = 0x7f0602b8;

  @ColorRes
  public static final int possible_result_points = 0x7f0602b9;

  @ColorRes
  public static final int primary_dark_material_dark = 0x7f0602ba;

  @ColorRes
  public static final int primary_dark_material_light = 0x7f0602bb;

  @ColorRes
  public static final int primary_material_dark = 0x7f0602bc;

  @ColorRes
  public static final int primary_material_light = 0x7f0602bd;

  @ColorRes
  public static final int primary_text_default_material_dark = 0x7f0602be;

  @ColorRes
  public static final int primary_text_default_material_light = 0x7f0602bf;

  @ColorRes
  public static final int primary_text_disabled_material_dark = 0x7f0602c0;

  @ColorRes
  public static final int primary_text_disabled_material_light = 0x7f0602c1;

  /**
   * The ps_color_ group starts with ps_color_0077F6 at 0x2c2 (706) and ends with ps_color_white at
   * 0x2ec (748), which is 43 constants. Digit-led suffixes come first. Then come the upper-case
   * ones, with ps_color_E4E4E4 at 0x2d1 (721). The lower-case ones follow, starting with
   * ps_color_a83 at 0x2d2, because 'E' (69) sorts before 'a' (97).
   */
  @ColorRes
  public static final int ps_color_0077F6 = 0x7f0602c2;

  @ColorRes
  public static final int ps_color_20 = 0x7f0602c3;

  @ColorRes
  public static final int ps_color_20c064 = 0x7f0602c4;

  @ColorRes
  public static final int ps_color_33 = 0x7f0602c5;

  @ColorRes
  public static final int ps_color_394a3e = 0x7f0602c6;

  @ColorRes
  public static final int ps_color_4d = 0x7f0602c7;

  @ColorRes
  public static final int ps_color_4e4d4e = 0x7f0602c8;

  @ColorRes
  public static final int ps_color_529BeA = 0x7f0602c9;

  @ColorRes
  public static final int ps_color_53575e = 0x7f0602ca;

  @ColorRes
  public static final int ps_color_66 = 0x7f0602cb;

  @ColorRes
  public static final int ps_color_70 = 0x7f0602cc;

  @ColorRes
  public static final int ps_color_80 = 0x7f0602cd;

  @ColorRes
  public static final int ps_color_8D57FC = 0x7f0602ce;

  /**
   * ps_color_99_black is entry 0x2cf (719), ahead of ps_color_9b at 0x2d0 because '9' sorts before
   * 'b' in the second suffix character. ps_color_8D57FC at 0x2ce comes just before both.
   */
  @ColorRes
  public static final int ps_color_99_black = 0x7f0602cf;

  @ColorRes
  public static final int ps_color_9b = 0x7f0602d0;

  @ColorRes
  public static final int ps_color_E4E4E4 = 0x7f0602d1;

  @ColorRes
  public static final int ps_color_a83 = 0x7f0602d2;

  @ColorRes
  public static final int ps_color_aab2bd = 0x7f0602d3;

  @ColorRes
  public static final int ps_color_ba3 = 0x7f0602d4;

  @ColorRes
  public static final int ps_color_bd = 0x7f0602d5;

  @ColorRes
  public static final int ps_color_bfe85d = 0x7f0602d6;

  @ColorRes
  public static final int ps_color_black = 0x7f0602d7;

  @ColorRes
  public static final int ps_color_blue = 0x7f0602d8;

  @ColorRes
  public static final int ps_color_e = 0x7f0602d9;

  @ColorRes
  public static final int ps_color_e0ff6100 = 0x7f0602da;

  @ColorRes
  public static final int ps_color_eb = 0x7f0602db;

  @ColorRes
  public static final int ps_color_ec = 0x7f0602dc;

  @ColorRes
  public static final int ps_color_f0 = 0x7f0602dd;

  @ColorRes
  public static final int ps_color_f2 = 0x7f0602de;

  @ColorRes
  public static final int ps_color_fa = 0x7f0602df;

  @ColorRes
  public static final int ps_color_fa632d = 0x7f0602e0;

  @ColorRes
  public static final int ps_color_ff572e = 0x7f0602e1;

  @ColorRes
  public static final int ps_color_ffd042 = 0x7f0602e2;

  @ColorRes
  public static final int ps_color_ffe85d = 0x7f0602e3;

  @ColorRes
  public static final int ps_color_grey = 0x7f0602e4;

  @ColorRes
  public static final int ps_color_grey_3e = 0x7f0602e5;

  @ColorRes
  public static final int ps_color_half_grey = 0x7f0602e6;

  @ColorRes
  public static final int ps_color_half_white = 0x7f0602e7;

  @ColorRes
  public static final int ps_color_light_grey = 0x7f0602e8;

  @ColorRes
  public static final int ps_color_transparent = 0x7f0602e9;

  @ColorRes
  public static final int ps_color_transparent_e0db = 0x7f0602ea;

  @ColorRes
  public static final int ps_color_transparent_white = 0x7f0602eb;

  @ColorRes
  public static final int ps_color_white = 0x7f0602ec;

  /**
   * The qmui_ colors cover 0x2ed to 0x317, entries 749 to 791. Inside qmui_config_color_, numeric
   * opacity names such as 10_pure_black come before the word names such as background, because
   * digits sort before letters. The qmui_config_color_gray_ names run 1 to 9 in single digits, so
   * they sort in numeric order here.
   */
  @ColorRes
  public static final int qmui_btn_blue_bg = 0x7f0602ed;

  @ColorRes
  public static final int qmui_btn_blue_border = 0x7f0602ee;

  @ColorRes
  public static final int qmui_btn_blue_text = 0x7f0602ef;

  @ColorRes
  public static final int qmui_config_color_10_pure_black = 0x7f0602f0;

  @ColorRes
  public static final int qmui_config_color_10_white = 0x7f0602f1;

  @ColorRes
  public static final int qmui_config_color_15_pure_black = 0x7f0602f2;

  @ColorRes
  public static final int qmui_config_color_15_white = 0x7f0602f3;

  @ColorRes
  public static final int qmui_config_color_25_pure_black = 0x7f0602f4;

  @ColorRes
  public static final int qmui_config_color_25_white = 0x7f0602f5;

  @ColorRes
  public static final int qmui_config_color_50_blue = 0x7f0602f6;

  @ColorRes
  public static final int qmui_config_color_50_pure_black = 0x7f0602f7;

  @ColorRes
  public static final int qmui_config_color_50_white = 0x7f0602f8;

  @ColorRes
  public static final int qmui_config_color_60_pure_black = 0x7f0602f9;

  @ColorRes
  public static final int qmui_config_color_75_pure_black = 0x7f0602fa;

  @ColorRes
  public static final int qmui_config_color_75_white = 0x7f0602fb;

  @ColorRes
  public static final int qmui_config_color_background = 0x7f0602fc;

  @ColorRes
  public static final int qmui_config_color_background_pressed = 0x7f0602fd;

  @ColorRes
  public static final int qmui_config_color_black = 0x7f0602fe;

  @ColorRes
  public static final int qmui_config_color_blue = 0x7f0602ff;

  @ColorRes
  public static final int qmui_config_color_gray_1 = 0x7f060300;

  @ColorRes
  public static final int qmui_config_color_gray_2 = 0x7f060301;

  @ColorRes
  public static final int qmui_config_color_gray_3 = 0x7f060302;

  @ColorRes
  public static final int qmui_config_color_gray_4 = 0x7f060303;

  @ColorRes
  public static final int qmui_config_color_gray_5 = 0x7f060304;

  @ColorRes
  public static final int qmui_config_color_gray_6 = 0x7f060305;

  @ColorRes
  public static final int qmui_config_color_gray_7 = 0x7f060306;

  @ColorRes
  public static final int qmui_config_color_gray_8 = 0x7f060307;

  @ColorRes
  public static final int qmui_config_color_gray_9 = 0x7f060308;

  @ColorRes
  public static final int qmui_config_color_link = 0x7f060309;

  @ColorRes
  public static final int qmui_config_color_pressed = 0x7f06030a;

  @ColorRes
  public static final int qmui_config_color_pure_black = 0x7f06030b;

  @ColorRes
  public static final int qmui_config_color_red = 0x7f06030c;

  @ColorRes
  public static final int qmui_config_color_separator = 0x7f06030d;

  @ColorRes
  public static final int qmui_config_color_separator_darken = 0x7f06030e;

  @ColorRes
  public static final int qmui_config_color_transparent = 0x7f06030f;

  @ColorRes
  public static final int qmui_config_color_white = 0x7f060310;

  @ColorRes
  public static final int qmui_drawable_color_list_pressed = 0x7f060311;

  @ColorRes
  public static final int qmui_drawable_color_list_separator = 0x7f060312;

  @ColorRes
  public static final int qmui_s_link_color = 0x7f060313;

  @ColorRes
  public static final int qmui_s_list_item_text_color = 0x7f060314;

  @ColorRes
  public static final int qmui_s_switch_text_color = 0x7f060315;

  @ColorRes
  public static final int qmui_s_transparent = 0x7f060316;

  @ColorRes
  public static final int qmui_topbar_text_color = 0x7f060317;

  @ColorRes
  public static final int radiobutton_themeable_attribute_color = 0x7f060318;

  /**
   * react is entry 0x319 (793), between radiobutton_themeable_attribute_color at 0x318 and red at
   * 0x31a. "rea" sorts after "rad" on its second character and before "red" on its third.
   */
  @ColorRes
  public static final int react = 0x7f060319;

  @ColorRes
  public static final int red = 0x7f06031a;

  @ColorRes
  public static final int red_d0 = 0x7f06031b;

  /**
   * repair_shadow and repaire_photo_bg take 0x31c and 0x31d. "repair_" sorts before "repaire"
   * because '_' (95) has a smaller code than 'e' (101). Both names are used as spelled.
   */
  @ColorRes
  public static final int repair_shadow = 0x7f06031c;

  @ColorRes
  public static final int repaire_photo_bg = 0x7f06031d;

  @ColorRes
  public static final int result_minor_text = 0x7f06031e;

  @ColorRes
  public static final int result_points = 0x7f06031f;

  @ColorRes
  public static final int result_text = 0x7f060320;

  @ColorRes
  public static final int result_view = 0x7f060321;

  @ColorRes
  public static final int ripple_material_dark = 0x7f060322;

  @ColorRes
  public static final int ripple_material_light = 0x7f060323;

  @ColorRes
  public static final int scanLineColor = 0x7f060324;

  @ColorRes
  public static final int secondary_text_default_material_dark = 0x7f060325;

  @ColorRes
  public static final int secondary_text_default_material_light = 0x7f060326;

  @ColorRes
  public static final int secondary_text_disabled_material_dark = 0x7f060327;

  @ColorRes
  public static final int secondary_text_disabled_material_light = 0x7f060328;

  @ColorRes
  public static final int select_color = 0x7f060329;

  @ColorRes
  public static final int status_text = 0x7f06032a;

  @ColorRes
  public static final int style_color = 0x7f06032b;

  @ColorRes
  public static final int switch_thumb_disabled_material_dark = 0x7f06032c;

  @ColorRes
  public static final int switch_thumb_disabled_material_light = 0x7f06032d;

  @ColorRes
  public static final int switch_thumb_material_dark = 0x7f06032e;

  @ColorRes
  public static final int switch_thumb_material_light = 0x7f06032f;

  @ColorRes
  public static final int switch_thumb_normal_material_dark = 0x7f060330;

  @ColorRes
  public static final int switch_thumb_normal_material_light = 0x7f060331;

  /**
   * tab_text_color holds 0x332 (818). It is followed by tenlin, test_color and the two
   * test_mtrl_calendar_day names, up to 0x336. text_black_color sits at 0x337 because "tex" sorts
   * after "tes".
   */
  @ColorRes
  public static final int tab_text_color = 0x7f060332;

  @ColorRes
  public static final int tenlin = 0x7f060333;

  @ColorRes
  public static final int test_color = 0x7f060334;

  @ColorRes
  public static final int test_mtrl_calendar_day = 0x7f060335;

  @ColorRes
  public static final int test_mtrl_calendar_day_selected = 0x7f060336;

  @ColorRes
  public static final int text_black_color = 0x7f060337;

  @ColorRes
  public static final int thine_line = 0x7f060338;

  @ColorRes
  public static final int title_both_sides_word_color = 0x7f060339;

  @ColorRes
  public static final int toobar_text = 0x7f06033a;

  @ColorRes
  public static final int tooltip_background_dark = 0x7f06033b;

  @ColorRes
  public static final int tooltip_background_light = 0x7f06033c;

  /**
   * transparent is entry 0x33d (829) and transparent_75 is 0x33e, the prefix again sorting first.
   * The upush_notification_ content and title colors follow at 0x33f and 0x340.
   */
  @ColorRes
  public static final int transparent = 0x7f06033d;

  @ColorRes
  public static final int transparent_75 = 0x7f06033e;

  @ColorRes
  public static final int upush_notification_content_color = 0x7f06033f;

  @ColorRes
  public static final int upush_notification_title_color = 0x7f060340;

  @ColorRes
  public static final int user_color_404 = 0x7f060341;

  @ColorRes
  public static final int viewfinder_mask = 0x7f060342;

  /**
   * white holds 0x7f060343, entry 835. It sorts after viewfinder_mask at 0x342 and before every
   * w-name that continues past "wh", such as the workerorder_ and workorder_ groups that follow.
   */
  @ColorRes
  public static final int white = 0x7f060343;

  /**
   * workerorder_car_name (0x344, 836) and workerorder_num (0x345) come before all workorder_ names
   * because "worke" sorts before "worko". The workorder_ group then runs from 0x346 to 0x353,
   * entries 838 to 851, with names such as workorder_detaile_base and workorder_diaolog_search
   * used exactly as spelled.
   */
  @ColorRes
  public static final int workerorder_car_name = 0x7f060344;

  @ColorRes
  public static final int workerorder_num = 0x7f060345;

  @ColorRes
  public static final int workorder_charge_bg = 0x7f060346;

  @ColorRes
  public static final int workorder_detaile_base = 0x7f060347;

  @ColorRes
  public static final int workorder_detaile_bg = 0x7f060348;

  @ColorRes
  public static final int workorder_detaile_brand = 0x7f060349;

  @ColorRes
  public static final int workorder_detaile_direction = 0x7f06034a;

  @ColorRes
  public static final int workorder_detaile_message_item = 0x7f06034b;

  @ColorRes
  public static final int workorder_diaolog_search = 0x7f06034c;

  @ColorRes
  public static final int workorder_diss = 0x7f06034d;

  @ColorRes
  public static final int workorder_document_top = 0x7f06034e;

  @ColorRes
  public static final int workorder_search_line_h = 0x7f06034f;

  @ColorRes
  public static final int workorder_sort = 0x7f060350;

  @ColorRes
  public static final int workorder_sort_default = 0x7f060351;

  @ColorRes
  public static final int workorder_text = 0x7f060352;

  @ColorRes
  public static final int workorder_vin = 0x7f060353;

  /**
   * The x_recycler_ colors are the last group, 0x354 to 0x357, entries 852 to 855.
   * x_recycler_color_loading_color1 to 3 come before x_recycler_color_text_gray because 'l' sorts
   * before 't'.
   */
  @ColorRes
  public static final int x_recycler_color_loading_color1 = 0x7f060354;

  @ColorRes
  public static final int x_recycler_color_loading_color2 = 0x7f060355;

  @ColorRes
  public static final int x_recycler_color_loading_color3 = 0x7f060356;

  /**
   * x_recycler_color_text_gray is the highest ID, 0x7f060357, entry 855, which makes 856 color
   * constants in all. A name added after it would take 0x7f060358. An insertion anywhere earlier
   * would move this field and every field after the insertion point up by one. Because Java
   * inlines static final constants, classes already compiled against the old values keep them
   * until they are recompiled.
   */
  @ColorRes
  public static final int x_recycler_color_text_gray = 0x7f060357;

  /**
   * The private empty constructor blocks instantiation from outside, so the class is reached only
   * through its static fields. With the class also declared final, no subclass can add an
   * accessible constructor either.
   */
  private R$color() {
  }
}
