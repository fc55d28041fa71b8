/*
 * User-agent settings; open is "0" when the raw content is empty.
 */
package com.myapp.wrap.config;

public class UserAgentModule {
    public String open;
    public String type;
    public String content;
}
