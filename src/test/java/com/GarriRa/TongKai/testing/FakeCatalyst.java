/*
 * Builds a CatalystInstance out of dynamic proxies so React Native module code can run on the JVM
 * without a JS engine. getJSModule hands back a proxy of the asked interface that appends each of
 * its non-Object calls to jsCalls, and every queue thread runs its work at once on the caller.
 * newContext attaches the instance to a ReactApplicationContext, so module code that calls
 * getJSModule records here, and emitted then filters those records by event name. Any method with
 * no case of its own answers with the zero of its return type from defaultValue.
 */
package com.GarriRa.TongKai.testing;

import android.content.Context;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A CatalystInstance stand-in built from java.lang.reflect.Proxy (no shadow): getJSModule(X.class)
 * returns a proxy of X that records each call, e.g. RCTDeviceEventEmitter.emit(name, data).
 * The queue threads run work at once, on the calling thread.
 */
public final class FakeCatalyst {
  /** One JS call: module interface, method, arguments. */
  public static final class JsCall {
    /**
     * args is never null, because jsModule records a no-argument call with an empty array.
     */
    public final Class<?> module; public final String method; public final Object[] args;
    JsCall(Class<?> module, String method, Object[] args) { this.module = module; this.method = method; this.args = args; }
    /**
     * Arrays.toString brackets the arguments, so an emit with "onMsg" and a map prints as
     * "RCTDeviceEventEmitter.emit[onMsg, {...}]".
     */
    @Override public String toString() { return module.getSimpleName() + "." + method + Arrays.toString(args); }
  }

  /**
   * Every JS module proxy appends here in call order; it is a plain ArrayList, so the calls are
   * expected on one thread.
   */
  public final List<JsCall> jsCalls = new ArrayList<>();
  public final CatalystInstance instance;

  public FakeCatalyst() {
    // A single queue serves every queue the configuration hands out. callOnQueue runs the
    // FutureTask before returning it, so the future is already done: get() does not block, and any
    // exception thrown by the Callable is held inside the future.
    MessageQueueThread queue = proxy(MessageQueueThread.class, (p, m, a) -> {
      switch (m.getName()) {
        case "runOnQueue": ((Runnable) a[0]).run(); return true;
        case "callOnQueue": FutureTask<Object> f = new FutureTask<>((Callable<Object>) a[0]); f.run(); return f;
        case "isOnThread": case "isIdle": return true;
        default: return defaultValue(m);
      }
    });
    // Each getter, for the JS, native modules or UI queue, returns that same inline queue.
    ReactQueueConfiguration queues = proxy(ReactQueueConfiguration.class,
        (p, m, a) -> m.getName().startsWith("get") ? queue : defaultValue(m));
    instance = proxy(CatalystInstance.class, (p, m, a) -> {
      switch (m.getName()) {
        // Each call builds a new proxy, so two calls for one interface give different objects that
        // record into the same list.
        case "getJSModule": return jsModule((Class<?>) a[0]);
        case "getReactQueueConfiguration": return queues;
        default: return defaultValue(m);  // isDestroyed false, hasNativeModule false, ...
      }
    });
  }

  /** A ReactApplicationContext whose getJSModule works and records into this fake. */
  public ReactApplicationContext newContext(Context base) {
    // Without initializeWithInstance the context has no instance, and its getJSModule would not
    // reach this fake.
    ReactApplicationContext ctx = new ReactApplicationContext(base);
    ctx.initializeWithInstance(instance);
    return ctx;
  }

  public List<JsCall> emitted(String eventName) {
    List<JsCall> out = new ArrayList<>();
    // Only calls named emit whose first argument equals eventName are kept; equals is called on
    // eventName, so a null first argument just fails to match.
    for (JsCall c : jsCalls) if (c.method.equals("emit") && eventName.equals(c.args[0])) out.add(c);
    return out;
  }

  private Object jsModule(Class<?> iface) {
    return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, (p, m, a) -> {
      // Object methods are not recorded: toString gives "JS:" plus the simple name, and equals or
      // hashCode go to defaultValueOrObject.
      if (m.getDeclaringClass() == Object.class) return m.getName().equals("toString") ? "JS:" + iface.getSimpleName() : defaultValueOrObject(p, m, a);
      jsCalls.add(new JsCall(iface, m.getName(), a == null ? new Object[0] : a));
      return defaultValue(m);
    });
  }

  /**
   * Gives proxies identity semantics, so they behave in sets and maps; any other Object method
   * answers null.
   */
  private static Object defaultValueOrObject(Object p, Method m, Object[] a) {
    if (m.getName().equals("hashCode")) return System.identityHashCode(p);
    if (m.getName().equals("equals")) return p == a[0];
    return null;
  }

  @SuppressWarnings("unchecked")
  static <T> T proxy(Class<T> iface, InvocationHandler h) {
    // Object methods are answered here and never reach h, so each handler only sees the
    // interface's own methods.
    return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, (p, m, a) ->
        m.getDeclaringClass() == Object.class ? defaultValueOrObject(p, m, a) : h.invoke(p, m, a));
  }

  /**
   * A proxy returning null for a primitive return type throws NullPointerException, and a box of
   * the wrong type throws ClassCastException. This returns the matching boxed zero instead: for
   * example, boolean isDestroyed gives false, and int, the only primitive left at the end, gives
   * 0.
   */
  static Object defaultValue(Method m) {
    Class<?> t = m.getReturnType();
    if (!t.isPrimitive() || t == void.class) return null;
    if (t == boolean.class) return false;
    if (t == long.class) return 0L;
    if (t == double.class) return 0d;
    if (t == float.class) return 0f;
    if (t == char.class) return (char) 0;
    if (t == byte.class) return (byte) 0;
    if (t == short.class) return (short) 0;
    return 0;
  }
}
