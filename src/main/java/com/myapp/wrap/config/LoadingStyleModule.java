/*
 * Loading-indicator settings; type is "2" when the raw animation type is 0.
 */
package com.myapp.wrap.config;

public class LoadingStyleModule {
    public String open;
    public String color;
    public String type;
}
