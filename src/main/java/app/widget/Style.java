package app.widget;

import com.appshell.webapp.R;

/**
 * Style resources that BottomDialogBuilder reads.
 */
public final class Style {
    public static final int BottomDialog = R.style.BottomDialog;
}
