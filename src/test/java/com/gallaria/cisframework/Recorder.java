/*
 * A dynamic-proxy handler that stands in for an SDK. as() builds a proxy over one or more
 * interfaces, and invoke() appends each non-Object call to the parallel calls and args lists.
 * argsOf() reads the arguments of the latest call with a given name.
 */
package com.gallaria.cisframework;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An SDK for a router's tests: it implements the given interfaces, records each Receive_ call with
 * its arguments, and answers a call with a "ret" message that names the method that answered.
 */
public final class Recorder implements InvocationHandler {
    public final List<String> calls = new ArrayList<>();
    public final List<List<Object>> args = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> main, Class<?>... more) {
        // copyOf pads the array with nulls up to more.length + 1 and keeps main at index 0;
        // arraycopy then fills slots 1 onward.
        Class<?>[] interfaces = Arrays.copyOf(new Class<?>[]{main}, more.length + 1);
        System.arraycopy(more, 0, interfaces, 1, more.length);
        return (T) Proxy.newProxyInstance(main.getClassLoader(), interfaces, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] arguments) {
        // Object methods are answered directly, so printing, hashing or comparing the proxy is not
        // recorded as an SDK call.
        switch (method.getName()) {
            case "toString":
                return "Recorder" + calls;
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == arguments[0];
        }
        calls.add(method.getName());
        // A method with no arguments gets an empty list, so calls and args stay index-aligned.
        args.add(arguments == null ? new ArrayList<>() : Arrays.asList(arguments));
        // Only methods that return CISApiMessage get the reply naming the method; all others
        // return null.
        if (method.getReturnType() == CISApiDispatcher.CISApiMessage.class) {
            return CISApiDispatcher.CISApiMessage.create("recorder", "ret").putProperty("by", method.getName());
        }
        return null;
    }

    public List<Object> argsOf(String method) {
        // lastIndexOf picks the most recent call; a name never called gives null.
        int i = calls.lastIndexOf(method);
        return i < 0 ? null : args.get(i);
    }
}
