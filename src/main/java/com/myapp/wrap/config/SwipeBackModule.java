/*
 * Swipe-back flag, "1" or "0", set from the raw skidBack.
 */
package com.myapp.wrap.config;

public class SwipeBackModule {
    public String open;
}
