/*
 * Share flag, "1" or "0", set from isSupportShare.
 */
package com.myapp.wrap.config;

public class SystemShareModule {
    public String open;
}
