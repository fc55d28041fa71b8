/*
 * Bottom dialog settings with a button list; ConfigAdapter sets only open, to "0".
 */
package com.myapp.wrap.config;

import java.util.List;

public class BottomDialogModule {
    public String open;
    public String backgroundColor;
    public String color;
    public String lineColor;
    public List<ButtonItem> list;
}
