package com.myapp.utils;

import android.content.Context;

/**
 * Icon font set-up, called once at start. The shipped icons are drawables, so there is no font
 * to load.
 */
public class IconFontUtils {
    /**
     * Does nothing, so it may be called any number of times.
     */
    public static void init(Context context) {
    }
}
