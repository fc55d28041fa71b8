/*
 * Declares int constants whose values share the high half 0x7f09 and differ only in the low 16
 * bits, which run from 0x0000 to 0x0169. The class has no methods and no mutable state. Each field
 * is static, final and set from a literal, so it is a compile-time constant: javac copies the
 * value into every class that reads it, and the value can serve as a switch case label. The values
 * rise with the names in case-sensitive character order. The declarations fall into two runs,
 * lowercase names first and then a second run starting at ALT, and the two runs' values
 * interleave.
 */
package app.ui.ids;

/** View resource ids. */
public final class ViewIds {
  /**
   * In decimal this is 2131296301: 0x7f090000 is 2131296256, and the low part 0x2d adds 45. The
   * value just below, 0x7f09002c, belongs to action0 in the second run, because the digit '0'
   * (0x30) sorts before '_' (0x5f).
   */
  public static final int action_bar = 0x7f09002d;

  public static final int action_bar_activity_content = 0x7f09002e;

  public static final int action_bar_container = 0x7f09002f;

  public static final int action_bar_root = 0x7f090030;

  public static final int action_bar_spinner = 0x7f090031;

  public static final int action_bar_subtitle = 0x7f090032;

  public static final int action_bar_title = 0x7f090033;

  public static final int action_container = 0x7f090034;

  public static final int action_context_bar = 0x7f090035;

  public static final int action_divider = 0x7f090036;

  public static final int action_image = 0x7f090037;

  public static final int action_menu_divider = 0x7f090038;

  public static final int action_menu_presenter = 0x7f090039;

  public static final int action_mode_bar = 0x7f09003a;

  public static final int action_mode_bar_stub = 0x7f09003b;

  public static final int action_mode_close_button = 0x7f09003c;

  public static final int action_text = 0x7f09003d;

  /**
   * This sits at 0x3e, right after action_text (0x3d), because at the seventh character 's' (0x73)
   * sorts after '_' (0x5f).
   */
  public static final int actions = 0x7f09003e;

  public static final int activity_chooser_view_content = 0x7f09003f;

  public static final int add = 0x7f090040;

  public static final int alertTitle = 0x7f090041;

  public static final int all = 0x7f090042;

  public static final int always = 0x7f090043;

  /**
   * This is 0x44 and app_title is 0x45, because 'B' (0x42) sorts before '_' (0x5f) in
   * case-sensitive order.
   */
  public static final int appBarLayout = 0x7f090044;

  public static final int app_title = 0x7f090045;

  /**
   * The step from app_title (0x45) to 0x48 skips two values. Those are async (0x46) and auto
   * (0x47), declared in the second run.
   */
  public static final int background = 0x7f090048;

  public static final int barrier = 0x7f090049;

  public static final int beginning = 0x7f09004a;

  public static final int blocking = 0x7f09004b;

  public static final int bottom = 0x7f09004c;

  /**
   * The jump from bottom (0x4c) to 0x59 leaves twelve values, 0x4d to 0x58. They belong to
   * bottom_dialog_btn_1 through bottom_dialog_btn_12 in the second run.
   */
  public static final int bottom_nav_btn1 = 0x7f090059;

  public static final int bottom_nav_btn2 = 0x7f09005a;

  public static final int bottom_nav_btn3 = 0x7f09005b;

  public static final int bottom_nav_btn4 = 0x7f09005c;

  public static final int bottom_nav_btn5 = 0x7f09005d;

  public static final int bottom_nav_icon1 = 0x7f09005e;

  public static final int bottom_nav_icon2 = 0x7f09005f;

  public static final int bottom_nav_icon3 = 0x7f090060;

  public static final int bottom_nav_icon4 = 0x7f090061;

  public static final int bottom_nav_icon5 = 0x7f090062;

  public static final int bottom_nav_txt1 = 0x7f090063;

  public static final int bottom_nav_txt2 = 0x7f090064;

  public static final int bottom_nav_txt3 = 0x7f090065;

