/*
 * Holds a fixed table of named int constants and nothing else, with no methods and no state. Names
 * are sorted and values rise strictly in that same order, so no two names share a value. Each is a
 * static final int literal, so javac copies the value into every class that reads it, and editing
 * a number here changes nothing in classes compiled earlier until they are recompiled.
 */
package unnamed;

/**
 * Final, so it cannot be subclassed; every member is static.
 */
public final class IdRes {
	/**
	 * The lowest value in the table. Most later values are one above the previous, with gaps where
	 * the next name jumps ahead.
	 */
	public static final int accessibility_action_clickable_span = 2131296264;
	public static final int accessibility_custom_action_0 = 2131296265;
	public static final int accessibility_custom_action_1 = 2131296266;
	/**
	 * Numeric suffixes sort as text, so _10 to _19 sit between _1 and _2 and take values in that
	 * order.
	 */
	public static final int accessibility_custom_action_10 = 2131296267;
	public static final int accessibility_custom_action_11 = 2131296268;
	public static final int accessibility_custom_action_12 = 2131296269;
	public static final int accessibility_custom_action_13 = 2131296270;
	public static final int accessibility_custom_action_14 = 2131296271;
	public static final int accessibility_custom_action_15 = 2131296272;
	public static final int accessibility_custom_action_16 = 2131296273;
	public static final int accessibility_custom_action_17 = 2131296274;
	public static final int accessibility_custom_action_18 = 2131296275;
	public static final int accessibility_custom_action_19 = 2131296276;
	/**
	 * From that order, accessibility_custom_action_2 is 2131296277, eleven above _1 at 2131296266
	 * rather than one.
	 */
	public static final int accessibility_custom_action_2 = 2131296277;
	public static final int accessibility_custom_action_20 = 2131296278;
	public static final int accessibility_custom_action_21 = 2131296279;
	public static final int accessibility_custom_action_22 = 2131296280;
	public static final int accessibility_custom_action_23 = 2131296281;
	public static final int accessibility_custom_action_24 = 2131296282;
	public static final int accessibility_custom_action_25 = 2131296283;
	public static final int accessibility_custom_action_26 = 2131296284;
	public static final int accessibility_custom_action_27 = 2131296285;
	public static final int accessibility_custom_action_28 = 2131296286;
	public static final int accessibility_custom_action_29 = 2131296287;
	/**
	 * _3 at 2131296288 follows _29, and _30 and _31 sit between _3 and _4 at 2131296291.
	 */
	public static final int accessibility_custom_action_3 = 2131296288;
	public static final int accessibility_custom_action_30 = 2131296289;
	public static final int accessibility_custom_action_31 = 2131296290;
	public static final int accessibility_custom_action_4 = 2131296291;
	public static final int accessibility_custom_action_5 = 2131296292;
	public static final int accessibility_custom_action_6 = 2131296293;
	public static final int accessibility_custom_action_7 = 2131296294;
	public static final int accessibility_custom_action_8 = 2131296295;
	public static final int accessibility_custom_action_9 = 2131296296;
	/**
	 * action_bar at 2131296297 comes directly after accessibility_custom_action_9 at 2131296296.
	 */
	public static final int action_bar = 2131296297;
	public static final int action_bar_activity_content = 2131296298;
	public static final int action_bar_container = 2131296299;
	public static final int action_bar_root = 2131296300;
	public static final int action_bar_spinner = 2131296301;
	public static final int action_bar_subtitle = 2131296302;
	public static final int action_bar_title = 2131296303;
	public static final int action_container = 2131296304;
	public static final int action_context_bar = 2131296305;
	public static final int action_divider = 2131296306;
	public static final int action_image = 2131296307;
	public static final int action_menu_divider = 2131296308;
	public static final int action_menu_presenter = 2131296309;
	public static final int action_mode_bar = 2131296310;
	public static final int action_mode_bar_stub = 2131296311;
	public static final int action_mode_close_button = 2131296312;
	/**
	 * This table assigns no name to 2131296313, the value between action_mode_close_button and
	 * this one.
	 */
	public static final int action_text = 2131296314;
	public static final int actions = 2131296315;
	public static final int activity_chooser_view_content = 2131296316;
	public static final int add = 2131296317;
	public static final int alertTitle = 2131296320;
	public static final int async = 2131296323;
	public static final int blocking = 2131296328;
	public static final int buttonPanel = 2131296332;
	public static final int checkbox = 2131296344;
	public static final int checked = 2131296345;
	public static final int chronometer = 2131296353;
	public static final int content = 2131296366;
	public static final int contentPanel = 2131296370;
	public static final int custom = 2131296372;
	public static final int customPanel = 2131296373;
	public static final int decor_content_parent = 2131296375;
	public static final int default_activity_button = 2131296376;
	public static final int dialog_button = 2131296383;
	public static final int edit_query = 2131296391;
	public static final int expand_activities_button = 2131296396;
	public static final int expanded_menu = 2131296397;
	public static final int forever = 2131296415;
	public static final int group_divider = 2131296419;
	public static final int home = 2131296422;
	public static final int icon = 2131296430;
	public static final int icon_group = 2131296431;
	public static final int image = 2131296434;
	public static final int info = 2131296437;
	public static final int italic = 2131296440;
	/**
	 * line1 and line3 hold the consecutive values 2131296447 and 2131296448, and the table has no
	 * line2 entry.
	 */
	public static final int line1 = 2131296447;
	public static final int line3 = 2131296448;
	/**
	 * Ordering is by character code, and uppercase letters sort before the underscore, so listMode
	 * comes ahead of list_item just as titleDividerNoCustom comes ahead of title_template.
	 */
	public static final int listMode = 2131296449;
	public static final int list_item = 2131296450;
	public static final int message = 2131296466;
	public static final int multiply = 2131296471;
	public static final int none = 2131296480;
	public static final int normal = 2131296481;
	public static final int notification_background = 2131296482;
	public static final int notification_main_column = 2131296483;
	public static final int notification_main_column_container = 2131296484;
	public static final int off = 2131296485;
	public static final int on = 2131296486;
	public static final int parentPanel = 2131296492;
	public static final int progress_circular = 2131296499;
	public static final int progress_horizontal = 2131296500;
	public static final int radio = 2131296511;
	public static final int right_icon = 2131296523;
	public static final int right_side = 2131296524;
	public static final int screen = 2131296531;
	public static final int scrollIndicatorDown = 2131296533;
	public static final int scrollIndicatorUp = 2131296534;
	public static final int scrollView = 2131296535;
	/**
	 * search_badge through search_voice_btn take ten consecutive values, 2131296538 to 2131296547.
	 */
	public static final int search_badge = 2131296538;
	public static final int search_bar = 2131296539;
	public static final int search_button = 2131296540;
	public static final int search_close_btn = 2131296541;
	public static final int search_edit_frame = 2131296542;
	public static final int search_go_btn = 2131296543;
	public static final int search_mag_icon = 2131296544;
	public static final int search_plate = 2131296545;
	public static final int search_src_text = 2131296546;
	public static final int search_voice_btn = 2131296547;
	public static final int select_dialog_listview = 2131296548;
	public static final int shortcut = 2131296556;
	public static final int spacer = 2131296566;
	public static final int split_action_bar = 2131296567;
	public static final int src_atop = 2131296570;
	public static final int src_in = 2131296571;
	public static final int src_over = 2131296572;
	public static final int submenuarrow = 2131296576;
	public static final int submit_area = 2131296577;
	public static final int tabMode = 2131296585;
	/**
	 * The tag_ names form a run of eight consecutive values, 2131296587 to 2131296594.
	 */
	public static final int tag_accessibility_actions = 2131296587;
	public static final int tag_accessibility_clickable_spans = 2131296588;
	public static final int tag_accessibility_heading = 2131296589;
	public static final int tag_accessibility_pane_title = 2131296590;
	public static final int tag_screen_reader_focusable = 2131296591;
	public static final int tag_transition_group = 2131296592;
	public static final int tag_unhandled_key_event_manager = 2131296593;
	public static final int tag_unhandled_key_listeners = 2131296594;
	public static final int text = 2131296595;
	public static final int text2 = 2131296596;
	public static final int textSpacerNoButtons = 2131296597;
	public static final int textSpacerNoTitle = 2131296598;
	public static final int time = 2131296605;
	public static final int title = 2131296606;
	public static final int titleDividerNoCustom = 2131296607;
	public static final int title_template = 2131296608;
	public static final int topPanel = 2131296612;
	public static final int unchecked = 2131296622;
	public static final int uniform = 2131296623;
	public static final int up = 2131296625;
	/**
	 * The last and highest value; keeping the ascending order means any name sorted after it needs
	 * a larger value.
	 */
	public static final int wrap_content = 2131296635;
}
