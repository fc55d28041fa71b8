/*
 * Mutable holder for one menu entry's position, label, icon and count, with public fields and
 * getters that only read them.
 */
package app.widget;

import android.graphics.drawable.Drawable;

public class MenuItemData {

    public int position;
    public String label;
    public Drawable icon;
    public int count;

    /**
     * This no-arg form leaves position and count at zero and label and icon null.
     */
    public MenuItemData() {
    }

    public MenuItemData(int position, String label, Drawable icon, int count) {
        this.position = position;
        this.label = label;
        this.icon = icon;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }
}
