/*
 * A single string flag, set to "1" or "0" from the raw noNet.
 */
package com.myapp.wrap.config;

public class NoNetModule {
    public String open;
}
