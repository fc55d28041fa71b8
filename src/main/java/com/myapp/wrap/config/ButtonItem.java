/*
 * Adapted button whose action holds a numeric code string such as "1000".
 */
package com.myapp.wrap.config;

public class ButtonItem {
    public String icon;
    public String label;
    public String action;
    public String url;
    public String msg;
}
