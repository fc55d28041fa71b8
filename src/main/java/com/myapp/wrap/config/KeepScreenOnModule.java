/*
 * A single string flag, set to "1" or "0" from the raw keepScreen.
 */
package com.myapp.wrap.config;

public class KeepScreenOnModule {
    public String open;
}