  public static final int bottom_nav_txt4 = 0x7f090066;

  public static final int bottom_nav_txt5 = 0x7f090067;

  public static final int bottom_navlist_icon = 0x7f090068;

  public static final int bottom_navlist_text = 0x7f090069;

  /**
   * Between bottom_navlist_text (0x69) and this value (0x6d) lie bottom_wxshare_btn_1 (0x6a),
   * bottom_wxshare_btn_2 (0x6b) and btn_ad (0x6c), all declared in the second run.
   */
  public static final int btn_bar_left_1 = 0x7f09006d;

  public static final int btn_bar_left_2 = 0x7f09006e;

  public static final int btn_bar_right_1 = 0x7f09006f;

  public static final int btn_bar_right_2 = 0x7f090070;

  public static final int buttonPanel = 0x7f090071;

  public static final int cancel = 0x7f090072;

  /**
   * After cancel (0x72) the ten values 0x73 to 0x7c belong to second-run names, from cancel_action
   * through collapseActionView. content takes 0x7e, between this field and contentPanel.
   */
  public static final int container = 0x7f09007d;

  public static final int contentPanel = 0x7f09007f;

  public static final int coordinator = 0x7f090080;

  public static final int custom = 0x7f090081;

  public static final int customPanel = 0x7f090082;

  public static final int decor_content_parent = 0x7f090083;

  public static final int default_activity_button = 0x7f090084;

  public static final int design_bottom_sheet = 0x7f090085;

  public static final int design_menu_item_action_area = 0x7f090086;

  public static final int design_menu_item_action_area_stub = 0x7f090087;

  public static final int design_menu_item_text = 0x7f090088;

  public static final int design_navigation_view = 0x7f090089;

  public static final int dialog_button = 0x7f09008a;

  public static final int dimensions = 0x7f09008b;

  public static final int direct = 0x7f09008c;

  public static final int disableHome = 0x7f09008d;

  public static final int downlist_divider = 0x7f09008e;

  public static final int downlist_itemicon = 0x7f09008f;

  public static final int downlist_itemtext = 0x7f090090;

  public static final int drawer_layout = 0x7f090091;

  public static final int edit_query = 0x7f090092;

  /**
   * The gap from edit_query (0x92) to 0xa5 holds eighteen second-run values. They run from end
   * (0x93) through forever (0xa4), including the five filechooser_dialog_btn_ names at 0x9a to
   * 0x9e.
   */
  public static final int ghost_view = 0x7f0900a5;

  public static final int group_divider = 0x7f0900a7;

  /**
   * gone (0xa6) fills the slot before group_divider. The four guide_ names take 0xa9 to 0xac,
   * between this field and home.
   */
  public static final int groups = 0x7f0900a8;

  /**
   * homeAsUp takes 0xae, between home (0xad) and icon (0xaf). The shorter name "home" sorts first
   * because it is a prefix of the longer one.
   */
  public static final int home = 0x7f0900ad;

  public static final int icon = 0x7f0900af;

  public static final int icon_group = 0x7f0900b0;

  public static final int ifRoom = 0x7f0900b1;

  public static final int image = 0x7f0900b2;

  public static final int imageView = 0x7f0900b3;

  public static final int img_ad = 0x7f0900b4;

  public static final int info = 0x7f0900b5;

  public static final int italic = 0x7f0900b7;

  public static final int item_touch_helper_previous_elevation = 0x7f0900b8;

  public static final int iv_head = 0x7f0900b9;

  public static final int labeled = 0x7f0900ba;

  public static final int largeLabel = 0x7f0900bb;

  /**
   * line3 follows at 0xbe, one above this value. The digit inside a name does not decide its
   * number; only the name's position in sort order does.
   */
  public static final int line1 = 0x7f0900bd;

  public static final int line3 = 0x7f0900be;

  public static final int ll_guide_point = 0x7f0900c1;

