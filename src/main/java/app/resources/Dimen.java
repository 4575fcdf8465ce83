/*
 * Holds dimension resource identifiers as public static final int constants, one per name, with no
 * methods or state. Each is a compile-time constant, so Java copies its value into any class that
 * reads it, and a changed value reaches those classes only after they are recompiled.
 */
package app.resources;

/**
 * Dimension resource IDs, one int constant per name.
 */
public final class Dimen {
	/**
	 * Within each name group, the values rise by one per line, from 2131165268 here to 2131165274
	 * at the last compat entry.
	 */
	public static final int compat_button_inset_horizontal_material = 2131165268;
	public static final int compat_button_inset_vertical_material = 2131165269;
	public static final int compat_button_padding_horizontal_material = 2131165270;
	public static final int compat_button_padding_vertical_material = 2131165271;
	public static final int compat_control_corner_material = 2131165272;
	public static final int compat_notification_large_icon_max_height = 2131165273;
	public static final int compat_notification_large_icon_max_width = 2131165274;
	/**
	 * A new run starts here after a gap, jumping from 2131165274 to 2131165325.
	 */
	public static final int fastscroll_default_thickness = 2131165325;
	public static final int fastscroll_margin = 2131165326;
	public static final int fastscroll_minimum_range = 2131165327;
	/**
	 * These three run from 2131165335 to 2131165337.
	 */
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165335;
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131165336;
	public static final int item_touch_helper_swipe_escape_velocity = 2131165337;
	/**
	 * The fifteen notification constants take consecutive values from 2131165388 through
	 * 2131165402.
	 */
	public static final int notification_action_icon_size = 2131165388;
	public static final int notification_action_text_size = 2131165389;
	public static final int notification_big_circle_margin = 2131165390;
	public static final int notification_content_margin_start = 2131165391;
	public static final int notification_large_icon_height = 2131165392;
	public static final int notification_large_icon_width = 2131165393;
	public static final int notification_main_column_padding_top = 2131165394;
	public static final int notification_media_narrow_margin = 2131165395;
	public static final int notification_right_icon_size = 2131165396;
	public static final int notification_right_side_padding_top = 2131165397;
	public static final int notification_small_icon_background_padding = 2131165398;
	public static final int notification_small_icon_size_as_large = 2131165399;
	public static final int notification_subtext_size = 2131165400;
	public static final int notification_top_pad = 2131165401;
	public static final int notification_top_pad_large_text = 2131165402;
}
