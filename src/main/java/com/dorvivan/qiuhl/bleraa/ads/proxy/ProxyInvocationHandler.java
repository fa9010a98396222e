package com.dorvivan.qiuhl.bleraa.ads.proxy;

import com.dorvivan.qiuhl.bleraa.pv.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

// Forwards a call on the plugin's callback interface to the app's callback method that methodsMap names.
class ProxyInvocationHandler implements InvocationHandler {

    private final Object impl;
    private final Map<String, String> methodsMap;

    ProxyInvocationHandler(Object impl, Map<String, String> methodsMap) {
        this.impl = impl;
        this.methodsMap = methodsMap;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = methodsMap.get(method.getName());
        if (name == null) {
            return null;
        }
        return Reflect.wrap(impl).invoke(name, args).target;
    }
}
