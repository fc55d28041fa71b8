/*
 * Holds integer identifiers as static final fields, one per name, for code to pass around or
 * compare. Most are initialized in their declaration, so they are constant expressions that javac
 * copies into each class that reads them. The four left blank are set in the static initializer
 * and are read from this class at run time. Values rise strictly with the ASCII order of the field
 * names, so no two fields share a value.
 */
package app.widget;

public final class IdResources {

	/**
	 * Constant expression: a class reading action_bar gets the value built into its own code, so
	 * changing it here takes effect there only once that class is recompiled. Where there is no
	 * gap, values step by one, as action_bar to action_bar_title runs 2131296301 through
	 * 2131296307.
	 */
	public static final int action_bar = 2131296301;
	public static final int action_bar_activity_content = 2131296302;
	public static final int action_bar_container = 2131296303;
	public static final int action_bar_root = 2131296304;
	public static final int action_bar_spinner = 2131296305;
	public static final int action_bar_subtitle = 2131296306;
	public static final int action_bar_title = 2131296307;
	public static final int action_container = 2131296308;
	public static final int action_context_bar = 2131296309;
	public static final int action_divider = 2131296310;
	public static final int action_image = 2131296311;
	public static final int action_menu_divider = 2131296312;
	public static final int action_menu_presenter = 2131296313;
	public static final int action_mode_bar = 2131296314;
	public static final int action_mode_bar_stub = 2131296315;
	public static final int action_mode_close_button = 2131296316;
	public static final int action_text = 2131296317;
	public static final int actions = 2131296318;
	public static final int activity_chooser_view_content = 2131296319;
	public static final int add = 2131296320;
	public static final int alertTitle = 2131296321;
	/**
	 * Values have gaps: alertTitle is 2131296321 and async is 2131296326, so a field's value
	 * cannot be derived by adding an offset to its neighbour.
	 */
	public static final int async = 2131296326;
	/**
	 * Blank final: with no initializer here, the static block must assign it exactly once or
	 * compilation fails. It is not a constant expression, so it cannot serve as a switch case
	 * label.
	 */
	public static final int background;
	public static final int blocking = 2131296331;
	public static final int bottom = 2131296332;
	public static final int buttonPanel = 2131296369;
	/**
	 * Blank final like background, and its value falls between those of buttonPanel and checkbox,
	 * as the ordering requires.
	 */
	public static final int cancel;
	public static final int checkbox = 2131296376;
	public static final int chronometer = 2131296377;
	/**
	 * Blank final, assigned 2131296381 below, one less than content.
	 */
	public static final int container;
	public static final int content = 2131296382;
	public static final int contentPanel = 2131296383;
	public static final int custom = 2131296385;
	public static final int customPanel = 2131296386;
	public static final int decor_content_parent = 2131296387;
	public static final int default_activity_button = 2131296388;
	public static final int edit_query = 2131296402;
	public static final int end = 2131296403;
	public static final int expand_activities_button = 2131296408;
	public static final int expanded_menu = 2131296409;
	public static final int forever = 2131296420;
	public static final int group_divider = 2131296423;
	public static final int home = 2131296429;
	public static final int icon = 2131296431;
	public static final int icon_group = 2131296432;
	public static final int image = 2131296434;
	public static final int info = 2131296437;
	public static final int italic = 2131296439;
	public static final int item_touch_helper_previous_elevation = 2131296440;
	public static final int left = 2131296444;
	public static final int line1 = 2131296445;
	public static final int line3 = 2131296446;
	public static final int listMode = 2131296447;
	public static final int list_item = 2131296448;
	public static final int message = 2131296478;
	public static final int multiply = 2131296483;
	public static final int none = 2131296491;
	public static final int normal = 2131296494;
	public static final int notification_background = 2131296495;
	public static final int notification_main_column = 2131296496;
	public static final int notification_main_column_container = 2131296497;
	public static final int parentPanel = 2131296502;
	public static final int progress_circular = 2131296512;
	public static final int progress_horizontal = 2131296513;
	public static final int radio = 2131296514;
	public static final int right = 2131296516;
	public static final int right_icon = 2131296517;
	public static final int right_side = 2131296518;
	public static final int screen = 2131296523;
	public static final int scrollIndicatorDown = 2131296525;
	public static final int scrollIndicatorUp = 2131296526;
	public static final int scrollView = 2131296527;
	public static final int search_badge = 2131296529;
	public static final int search_bar = 2131296530;
	public static final int search_button = 2131296531;
	public static final int search_close_btn = 2131296532;
	public static final int search_edit_frame = 2131296533;
	public static final int search_go_btn = 2131296534;
	public static final int search_mag_icon = 2131296535;
	public static final int search_plate = 2131296536;
	public static final int search_src_text = 2131296537;
	public static final int search_voice_btn = 2131296538;
	public static final int select_dialog_listview = 2131296539;
	public static final int shortcut = 2131296541;
	public static final int spacer = 2131296550;
	public static final int split_action_bar = 2131296551;
	public static final int src_atop = 2131296554;
	public static final int src_in = 2131296555;
	public static final int src_over = 2131296556;
	public static final int start = 2131296563;
	public static final int submenuarrow = 2131296566;
	public static final int submit_area = 2131296567;
	public static final int tabMode = 2131296568;
	public static final int tag_transition_group = 2131296574;
	public static final int tag_unhandled_key_event_manager = 2131296575;
	public static final int tag_unhandled_key_listeners = 2131296576;
	public static final int text = 2131296577;
	public static final int text2 = 2131296578;
	public static final int textSpacerNoButtons = 2131296579;
	public static final int textSpacerNoTitle = 2131296580;
	public static final int time = 2131296586;
	/**
	 * Blank final; other classes read its value only after this class has been initialized.
	 */
	public static final int title;
	public static final int titleDividerNoCustom = 2131296589;
	public static final int title_template = 2131296590;
	public static final int top = 2131296592;
	public static final int topPanel = 2131296593;
	public static final int uniform = 2131296600;
	public static final int up = 2131296602;
	/**
	 * Largest value of all the fields, closing the rising sequence.
	 */
	public static final int wrap_content = 2131296617;

	// assigned at class initialization, so these are not compile-time constants
	static {
		// These assignments run once when the class initializes, which happens before any read of
		// these four fields from another class completes.
		background = 2131296328;
		cancel = 2131296370;
		container = 2131296381;
		title = 2131296588;
	}

}
