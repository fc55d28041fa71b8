/*
 * Exit settings; ConfigAdapter derives open, type and exitConfirm from exitMode.
 */
package com.myapp.wrap.config;

public class BackBtnModule {
    public String open;
    public String back;
    public String clearCookie;
    public String type;
    public String stat;
    public String exitConfirm;
}