  /**
   * The seven longpress_btn_ values run without a break from 0xc2 to 0xc8. Their suffixes are
   * single digits, so character order matches numeric order.
   */
  public static final int longpress_btn_1 = 0x7f0900c2;

  public static final int longpress_btn_2 = 0x7f0900c3;

  public static final int longpress_btn_3 = 0x7f0900c4;

  public static final int longpress_btn_4 = 0x7f0900c5;

  public static final int longpress_btn_5 = 0x7f0900c6;

  public static final int longpress_btn_6 = 0x7f0900c7;

  public static final int longpress_btn_7 = 0x7f0900c8;

  /**
   * The step from longpress_btn_7 (0xc8) to 0xcb leaves masked (0xc9) and media_actions (0xca).
   * Both are declared in the second run.
   */
  public static final int menu_down = 0x7f0900cb;

  /**
   * With single-digit suffixes, menu_down_btn_1 to _8 take 0xcc to 0xd3 in digit order. The group
   * ids that follow take 0xd4 to 0xdb the same way.
   */
  public static final int menu_down_btn_1 = 0x7f0900cc;

  public static final int menu_down_btn_2 = 0x7f0900cd;

  public static final int menu_down_btn_3 = 0x7f0900ce;

  public static final int menu_down_btn_4 = 0x7f0900cf;

  public static final int menu_down_btn_5 = 0x7f0900d0;

  public static final int menu_down_btn_6 = 0x7f0900d1;

  public static final int menu_down_btn_7 = 0x7f0900d2;

  public static final int menu_down_btn_8 = 0x7f0900d3;

  public static final int menu_down_group_1 = 0x7f0900d4;

  public static final int menu_down_group_2 = 0x7f0900d5;

  public static final int menu_down_group_3 = 0x7f0900d6;

  public static final int menu_down_group_4 = 0x7f0900d7;

  public static final int menu_down_group_5 = 0x7f0900d8;

  public static final int menu_down_group_6 = 0x7f0900d9;

  public static final int menu_down_group_7 = 0x7f0900da;

  public static final int menu_down_group_8 = 0x7f0900db;

  public static final int menu_down_list = 0x7f0900dc;

  /**
   * message (0xde), middle (0xdf) and mini (0xe0) fill the values between this field and
   * mtrl_child_content_container at 0xe1.
   */
  public static final int menu_view = 0x7f0900dd;

  public static final int mtrl_child_content_container = 0x7f0900e1;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0900e2;

  public static final int multiply = 0x7f0900e3;

  public static final int nav_controller_view_tag = 0x7f0900e4;

  public static final int nav_view = 0x7f0900e5;

  public static final int navigation_header_container = 0x7f0900e6;

  public static final int navigation_list = 0x7f0900e7;

  public static final int navigation_view = 0x7f0900e8;

  public static final int navlist_divider = 0x7f0900e9;

  public static final int never = 0x7f0900ea;

  /**
   * none (0xeb) sits just below this value, because "none" is a prefix of "nonet_text1" and sorts
   * first. normal then takes 0xee, after nonet_text_reload.
   */
  public static final int nonet_text1 = 0x7f0900ec;

  public static final int nonet_text_reload = 0x7f0900ed;

  public static final int notification_background = 0x7f0900ef;

  public static final int notification_main_column = 0x7f0900f0;

  public static final int notification_main_column_container = 0x7f0900f1;

  public static final int outline = 0x7f0900f2;

  /**
   * packed (0xf3) fills the gap after outline (0xf2). Below, parentPanel (0xf6) comes before
   * parent_matrix (0xf7) because 'P' (0x50) sorts before '_' (0x5f).
   */
  public static final int parallax = 0x7f0900f4;

  public static final int parent = 0x7f0900f5;

  public static final int parentPanel = 0x7f0900f6;

  public static final int pin = 0x7f0900f9;

  public static final int privacy_btn_agree = 0x7f0900fa;

