/*
 * X5 flag; ConfigAdapter always sets open to "0".
 */
package com.myapp.wrap.config;

public class X5Module {
    public String open;
}
