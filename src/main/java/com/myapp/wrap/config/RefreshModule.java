/*
 * Pull-to-refresh flag, "1" or "0", from supportPullToRefresh.
 */
package com.myapp.wrap.config;

public class RefreshModule {
    public String open;
}
