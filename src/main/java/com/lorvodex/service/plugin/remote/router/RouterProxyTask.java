/*
 * Runnable that starts a RouterProxyHelper's service setup on whichever thread runs it. Selector 0
 * runs the host-side init, and any other value runs the plugin-side init.
 */
package com.lorvodex.service.plugin.remote.router;

public final class RouterProxyTask implements Runnable {
    public final RouterProxyHelper this$0;
    public final int type;

    public RouterProxyTask(RouterProxyHelper routerProxyHelper, int i) {
        this.type = i;
        this.this$0 = routerProxyHelper;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                RouterProxyHelper.bridgeInitServiceToHost(this.this$0);
                return;
            default:
                RouterProxyHelper.bridgeInitServiceToPlugin(this.this$0);
                return;
        }
    }
}
