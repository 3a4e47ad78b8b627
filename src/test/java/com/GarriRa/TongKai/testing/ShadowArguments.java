/*
 * Robolectric shadow that makes Arguments.createMap and createArray return the JVM-only
 * JavaOnlyMap and JavaOnlyArray, so module code can build bridge values without any native
 * library.
 */
package com.GarriRa.TongKai.testing;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Arguments.createMap()/createArray() hand out the JVM-only implementations instead of WritableNative*. */
@Implements(value = Arguments.class, isInAndroidSdk = false)
public class ShadowArguments {
  /**
   * Tests can read the returned map back directly.
   */
  @Implementation protected static WritableMap createMap() { return new JavaOnlyMap(); }
  @Implementation protected static WritableArray createArray() { return new JavaOnlyArray(); }
}
