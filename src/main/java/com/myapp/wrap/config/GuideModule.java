/*
 * Guide settings: an open flag and a button color from the raw config.
 */
package com.myapp.wrap.config;

public class GuideModule {
    public String open;
    public String color;
}
