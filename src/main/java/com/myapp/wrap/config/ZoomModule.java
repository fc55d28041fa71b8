/*
 * Zoom flag, "1" or "0", set from isSupportZoom.
 */
package com.myapp.wrap.config;

public class ZoomModule {
    public String open;

}
