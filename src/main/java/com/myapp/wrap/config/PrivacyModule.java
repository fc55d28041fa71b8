/*
 * Privacy dialog text, links and button labels; ConfigAdapter sets only open, to "0", and leaves
 * the rest null.
 */
package com.myapp.wrap.config;

public class PrivacyModule {
    public String open;
    public String type;
    public String title;
    public String content;

    public String leftText;
    public String leftLink;
    public String rightText;
    public String rightLink;
    public String confirmBtn;
    public String cancleBtn;
}
