/*
 * One raw button: label text, action string and icon, converted by adapterButton.
 */
package com.myapp.wrap.dibaqu;

public class DibaquBtnItem {
    public String text;
    public String action;
    public String icon;
}
