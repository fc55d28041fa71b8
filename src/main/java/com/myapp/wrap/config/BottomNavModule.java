/*
 * Footer navigation settings; ConfigAdapter sets showType to "1" or "3", depending on the first
 * menu icon.
 */
package com.myapp.wrap.config;

import java.util.List;

public class BottomNavModule {
    public String open;
    public String backgroundColor;
    public String color;
    public String selectedColor;
    public String show;
    public String showType;
    public List<ButtonItem> list;
}
