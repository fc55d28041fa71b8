/*
 * A single string flag, "1" or "0", copied from the raw hideBottom.
 */
package com.myapp.wrap.config;

public class HideBottomModule {
    public String open;
}
