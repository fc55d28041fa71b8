package app.widget;

import com.appshell.webapp.R;

/**
 * Layout resources that BottomDialogBuilder reads.
 */
public final class Layout {
    public static final int bottom_dialog = R.layout.bottom_dialog;
}
