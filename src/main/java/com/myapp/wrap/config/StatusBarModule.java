/*
 * Status bar settings; barStyle holds "dark-content" or "light-content".
 */
package com.myapp.wrap.config;

public class StatusBarModule {
    public String open;
    public String backgroundColor;
    public String type;
    public String barStyle;
}
