/*
 * Header settings plus left and right button lists, filled from action-bar settings.
 */
package com.myapp.wrap.config;

import java.util.List;

public class AppBarModule {
    public String open;
    public String backgroundColor;
    public String color;
    public String title;
    public List<ButtonItem> left;
    public List<ButtonItem> right;
}
