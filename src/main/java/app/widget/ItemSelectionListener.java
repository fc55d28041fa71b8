/*
 * Callback contract that receives one MenuItemData when an item is chosen.
 */
package app.widget;

public interface ItemSelectionListener {

    void onItemSelected(MenuItemData menuItemData);

}
