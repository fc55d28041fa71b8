/*
 * Splash-ad settings as strings, filled from supportSplash and splashTime.
 */
package com.myapp.wrap.config;

public class ADModule {
    public String open;
    public String time;
    public String action;
    public String url;
}