  /**
   * The five values from 0xfb to 0xff, between privacy_btn_agree and this field, hold the other
   * privacy_ names declared in the second run, in the order refuse, url1, url2, content, title.
   */
  public static final int progress_circular = 0x7f090100;

  public static final int progress_horizontal = 0x7f090101;

  public static final int refreshLayout = 0x7f090103;

  public static final int right_icon = 0x7f090105;

  public static final int right_side = 0x7f090106;

  public static final int root_view = 0x7f090107;

  public static final int save_image_matrix = 0x7f090108;

  public static final int save_non_transition_alpha = 0x7f090109;

  public static final int save_scale_type = 0x7f09010a;

  public static final int scroll = 0x7f09010c;

  /**
   * scrollIndicatorDown (0x10d) and scrollIndicatorUp (0x10e) sit between scroll and this value.
   * scrollable (0x110) comes after it because 'V' (0x56) sorts before 'a' (0x61).
   */
  public static final int scrollView = 0x7f09010f;

  public static final int search_badge = 0x7f090111;

  public static final int search_bar = 0x7f090112;

  public static final int search_button = 0x7f090113;

  public static final int search_close_btn = 0x7f090114;

  public static final int search_edit_frame = 0x7f090115;

  public static final int search_go_btn = 0x7f090116;

  public static final int search_mag_icon = 0x7f090117;

  public static final int search_plate = 0x7f090118;

  public static final int search_src_text = 0x7f090119;

  public static final int search_voice_btn = 0x7f09011a;

  public static final int select_dialog_listview = 0x7f09011b;

  public static final int selected = 0x7f09011c;

  /**
   * The four values from 0x11d to 0x120 hold shortcut, showCustom, showHome and showTitle, all
   * declared in the second run.
   */
  public static final int smallLabel = 0x7f090121;

  public static final int snackbar_action = 0x7f090122;

  public static final int snackbar_text = 0x7f090123;

  public static final int snap = 0x7f090124;

  public static final int snapMargins = 0x7f090125;

  public static final int spacer = 0x7f090126;

  /**
   * split_action_bar, spread and spread_inside take 0x127 to 0x129, between spacer (0x126) and
   * this value.
   */
  public static final int src_atop = 0x7f09012a;

  public static final int src_in = 0x7f09012b;

  public static final int src_over = 0x7f09012c;

  public static final int srl_classics_arrow = 0x7f09012d;

  public static final int srl_classics_center = 0x7f09012e;

  public static final int srl_classics_progress = 0x7f09012f;

  public static final int srl_classics_title = 0x7f090130;

  public static final int srl_classics_update = 0x7f090131;

  public static final int standard = 0x7f090132;

  /**
   * start (0x133) fits between standard (0x132) and this value. "standard" sorts before "start"
   * because 'n' comes before 'r', and "start" sorts before "status" because 'r' comes before 't'.
   */
  public static final int status_bar_latest_event_content = 0x7f090134;

  public static final int stretch = 0x7f090135;

  public static final int submenuarrow = 0x7f090136;

  public static final int submit_area = 0x7f090137;

  public static final int tabMode = 0x7f090138;

  public static final int tag_accessibility_actions = 0x7f090139;

  public static final int tag_accessibility_clickable_spans = 0x7f09013a;

  public static final int tag_accessibility_heading = 0x7f09013b;

  public static final int tag_accessibility_pane_title = 0x7f09013c;

  public static final int tag_screen_reader_focusable = 0x7f09013d;

  public static final int tag_transition_group = 0x7f09013e;

  public static final int tag_unhandled_key_event_manager = 0x7f09013f;

  public static final int tag_unhandled_key_listeners = 0x7f090140;

  /**
   * text (0x141) and text2 (0x142) come just before this value. Each is a prefix of, or sorts
   * before, "textS".
   */
  public static final int textSpacerNoButtons = 0x7f090143;

  public static final int textSpacerNoTitle = 0x7f090144;

