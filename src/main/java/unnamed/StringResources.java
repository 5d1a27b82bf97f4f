/*
 * Integer ids of string resources used by the app. Seventeen ids are set by literals at their
 * declarations, twelve are blank finals set in the static block, and two are copied from the app's
 * generated R class. The literal numbers must match the ids the build assigns to these strings;
 * nothing here checks them. Fields with a literal at the declaration are compile-time constants,
 * so other classes copy the value when they are compiled and must be recompiled after a change.
 * The ones set in the static block are read at run time.
 */
package unnamed;

public final class StringResources {
    /**
     * Blank final; the static block below assigns its value.
     */
    public static final int abc_action_bar_up_description;

    public static final int abc_menu_function_shortcut_label;

    public static final int abc_menu_delete_shortcut_label;

    public static final int abc_menu_enter_shortcut_label;

    public static final int abc_prepend_shortcut_label;

    public static final int abc_menu_sym_shortcut_label;

    public static final int abc_menu_shift_shortcut_label;

    public static final int abc_menu_ctrl_shortcut_label;

    public static final int abc_searchview_description_search;

    public static final int abc_menu_meta_shortcut_label;

    public static final int abc_menu_space_shortcut_label;

    public static final int abc_menu_alt_shortcut_label;

    public static final int status_bar_notification_info_overflow = 2131690053;

    public static final int abc_shareactionprovider_share_with_application = 2131689517;

    public static final int abc_action_bar_home_description = 2131689492;

    public static final int abc_activitychooserview_choose_application = 2131689497;

    public static final int search_menu_title = 2131689999;

    public static final int abc_capital_on = 2131689499;

    public static final int abc_searchview_description_clear = 2131689511;

    public static final int abc_searchview_description_voice = 2131689515;

    public static final int abc_searchview_description_submit = 2131689514;

    public static final int abc_action_mode_done = 2131689495;

    public static final int abc_capital_off = 2131689498;

    public static final int abc_toolbar_collapse_description = 2131689518;

    public static final int abc_shareactionprovider_share_with = 2131689516;

    public static final int abc_activity_chooser_view_see_all = 2131689496;

    public static final int abc_searchview_description_query = 2131689512;

    public static final int abc_search_hint = 2131689510;

    public static final int abc_action_menu_overflow_description = 2131689494;

    /** Preference keys, as string resources. */
    public static final int is_check_subscriptions = com.socialnetworkvpn.R.string.is_check_subscriptions;

    public static final int is_optimal_preference = com.socialnetworkvpn.R.string.is_optimal_preference;

    static {
        abc_action_bar_up_description = 2131689493;
        abc_menu_function_shortcut_label = 2131689504;
        abc_menu_delete_shortcut_label = 2131689502;
        abc_menu_enter_shortcut_label = 2131689503;
        abc_prepend_shortcut_label = 2131689509;
        abc_menu_sym_shortcut_label = 2131689508;
        abc_menu_shift_shortcut_label = 2131689506;
        abc_menu_ctrl_shortcut_label = 2131689501;
        abc_searchview_description_search = 2131689513;
        abc_menu_meta_shortcut_label = 2131689505;
        abc_menu_space_shortcut_label = 2131689507;
        abc_menu_alt_shortcut_label = 2131689500;
    }
}
