/*
 * Wrapper that adapterConfig fills with code 1, an empty msg and the new AppConfig.
 */
package com.myapp.wrap.config;

public class ConfigData {
    public int code;
    public String msg;
    public AppConfig data;
}
