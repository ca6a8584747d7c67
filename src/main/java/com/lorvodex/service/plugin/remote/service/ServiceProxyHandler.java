/*
 * Dynamic-proxy handler that routes every interface call made on a proxy to the shared
 * ServiceProxyHelper's ServiceControl, tagged with the service name and alias given at
 * construction.
 */
package com.lorvodex.service.plugin.remote.service;

import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ServiceProxyHandler implements InvocationHandler {
    private String mAlias;
    private String mServiceName;

    public ServiceProxyHandler(String serviceName, String alias) {
        this.mServiceName = serviceName;
        this.mAlias = alias;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PrintStream printStream = System.out;
        proxy.getClass().toString();
        printStream.getClass();
        // Throws a RuntimeException if the remote service has not connected yet, because
        // getServiceControl has no control to return.
        return ServiceProxyHelper.getInstance().getServiceControl().invoke(this.mServiceName, this.mAlias, method, args);
    }
}
