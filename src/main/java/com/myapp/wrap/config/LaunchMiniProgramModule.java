/*
 * Holds a single public string field, open; ConfigAdapter never creates one.
 */
package com.myapp.wrap.config;

public class LaunchMiniProgramModule {
    public String open;
}
