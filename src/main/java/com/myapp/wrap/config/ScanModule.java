/*
 * Scan flag; ConfigAdapter always sets open to "0".
 */
package com.myapp.wrap.config;

public class ScanModule {
    public String open;
}
