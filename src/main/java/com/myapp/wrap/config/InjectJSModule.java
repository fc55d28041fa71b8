/*
 * Script injection settings; ConfigAdapter sets only open, to "0", and leaves the rest null.
 */
package com.myapp.wrap.config;

public class InjectJSModule {
    public String open;

    public String url;
    public String type;
    public String quoteJs;
    public String content;

    public String bufanJSURL;
}