  /**
   * textStart (0x145) lies below this value because 'S' (0x53) sorts before '_' (0x5f).
   * textinput_counter follows at 0x147 because '_' sorts before 'i' (0x69).
   */
  public static final int text_input_password_toggle = 0x7f090146;

  public static final int textinput_counter = 0x7f090147;

  public static final int textinput_error = 0x7f090148;

  public static final int textinput_helper_text = 0x7f090149;

  /**
   * time (0x14a) sits one below this value, because "time" is a prefix of "timer_ad".
   */
  public static final int timer_ad = 0x7f09014b;

  /**
   * title (0x14c) and titleDividerNoCustom (0x14d) come before this value because 'D' (0x44) sorts
   * before '_' (0x5f).
   */
  public static final int title_template = 0x7f09014e;

  public static final int toolbar = 0x7f09014f;

  public static final int top = 0x7f090150;

  public static final int topPanel = 0x7f090151;

  public static final int touch_outside = 0x7f090152;

  public static final int transition_current_scene = 0x7f090153;

  public static final int transition_layout_save = 0x7f090154;

  public static final int transition_position = 0x7f090155;

  public static final int transition_scene_layoutid_cache = 0x7f090156;

  public static final int transition_transform = 0x7f090157;

  public static final int uniform = 0x7f090158;

  public static final int unlabeled = 0x7f090159;

  public static final int up = 0x7f09015a;

  public static final int useLogo = 0x7f09015b;

  public static final int view = 0x7f09015c;

  public static final int view2 = 0x7f09015d;

  public static final int view_ad = 0x7f09015e;

  public static final int view_guide = 0x7f09015f;

  public static final int view_offset_helper = 0x7f090160;

  public static final int view_privacy = 0x7f090161;

  public static final int visible = 0x7f090162;

  public static final int web_loading_ani = 0x7f090163;

  public static final int web_progress = 0x7f090164;

  public static final int web_progress_layout = 0x7f090165;

  public static final int webview_nonet = 0x7f090166;

  public static final int withText = 0x7f090167;

  public static final int wrap = 0x7f090168;

  /**
   * 0x7f090169 is the largest value in the class. In decimal it is 2131296617 (2131296256 + 361),
   * well below Integer.MAX_VALUE, so every constant here is a positive int.
   */
  public static final int wrap_content = 0x7f090169;

  /**
   * The second run starts here, back at low half 0x0000, the smallest value in the class. The
   * uppercase names take 0x00 to 0x0a because 'A' to 'Z' (0x41 to 0x5a) sort before every
   * lowercase letter.
   */
  public static final int ALT = 0x7f090000;

  public static final int CTRL = 0x7f090001;

  public static final int FUNCTION = 0x7f090002;

  /**
   * FUNCTION (0x02) comes before this value because 'U' (0x55) sorts before 'i' (0x69). FixedFront
   * follows at 0x04 because 'B' sorts before 'F'.
   */
  public static final int FixedBehind = 0x7f090003;

  public static final int FixedFront = 0x7f090004;

  public static final int META = 0x7f090005;

  /**
   * This sits one above META (0x05) because 'E' (0x45) sorts before 'a' (0x61).
   */
  public static final int MatchLayout = 0x7f090006;

  public static final int SHIFT = 0x7f090007;

  public static final int SYM = 0x7f090008;

  public static final int Scale = 0x7f090009;

  public static final int Translate = 0x7f09000a;

  public static final int accessibility_action_clickable_span = 0x7f09000b;

  public static final int accessibility_custom_action_0 = 0x7f09000c;

  public static final int accessibility_custom_action_1 = 0x7f09000d;

  /**
   * This is 0x0e, right after _1 (0x0d), because suffixes compare character by character. _10
   * through _19 take 0x0e to 0x17, which puts _2 at 0x18, eleven above _1. The 32 suffixes 0 to 31
   * fill 0x0c to 0x2b.
   */
  public static final int accessibility_custom_action_10 = 0x7f09000e;

  public static final int accessibility_custom_action_11 = 0x7f09000f;

