package app.widget;

import com.appshell.webapp.R;

/**
 * Dimension resources that BottomDialogBuilder reads.
 */
public final class Dimension {
    public static final int app_normal_margin = R.dimen.app_normal_margin;
    public static final int app_tiny_margin = R.dimen.app_tiny_margin;
    public static final int bottom_dialog_top_icon = R.dimen.bottom_dialog_top_icon;
    public static final int bottom_dialog_left_icon = R.dimen.bottom_dialog_left_icon;
    public static final int app_bottom_icon_size = R.dimen.app_bottom_icon_size;
    public static final int font_normal = R.dimen.font_normal;
    public static final int font_larger = R.dimen.font_larger;
}
