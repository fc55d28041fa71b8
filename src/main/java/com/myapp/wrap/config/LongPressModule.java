/*
 * Long-press options as "1"/"0" strings; ConfigAdapter always opens the menu, and one raw setting
 * drives both copyText and copyUrl.
 */
package com.myapp.wrap.config;

public class LongPressModule {
    public String open;
    public String qrcode;
    public String downloadImg;
    public String copyText;
    public String copyUrl;

    public String copyImgUrl;
    public String openWeb;
    public String qecodeOpenWeb;
    public String wxShareImg;
    public String shareImg;
}