  public static final int accessibility_custom_action_12 = 0x7f090010;

  public static final int accessibility_custom_action_13 = 0x7f090011;

  public static final int accessibility_custom_action_14 = 0x7f090012;

  public static final int accessibility_custom_action_15 = 0x7f090013;

  public static final int accessibility_custom_action_16 = 0x7f090014;

  public static final int accessibility_custom_action_17 = 0x7f090015;

  public static final int accessibility_custom_action_18 = 0x7f090016;

  public static final int accessibility_custom_action_19 = 0x7f090017;

  public static final int accessibility_custom_action_2 = 0x7f090018;

  public static final int accessibility_custom_action_20 = 0x7f090019;

  public static final int accessibility_custom_action_21 = 0x7f09001a;

  public static final int accessibility_custom_action_22 = 0x7f09001b;

  public static final int accessibility_custom_action_23 = 0x7f09001c;

  public static final int accessibility_custom_action_24 = 0x7f09001d;

  public static final int accessibility_custom_action_25 = 0x7f09001e;

  public static final int accessibility_custom_action_26 = 0x7f09001f;

  public static final int accessibility_custom_action_27 = 0x7f090020;

  public static final int accessibility_custom_action_28 = 0x7f090021;

  public static final int accessibility_custom_action_29 = 0x7f090022;

  public static final int accessibility_custom_action_3 = 0x7f090023;

  public static final int accessibility_custom_action_30 = 0x7f090024;

  public static final int accessibility_custom_action_31 = 0x7f090025;

  public static final int accessibility_custom_action_4 = 0x7f090026;

  public static final int accessibility_custom_action_5 = 0x7f090027;

  public static final int accessibility_custom_action_6 = 0x7f090028;

  public static final int accessibility_custom_action_7 = 0x7f090029;

  public static final int accessibility_custom_action_8 = 0x7f09002a;

  public static final int accessibility_custom_action_9 = 0x7f09002b;

  public static final int action0 = 0x7f09002c;

  public static final int async = 0x7f090046;

  public static final int auto = 0x7f090047;

  public static final int bottom_dialog_btn_1 = 0x7f09004d;

  /**
   * Character-by-character order applies here too. _10, _11 and _12 take 0x4e to 0x50, right after
   * _1 (0x4d), so _2 starts at 0x51 and _9 ends at 0x58.
   */
  public static final int bottom_dialog_btn_10 = 0x7f09004e;

  public static final int bottom_dialog_btn_11 = 0x7f09004f;

  public static final int bottom_dialog_btn_12 = 0x7f090050;

  public static final int bottom_dialog_btn_2 = 0x7f090051;

  public static final int bottom_dialog_btn_3 = 0x7f090052;

  public static final int bottom_dialog_btn_4 = 0x7f090053;

  public static final int bottom_dialog_btn_5 = 0x7f090054;

  public static final int bottom_dialog_btn_6 = 0x7f090055;

  public static final int bottom_dialog_btn_7 = 0x7f090056;

  public static final int bottom_dialog_btn_8 = 0x7f090057;

  public static final int bottom_dialog_btn_9 = 0x7f090058;

  /**
   * These two fields take 0x6a and 0x6b, and btn_ad takes 0x6c. Together they fill the gap between
   * bottom_navlist_text and btn_bar_left_1 in the first run.
   */
  public static final int bottom_wxshare_btn_1 = 0x7f09006a;

  public static final int bottom_wxshare_btn_2 = 0x7f09006b;

  public static final int btn_ad = 0x7f09006c;

  public static final int cancel_action = 0x7f090073;

  public static final int center = 0x7f090074;

  public static final int center_horizontal = 0x7f090075;

  public static final int center_vertical = 0x7f090076;

  public static final int chains = 0x7f090077;

  public static final int checkbox = 0x7f090078;

  public static final int chronometer = 0x7f090079;

  public static final int clip_horizontal = 0x7f09007a;

  public static final int clip_vertical = 0x7f09007b;

