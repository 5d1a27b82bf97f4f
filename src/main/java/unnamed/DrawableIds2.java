/*
 * Holds compile-time int constants, one per drawable name; as static final primitives they are
 * inlined into code that reads them, so a changed value only reaches that code once it is rebuilt.
 */
package unnamed;

public final class DrawableIds2 {
    public static final int abc_vector_test = 2131230811;
    public static final int notification_action_background = 2131230893;
    public static final int notification_bg = 2131230894;
    public static final int notification_bg_low = 2131230895;
    public static final int notification_bg_low_normal = 2131230896;
    public static final int notification_bg_low_pressed = 2131230897;
    public static final int notification_bg_normal = 2131230898;
    public static final int notification_bg_normal_pressed = 2131230899;
    public static final int notification_icon_background = 2131230900;
    public static final int notification_template_icon_bg = 2131230901;
    public static final int notification_template_icon_low_bg = 2131230902;
    public static final int notification_tile_bg = 2131230903;
    public static final int notify_panel_notification_icon_bg = 2131230904;
}
