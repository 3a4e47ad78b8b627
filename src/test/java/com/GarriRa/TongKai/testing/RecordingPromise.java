/*
 * Keeps the arguments of the last resolve or reject in public fields for tests to assert on. Every
 * reject overload passes through rej, which fills the code, message, throwable and user info, with
 * null for any part that overload lacks.
 */
package com.GarriRa.TongKai.testing;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/** The React host's part: a Promise that keeps what the module resolved or rejected with. */
public class RecordingPromise implements Promise {
  /**
   * Each flag is volatile and set after its values, so a thread that reads true also sees the
   * values written before it.
   */
  public Object resolved; public volatile boolean isResolved;
  public String code; public String message; public Throwable error; public WritableMap userInfo; public volatile boolean isRejected;

  @Override public void resolve(Object value) { resolved = value; isResolved = true; }
  /**
   * Overwrites all four fields each time, so a second rejection replaces the first completely.
   */
  private void rej(String c, String m, Throwable t, WritableMap u) { code = c; message = m; error = t; userInfo = u; isRejected = true; }
  @Override public void reject(String c, String m) { rej(c, m, null, null); }
  /**
   * The message comes from the throwable's getMessage and may be null.
   */
  @Override public void reject(String c, Throwable t) { rej(c, t.getMessage(), t, null); }
  @Override public void reject(String c, String m, Throwable t) { rej(c, m, t, null); }
  /**
   * Overloads with no code argument leave code null.
   */
  @Override public void reject(Throwable t) { rej(null, t.getMessage(), t, null); }
  @Override public void reject(Throwable t, WritableMap u) { rej(null, t.getMessage(), t, u); }
  @Override public void reject(String c, WritableMap u) { rej(c, null, null, u); }
  @Override public void reject(String c, Throwable t, WritableMap u) { rej(c, t.getMessage(), t, u); }
  @Override public void reject(String c, String m, WritableMap u) { rej(c, m, null, u); }
  @Override public void reject(String c, String m, Throwable t, WritableMap u) { rej(c, m, t, u); }
  @Override public void reject(String m) { rej(null, m, null, null); }
}