  public static final int collapseActionView = 0x7f09007c;

  public static final int content = 0x7f09007e;

  /**
   * end at 0x93 opens the eighteen-value block that runs to forever (0xa4) and fills the gap
   * between edit_query and ghost_view.
   */
  public static final int end = 0x7f090093;

  public static final int end_padder = 0x7f090094;

  public static final int enterAlways = 0x7f090095;

  public static final int enterAlwaysCollapsed = 0x7f090096;

  public static final int exitUntilCollapsed = 0x7f090097;

  public static final int expand_activities_button = 0x7f090098;

  public static final int expanded_menu = 0x7f090099;

  public static final int filechooser_dialog_btn_camera = 0x7f09009a;

  public static final int filechooser_dialog_btn_file = 0x7f09009b;

  public static final int filechooser_dialog_btn_movie = 0x7f09009c;

  public static final int filechooser_dialog_btn_picture = 0x7f09009d;

  public static final int filechooser_dialog_btn_video = 0x7f09009e;

  public static final int fill = 0x7f09009f;

  public static final int fill_horizontal = 0x7f0900a0;

  public static final int fill_vertical = 0x7f0900a1;

  public static final int filled = 0x7f0900a2;

  public static final int fixed = 0x7f0900a3;

  public static final int forever = 0x7f0900a4;

  public static final int gone = 0x7f0900a6;

  public static final int guide_ib_next = 0x7f0900a9;

  public static final int guide_ib_pre = 0x7f0900aa;

  public static final int guide_ib_start = 0x7f0900ab;

  public static final int guide_vp = 0x7f0900ac;

  public static final int homeAsUp = 0x7f0900ae;

  public static final int invisible = 0x7f0900b6;

  public static final int left = 0x7f0900bc;

  public static final int listMode = 0x7f0900bf;

  public static final int list_item = 0x7f0900c0;

  public static final int masked = 0x7f0900c9;

  public static final int media_actions = 0x7f0900ca;

  public static final int message = 0x7f0900de;

  public static final int middle = 0x7f0900df;

  public static final int mini = 0x7f0900e0;

  public static final int none = 0x7f0900eb;

  public static final int normal = 0x7f0900ee;

  public static final int packed = 0x7f0900f3;

  public static final int parent_matrix = 0x7f0900f7;

  public static final int percent = 0x7f0900f8;

  /**
   * privacy_btn_refuse (0xfb) follows privacy_btn_agree (0xfa) from the first run. The privacy_
   * names declared here then continue up to 0xff.
   */
  public static final int privacy_btn_refuse = 0x7f0900fb;

  public static final int privacy_btn_url1 = 0x7f0900fc;

  public static final int privacy_btn_url2 = 0x7f0900fd;

  public static final int privacy_content = 0x7f0900fe;

  public static final int privacy_title = 0x7f0900ff;

  public static final int radio = 0x7f090102;

  public static final int right = 0x7f090104;

  public static final int screen = 0x7f09010b;

  public static final int scrollIndicatorDown = 0x7f09010d;

  public static final int scrollIndicatorUp = 0x7f09010e;

  public static final int scrollable = 0x7f090110;

  public static final int shortcut = 0x7f09011d;

  public static final int showCustom = 0x7f09011e;

  public static final int showHome = 0x7f09011f;

  public static final int showTitle = 0x7f090120;

  public static final int split_action_bar = 0x7f090127;

  public static final int spread = 0x7f090128;

  public static final int spread_inside = 0x7f090129;

  public static final int start = 0x7f090133;

  public static final int text = 0x7f090141;

  public static final int text2 = 0x7f090142;

  public static final int textStart = 0x7f090145;

  public static final int time = 0x7f09014a;

  /**
   * This is 0x14c. Among the second-run values that fill first-run gaps, only titleDividerNoCustom
   * (0x14d) is declared after it.
   */
  public static final int title = 0x7f09014c;

  public static final int titleDividerNoCustom = 0x7f09014d;
}
