package app.widget;

import com.appshell.webapp.R;

/**
 * Colour resources that BottomDialogBuilder reads.
 */
public final class Color {
    public static final int gray_font_dark = R.color.gray_font_dark;
    public static final int black = R.color.black;
}
