/*
 * Callback for taps and long presses on a navigation row, given its view and position.
 */
package app.ui.navlist;

import android.view.View;

public interface OnNavItemListener {
    void onItemClick(View view, int pos);
    void onItemLongClick(View view, int pos);
}
