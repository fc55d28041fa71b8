/*
 * Drawer settings; ConfigAdapter gives color and lineColor the same raw value.
 */
package com.myapp.wrap.config;

import java.util.List;

public class NavMenuModule {
    public String open;
    public String backgroundColor;
    public String color;
    public String showIcon;
    public String lineColor;
    public List<ButtonItem> list;
}
