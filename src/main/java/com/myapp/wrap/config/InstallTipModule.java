/*
 * Install-tip flags; ConfigAdapter sets open from installTip and leaves autoOpen null.
 */
package com.myapp.wrap.config;

public class InstallTipModule {
    public String open;
    public String autoOpen;
}
